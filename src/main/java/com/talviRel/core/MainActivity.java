package com.talviRel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.talviRel.R;

/**
 * Launcher: splash screen, then privacy agreement if not yet accepted, then the game activity.
 */
public class MainActivity extends Activity {

	private UISplash mSplash;
	private UIPrivacyAgreement mPrivacyAgreement;
	private SharedPreferences mCacheAgreement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		InitViews();
	}
	
	protected void InitViews() {
		mCacheAgreement = getSharedPreferences("PrivacyAgreement", Context.MODE_PRIVATE);
		
		mSplash = UIBase.CreateUI(UISplash.class, this, R.layout.talvirel_splash);
		mSplash.SetEventListener(new UIEventListener() {
			@Override
			public void OnEvent(eUIEvent event, Object data) {
				if(event == eUIEvent.ON_SPLASH_FINISH) {
					// Only key presence matters; the stored value is never read.
					if(mCacheAgreement.contains("Agree")) {
						StartGameActivity();
					} else {
						ShowPrivacyAgreement();
					}
				}
			}
		});
		// Created up front but hidden until the splash finishes without a stored agreement.
		mPrivacyAgreement = UIBase.CreateUI(UIPrivacyAgreement.class, this, R.layout.talvirel_privacy_agreement);
		mPrivacyAgreement.SetEventListener(new UIEventListener() {
			@Override
			public void OnEvent(eUIEvent event, Object data) {
				if(event == eUIEvent.ON_CLICK_BUTTON) {
					// Data is the clicked view id, boxed as an Integer.
					OnClickButton((Integer)data);
				}
			}
		});
		
		ShowSplash();
	}
	
	protected void ShowSplash() {
		mSplash.SetActive(true);
	}
	
	protected void ShowPrivacyAgreement() {
		mPrivacyAgreement.SetActive(true);
	}
	
	protected void StartGameActivity() {
		// Subclasses replace this action with their own.
		Intent intent = new Intent("StartGameActivity");
		startActivity(intent);
		finish();
	}
	
	protected void OnClickButton(int id) {
		if(id == R.id.privacy_agreement_button_1) {
			SharedPreferences.Editor editor = mCacheAgreement.edit();
			editor.putBoolean("Agree", true);
			// commit writes synchronously, so the consent is stored before this activity finishes.
			editor.commit();
			StartGameActivity();
		} else if(id == R.id.privacy_agreement_button_2) {
			// Declining leaves the agreement on screen; the game does not start.
			Utility.Notice("必须同意才能进入游戏");
		}
	}
}
