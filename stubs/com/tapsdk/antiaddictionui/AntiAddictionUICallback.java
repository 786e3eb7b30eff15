// Stand-in for the TapTap anti-addiction kit's callback: a code and its extra values.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
	void onCallback(int code, Map<String, Object> extra);
}
