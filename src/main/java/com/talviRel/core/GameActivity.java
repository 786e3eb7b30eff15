package com.talviRel.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Plain Activity host that forwards lifecycle events to UnityGame in the same order as the Unity
 * player version.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		UnityGame.OnActivityCreate(this, bundle);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		UnityGame.OnActivityStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UnityGame.OnActivityPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		UnityGame.OnActivityStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UnityGame.OnActivityResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		UnityGame.OnActivityRestart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are only passed to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after the base teardown, so UnityGame should not touch views here.
		UnityGame.OnActivityDestroy();
	}
	
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 UnityGame.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
