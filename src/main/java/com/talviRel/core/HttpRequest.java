package com.talviRel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {

	/**
	 * Posts the JSON body on a thread of its own, so the caller never waits. The listener is called
	 * on that thread, once: OnComplete for HTTP status 200, OnError for any other status or an I/O
	 * failure.
	 */
	public static void Post(final String url, final String body, final HttpRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				String text = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					// Closing the output stream here finishes the request body before the response
					// code is read.
					try (OutputStream output = connection.getOutputStream()) {
						output.write(body.getBytes(StandardCharsets.UTF_8));
					}
					status = connection.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						ByteArrayOutputStream answer = new ByteArrayOutputStream();
						InputStream input = connection.getInputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = input.read(buffer)) > 0; ) answer.write(buffer, 0, n);
						input.close();
						// The whole body is decoded at once, so a UTF-8 character split across two
						// 4096-byte reads still decodes correctly.
						text = answer.toString("UTF-8");
					}
					connection.disconnect();
				} catch (IOException e) {
					// An I/O failure reports code -1 and returns, so the listener gets exactly one
					// call.
					listener.OnError(-1, e.toString());
					return;
				}
				// The text is non-null only for status 200, and an empty 200 body still goes to
				// OnComplete as "".
				if (text != null) listener.OnComplete(HttpResponse.Create(text, 0));
				else listener.OnError(status, "HTTP " + status);
			}
		}).start();
	}
}
