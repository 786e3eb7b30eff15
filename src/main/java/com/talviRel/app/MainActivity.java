package com.talviRel.app;

import android.content.Intent;

public class MainActivity extends com.talviRel.core.MainActivity {

	@Override
	protected void StartGameActivity() {
		// Started by action name, so the manifest must declare this action.
		Intent intent = new Intent("YJZD_TapTap_GameActivity");
		startActivity(intent);
		// Finishing keeps the launcher screen off the back stack.
		finish();
	}
}
