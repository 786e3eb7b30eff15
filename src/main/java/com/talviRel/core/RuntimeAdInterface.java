package com.talviRel.core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeAdInterface implements AdInterface {

	private AdListener mListener;
	
	@Override
	public void SetListener(AdListener listener) {
		// Must be set before any other call, or the callbacks throw NullPointerException.
		mListener = listener;
	}
	
	@Override
	public void Init(Application app, Activity act, JSONObject data) {
		try {
			JSONObject result = new JSONObject();
			result.put("Code", 0);
			result.put("Data", "");
			result.put("Message", "");
			// Reports success with Code 0 whatever data holds.
			mListener.InitCallback(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void ShowCallback(String position, String event, String message) {
		try {
			JSONObject result = new JSONObject();
			result.put("Id", position);
			result.put("Status", event);
			result.put("Message", message);
			mListener.ShowAdCallback(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void LoadCallback(String position, String event, String message) {
		try {
			JSONObject result = new JSONObject();
			result.put("Id", position);
			result.put("Status", event);
			result.put("Message", message);
			mListener.LoadAdCallback(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void LoadRewardVideo(JSONObject data) {
		try {
			// A missing Position throws, and then no callback is sent at all.
			String position = data.getString("Position");
			LoadCallback(position, "OnComplete", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void ShowRewardVideo(JSONObject data) {
		try {
			String position = data.getString("Position");
			// Same order as a real ad: reward, then complete, then close.
			ShowCallback(position, "OnReward", "Ok");
			ShowCallback(position, "OnComplete", "");
			ShowCallback(position, "OnClose", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
