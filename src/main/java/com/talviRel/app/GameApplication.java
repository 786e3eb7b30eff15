package com.talviRel.app;

import android.app.Application;

import com.talviRel.core.UnityGame;
import com.talviRel.gromore.RuntimeAdInterface;
import com.talviRel.core.RuntimeSdkInterface;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		RuntimeSdkInterface sdk = new RuntimeSdkInterface();
		RuntimeAdInterface ad = new RuntimeAdInterface();
		// Both interfaces must exist before UnityGame starts, since activities report to it right
		// after.
		UnityGame.OnAppCreate(this, sdk, ad);
	}
}
