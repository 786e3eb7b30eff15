/*
 * Connects the game to a custom account server and the TapTap login and anti-addiction kits,
 * reporting every outcome to the SdkListener as a JSON object with Code, Data and Message. Init
 * keeps the activity and application, opens the "Account" preferences, builds the login overlay,
 * and sets up the kits with the AppId from its parameter. Login shows the overlay, its button
 * clicks post the credentials to the server, and a successful reply is cached and passed to
 * LoginCallback. The listener must be set before Init, since Init reports through it, and Fcm
 * needs a finished login because it reads the cached account's Uid.
 */
package com.talviRel.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.talviRel.R;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeSdkInterface implements SdkInterface {
	private Activity mActivity;
	private Application mApplication;
	private SharedPreferences mCacheAccount;
	private SdkListener mListener;
	private String TAG = "TalviRel.Sdk";
	private Account mAccount;
	private UILogin mLogin;

	public void SetListener(SdkListener listener) {
		mListener = listener;
	}

	/**
	 * Joins the server base with the endpoint name, so a base "S" and "LoginAccount" give
	 * "S/LoginAccount"; Init may first replace the base from its parameter.
	 */
	public String GetUserServer(String partUrl) {
		return UnityGame.UserServer + "/" + partUrl;
	}

	public void Init(Application application, Activity activity, JSONObject param) {
		mActivity = activity;
		mApplication = application;
		// These preferences keep the last logged-in account across launches; Login reads the
		// username back from them.
		mCacheAccount = mActivity.getSharedPreferences("Account", Context.MODE_PRIVATE);
		mLogin = UIBase.CreateUI(UILogin.class, mActivity, R.layout.talvirel_login_account);
		// Only button clicks are handled, and for them the argument is the clicked button's view
		// id, boxed as an Integer.
		mLogin.SetEventListener(new UIEventListener() { @Override public void OnEvent(eUIEvent event, Object arg) { if (event == eUIEvent.ON_CLICK_BUTTON) OnClickButton((int)arg); } });
		try {
			// UserServer is optional, but AppId is required: getString throws JSONException when
			// it is absent, which reports code 1 instead of 0.
			if (param.has("UserServer")) UnityGame.UserServer = param.getString("UserServer");
			String appId = param.getString("AppId");
			InitFcm(appId);
			InitCallback(0, "", "初始化成功");
		} catch (JSONException e) {
			InitCallback(1, "", "初始化失败");
		}
	}

	private void InitFcm(String appId) {
		//使用 Builder 生成 config 对象
		Config config = new Config.Builder()
			.withClientId(appId)
			.showSwitchAccount(false)
			.build();
		TapLoginHelper.init(mApplication, appId);
		// Only the listed codes are forwarded to the listener; code 500 also calls enterGame after
		// reporting, and any other code is dropped.
		AntiAddictionUIKit.init(mActivity, config, new AntiAddictionUICallback() {
			@Override
			public void onCallback(int code, Map<String, Object> extra) {
				if (code == 500) {
					FcmCallback(code, "", "");
					AntiAddictionUIKit.enterGame();
				} else if (code == 1000) {
					FcmCallback(code, "", "");
				} else if (code == 1001) {
					FcmCallback(code, "", "");
				} else if (code == 1030) {
					FcmCallback(code, "", "");
				} else if (code == 1050) {
					FcmCallback(code, "", "");
				} else if (code == 9002) {
					FcmCallback(code, "", "");
				}
			}
		});
	}

	/**
	 * Reads mAccount, which is set only by a successful login or registration reply.
	 */
	public void Fcm(JSONObject param) {
		//开启防沉迷系统
		AntiAddictionUIKit.startupWithTapTap(mActivity, mAccount.Uid);
	}

	/**
	 * A JSONException while building the object is swallowed, and then the listener is not called.
	 */
	private void FcmCallback(int code, String data, String message) {
		try {
			JSONObject param = new JSONObject();
			param.put("Code", code);
			param.put("Data", data);
			param.put("Message", message);
			mListener.FcmCallback(param);
		} catch (JSONException e) {
		}
	}

	private void InitCallback(int code, String data, String message) {
		try {
			JSONObject param = new JSONObject();
			param.put("Code", code);
			param.put("Data", data);
			param.put("Message", message);
			mListener.InitCallback(param);
		} catch (JSONException e) {
		}
	}

	public void Login(JSONObject param) {
		// The password field is always left empty, because CacheAccount never stores one.
		mLogin.SetCacheAccount(mCacheAccount.getString("Username",""), "");
		mLogin.SetActive(true);
	}

	public void Logout(JSONObject param) {
		// Leaves and exits the anti-addiction session; no LogoutCallback is sent.
		AntiAddictionUIKit.leaveGame();
		AntiAddictionUIKit.exit();
	}

	/**
	 * Reads both fields at click time, so whatever the user typed last is sent.
	 */
	private void OnClickButton(int buttonId) {
		View view = mLogin.GetView();
		EditText editUsername = view.findViewById(R.id.login_text_username);
		EditText editPassword = view.findViewById(R.id.login_text_password);
		if (buttonId == R.id.login_button_login)
			LoginAccount(editUsername.getText().toString(), editPassword.getText().toString());
		else if (buttonId == R.id.login_button_register)
			RegisterAccount(editUsername.getText().toString(), editPassword.getText().toString());
	}

	/**
	 * Sends the same payload as LoginAccount, with App and Channel fixed at 0, and a successful
	 * reply is handled exactly like a login.
	 */
	private void RegisterAccount(String username, String password) {
		try {
			JSONObject param = new JSONObject();
			param.put("App", 0);
			param.put("Channel", 0);
			param.put("Username", username);
			param.put("Password",password);
			HttpRequest.Post(GetUserServer("RegisterAccount"), param.toString(), new HttpRequestListener() {
				@Override
				public void OnError(int code, String message) {
					Utility.Notice("注册失败，请检查网络");
				}
				@Override
				public void OnComplete(HttpResponse response) {
					OnLoginResponse(response);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void LoginAccount(String username, String password) {
		try {
			JSONObject param = new JSONObject();
			param.put("App", 0);
			param.put("Channel", 0);
			param.put("Username", username);
			param.put("Password",password);
			HttpRequest.Post(GetUserServer("LoginAccount"), param.toString(), new HttpRequestListener() {
				@Override
				public void OnError(int code, String message) {
					Log.e(TAG,message);
					Utility.Notice("登录失败，请检查网络");
				}
				@Override
				public void OnComplete(HttpResponse response) {
					OnLoginResponse(response);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void OnLoginResponse(HttpResponse response) {
		// Code 0 means success, with the account as JSON in Data; any other code shows the
		// server's message and leaves the overlay open.
		if(response.Code == 0) {
			try {
				// If Data is not valid JSON, the exception skips hiding the overlay and skips the
				// callback.
				CacheAccount(new Account((new JSONObject(response.Data))));
				JSONObject param = new JSONObject();
				param.put("Code", 0);
				param.put("Data", response.Data);
				param.put("Message", "");
				mLogin.SetActive(false);
				mListener.LoginCallback(param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else Utility.Notice(response.Message);
	}

	/**
	 * Replaces the previous cached account and deletes any stored Password key; commit writes
	 * synchronously before returning.
	 */
	private void CacheAccount(Account account) {
		mAccount = account;
		SharedPreferences.Editor editor = mCacheAccount.edit();
		editor.putString("Uid", mAccount.Uid);
		editor.putString("Token", mAccount.Token);
		editor.putString("Username", mAccount.Username);
		editor.remove("Password");
		editor.putLong("Birthday", mAccount.Birthday);
		editor.putLong("Timestamp", mAccount.Timestamp);
		editor.commit();
	}

	/**
	 * Pay and Report do nothing and send no callback.
	 */
	public void Pay(JSONObject param) {
	}

	public void Report(JSONObject param) {
	}
}
