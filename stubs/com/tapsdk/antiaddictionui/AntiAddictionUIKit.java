// Stand-in for the TapTap anti-addiction kit (a sign-in service, not rebuilt): every user may play
// (500) and exit answers 1000.
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

public class AntiAddictionUIKit {
	private static AntiAddictionUICallback mCallback;
	private static boolean mInGame;

	public static void init(Activity activity, Config config, AntiAddictionUICallback callback) {
		mCallback = callback;
	}

	public static void startupWithTapTap(Activity activity, String userId) {
		mCallback.onCallback(500, new HashMap<String, Object>());
	}

	public static void enterGame() {
		mInGame = true;
	}

	public static void leaveGame() {
		mInGame = false;
	}

	public static void exit() {
		mInGame = false;
		mCallback.onCallback(1000, new HashMap<String, Object>());
	}
}
