package com.talviRel.app;

import android.content.Intent;
import android.os.Bundle;

import com.talviRel.core.UnityGame;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity player activity that forwards each lifecycle callback to UnityGame after the base class
 * has handled it, so the player state is set first.
 */
public class GameActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Passes the restore bundle on; it is null on a fresh launch.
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
		// Results are only passed to the base class; UnityGame never sees them.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnityGame.OnActivityDestroy();
	}
	
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 // Grant results line up by index with permissions.
		 UnityGame.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
