// Stand-in for the TapTap sign-in helper (a sign-in service, not rebuilt): init keeps nothing.
package com.taptap.sdk;

import android.content.Context;

public class TapLoginHelper {

	public static void init(Context context, String clientId) {
	}
}
