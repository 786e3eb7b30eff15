package com.talviRel.core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

/**
 * Ad backend that UnityGame drives; results come back through the AdListener set in SetListener.
 */
public interface AdInterface {

	/**
	 * Call before Init, because implementations call the listener.
	 */
	public void SetListener(AdListener listener);
	public void Init(Application app, Activity act, JSONObject data);
	public void LoadRewardVideo(JSONObject data);
	public void ShowRewardVideo(JSONObject data);
}
