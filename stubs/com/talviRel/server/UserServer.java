// Stand-in for the game's user server (a game's server, not rebuilt): registers and logs in
// accounts kept in memory while it runs, on 127.0.0.1. Start: UserServer PORT.
package com.talviRel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServer {
	private final Map<String, JSONObject> mAccounts = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = Start(Integer.parseInt(args[0]));
		System.out.println("UserServer http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Port 0 takes a free one; the server's address tells which.
	 */
	public static HttpServer Start(int port) throws IOException {
		UserServer users = new UserServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/RegisterAccount", exchange -> users.Answer(exchange, true));
		server.createContext("/LoginAccount", exchange -> users.Answer(exchange, false));
		server.start();
		return server;
	}

	private void Answer(HttpExchange exchange, boolean register) throws IOException {
		JSONObject answer = new JSONObject();
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String username = request.optString("Username");
			String password = request.optString("Password");
			JSONObject account;
			synchronized (mAccounts) {
				account = mAccounts.get(username);
				if (register) {
					if (username.isEmpty() || password.isEmpty()) throw new IllegalArgumentException("用户名和密码不能为空");
					if (account != null) throw new IllegalArgumentException("用户名已被注册");
					account = new JSONObject();
					account.put("Uid", UUID.randomUUID().toString());
					account.put("Token", UUID.randomUUID().toString());
					account.put("Username", username);
					account.put("Password", password);
					account.put("Birthday", 0);
					mAccounts.put(username, account);
				} else if (account == null) {
					throw new IllegalArgumentException("用户不存在");
				} else if (!account.getString("Password").equals(password)) {
					throw new IllegalArgumentException("密码错误");
				}
				account.put("Timestamp", System.currentTimeMillis() / 1000);
			}
			answer.put("Code", 0);
			answer.put("Data", account.toString());
			answer.put("Message", "");
		} catch (JSONException | IllegalArgumentException e) {
			try {
				answer.put("Code", e instanceof JSONException ? 2 : 1);
				answer.put("Data", "");
				answer.put("Message", e instanceof JSONException ? "请求格式错误" : e.getMessage());
			} catch (JSONException ignored) { }
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream output = exchange.getResponseBody()) {
			output.write(body);
		}
	}
}
