// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): start always succeeds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTAdSdk {
	public interface Callback {
		void success();
		void fail(int code, String message);
	}

	public static class TTAdManager {
		public TTAdNative createAdNative(Activity activity) {
			return new TTAdNative();
		}
	}

	public static void init(Context context, TTAdConfig config) {
	}

	public static void start(Callback callback) {
		callback.success();
	}

	public static TTAdManager getAdManager() {
		return new TTAdManager();
	}
}
