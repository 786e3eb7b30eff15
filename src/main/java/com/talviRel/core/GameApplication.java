package com.talviRel.core;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		RuntimeSdkInterface sdk = new RuntimeSdkInterface();
		// The ad backend comes from the gromore package, while the SDK comes from core.
		com.talviRel.gromore.RuntimeAdInterface ad = new com.talviRel.gromore.RuntimeAdInterface();
		UnityGame.OnAppCreate(this, sdk, ad);
	}
}
