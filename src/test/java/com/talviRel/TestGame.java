package com.talviRel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talviRel.core.UnityGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the game activity as the host starts it, INIT as the game sends it, and
 * what reaches Unity, read from the log that UnityGame writes for each message.
 */
public class TestGame {
	private static final String ARROW = "------------>";

	public static Activity Start() throws Exception {
		Console.Sign();
		// The certificate is set before the activity is built, so its checks read it.
		return Robolectric.buildActivity(com.talviRel.app.GameActivity.class).setup().get();
	}

	public static void Init(String positions, String userServer) {
		// AdParams and SdkParams are JSON strings inside the INIT JSON, so they are quoted once
		// more.
		String ad = "{\"AppId\":\"5001\",\"AppName\":\"Game\",\"Positions\":\"" + positions + "\",\"DebugEnable\":false,\"RequestPermissions\":false}";
		String sdk = "{\"AppId\":\"tapclient\",\"UserServer\":\"" + userServer + "\"}";
		UnityGame.UnityCall(10001, "{\"AppId\":\"1001\",\"Channel\":\"taptap\",\"AdParams\":" + Quote(ad) + ",\"SdkParams\":" + Quote(sdk) + "}");
		Idle(100);
	}

	private static String Quote(String text) {
		// Only double quotes are escaped. That is enough for the text Init builds, which holds no
		// backslash.
		return "\"" + text.replace("\"", "\\\"") + "\"";
	}

	/**
	 * The payloads that Unity received for this method, in order.
	 */
	public static List<String> Received(String method) {
		List<String> payloads = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallUnityMethod")) {
			// Each log message has the form "Method------------>payload".
			if (item.msg.startsWith(method + ARROW)) payloads.add(item.msg.substring(method.length() + ARROW.length()));
		}
		return payloads;
	}

	public static void Idle(long millis) {
		// This moves only the looper's clock and runs the tasks due in that time, with no real
		// sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main looper while another thread (an HTTP answer) works, until done or 5 s.
	 */
	public static void Await(BooleanSupplier done) throws InterruptedException {
		// 500 steps of 10 ms make about 5 s. On timeout it returns without failing.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			Idle(10);
		}
	}
}
