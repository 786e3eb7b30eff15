/*
 * Contract for a platform SDK adapter driven by JSON parameters; RuntimeSdkInterface implements it
 * and sends its results back through an SdkListener.
 */
package com.talviRel.core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

public interface SdkInterface {
	void SetListener(SdkListener listener);
	void Init(Application application, Activity activity, JSONObject param);
	void Fcm(JSONObject param);
	void Login(JSONObject param);
	void Logout(JSONObject param);
	void Pay(JSONObject param);
	void Report(JSONObject param);
}
