package com.talviRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talviRel.core.HttpRequest;
import com.talviRel.core.HttpRequestListener;
import com.talviRel.core.HttpResponse;
import com.talviRel.core.UnityGame;
import com.talviRel.server.UserServer;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private HttpServer mServer;
	private Activity mGame;

	@Before
	public void Start() throws Exception {
		// Port 0 takes a free port, so parallel runs do not collide.
		mServer = UserServer.Start(0);
		mGame = TestGame.Start();
		// The user server's real port goes into INIT.
		TestGame.Init("reward:9001", "http://127.0.0.1:" + mServer.getAddress().getPort());
	}

	@After
	public void Stop() {
		mServer.stop(0);
	}

	/**
	 * LOGIN as the game sends it, then the user's typing and tap on the login screen.
	 */
	private void Submit(String username, String password, int button) throws Exception {
		// Code 10002 opens the login screen.
		UnityGame.UnityCall(10002, "{}");
		TestGame.Idle(100);
		((TextView) mGame.findViewById(R.id.login_text_username)).setText(username);
		((TextView) mGame.findViewById(R.id.login_text_password)).setText(password);
		assertTrue(mGame.findViewById(button).isShown());
		// The count is taken before the click. A refused login answers with a toast instead of a
		// callback, so both are counted.
		int answers = TestGame.Received("LoginCallback").size() + ShadowToast.shownToastCount();
		mGame.findViewById(button).performClick();
		// Await returns after about 5 s even if no answer arrived, and the assertions then fail.
		TestGame.Await(() -> TestGame.Received("LoginCallback").size() + ShadowToast.shownToastCount() > answers);
	}

	private void Register() throws Exception {
		Submit("player", "secret", R.id.login_button_register);
		// Idling lets the screen act on the answer before the test goes on.
		TestGame.Idle(100);
	}

	@Test
	public void InitSendsOneCombinedCallback() throws Exception {
		List<String> callbacks = TestGame.Received("InitCallback");
		// SDK and ad init come back in a single InitCallback.
		assertEquals(1, callbacks.size());
		JSONObject data = new JSONObject(new JSONObject(callbacks.get(0)).getString("Data"));
		byte[] digest = MessageDigest.getInstance("SHA1").digest(Console.class.getResourceAsStream("sign.cer").readAllBytes());
		// Sign starts with the first two SHA-1 bytes of the certificate in uppercase hex, joined
		// by a colon, for example 0x0A, 0xF3 gives "0A:F3".
		assertEquals(String.format("%02X", digest[0]) + ":" + String.format("%02X", digest[1]), data.getString("Sign").substring(0, 5));
		assertEquals(1, data.getInt("Version"));
		assertEquals(0, data.getJSONObject("SdkResult").getInt("Code"));
		assertEquals(0, data.getJSONObject("AdResult").getInt("Code"));
	}

	@Test
	public void MalformedInitAnswersAnEmptyPayload() {
		UnityGame.UnityCall(10001, "{\"AppId\":\"1001\"}");
		TestGame.Idle(100);
		// Index 1 is used because setup already received one. INIT without AdParams and SdkParams
		// is answered with an empty payload.
		assertEquals("", TestGame.Received("InitCallback").get(1));
	}

	@Test
	public void RegisterCachesTheAccountAndAnswersLoginCallback() throws Exception {
		Register();
		JSONObject account = new JSONObject(new JSONObject(TestGame.Received("LoginCallback").get(0)).getString("Data"));
		assertEquals("player", account.getString("Username"));
		assertEquals(account.getString("Uid"), mGame.getSharedPreferences("Account", Context.MODE_PRIVATE).getString("Uid", null));
		// Only the Uid is cached, never the password.
		assertFalse(mGame.getSharedPreferences("Account", Context.MODE_PRIVATE).contains("Password"));
		assertFalse(mGame.findViewById(R.id.login_button_login).isShown());
	}

	@Test
	public void LoginShowsTheCachedUsernameButNoPasswordAndLogsIn() throws Exception {
		Register();
		UnityGame.UnityCall(10002, "{}");
		TestGame.Idle(100);
		assertEquals("player", ((TextView) mGame.findViewById(R.id.login_text_username)).getText().toString());
		// The password field starts empty even with a cached account.
		assertEquals("", ((TextView) mGame.findViewById(R.id.login_text_password)).getText().toString());
		Submit("player", "secret", R.id.login_button_login);
		// The register and the login give one callback each.
		assertEquals(2, TestGame.Received("LoginCallback").size());
	}

	@Test
	public void RefusedLoginToastsTheServersMessage() throws Exception {
		Register();
		Submit("player", "wrong", R.id.login_button_login);
		TestGame.Idle(100);
		// The server's Message is toasted. No new callback arrives, and the login screen stays.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TestGame.Received("LoginCallback").size());
		assertTrue(mGame.findViewById(R.id.login_button_login).isShown());
	}

	@Test
	public void AntiAddictionLetsTheLoggedInUserPlayAndLogoutExitsIt() throws Exception {
		Register();
		UnityGame.UnityCall(10009, "{}");
		TestGame.Idle(100);
		// After login, 10009 answers Code 500. After 10003, it answers Code 1000.
		assertEquals(500, new JSONObject(TestGame.Received("FcmCallback").get(0)).getInt("Code"));
		UnityGame.UnityCall(10003, "{}");
		TestGame.Idle(100);
		assertEquals(1000, new JSONObject(TestGame.Received("FcmCallback").get(1)).getInt("Code"));
	}

	@Test
	public void HttpRequestAnswersOnErrorWhenNothingListens() throws Exception {
		int port = mServer.getAddress().getPort();
		// With the server stopped, the connection fails and Post must call OnError once.
		mServer.stop(0);
		List<String> answers = new ArrayList<>();
		HttpRequest.Post("http://127.0.0.1:" + port + "/LoginAccount", "{}", new HttpRequestListener() {
			@Override
			public void OnComplete(HttpResponse response) {
				answers.add("OnComplete");
			}

			@Override
			public void OnError(int code, String message) {
				answers.add("OnError");
			}
		});
		TestGame.Await(() -> !answers.isEmpty());
		// The extra wait lets a second listener call show up.
		Thread.sleep(100);
		assertEquals(List.of("OnError"), answers);
	}
}
