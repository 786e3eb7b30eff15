/*
 * Splash overlay that raises ON_SPLASH_FINISH through the event listener three seconds after it is
 * shown.
 */
package com.talviRel.core;

public class UISplash extends UIBase {
	/**
	 * Lies outside the reserved 10001 to 10004 range, so UIBase passes it to OnMessage.
	 */
	private static final int MSG_FINISH_SPLASH = 1;

	@Override
	protected void OnShow() {
		super.OnShow();
		SendMessageDelayed(MSG_FINISH_SPLASH, 3000, null);
	}

	@Override
	protected void OnMessage(int message, Object args) {
		switch (message) {
		case MSG_FINISH_SPLASH:
			NotifyUIEvent(eUIEvent.ON_SPLASH_FINISH, null);
			break;
		}
	}
}
