/*
 * Receives SDK results as JSON; RuntimeSdkInterface sends objects with Code, Data and Message
 * keys.
 */
package com.talviRel.core;

import org.json.JSONObject;

public interface SdkListener {
	void InitCallback(JSONObject param);
	void FcmCallback(JSONObject param);
	void LoginCallback(JSONObject param);
	void LogoutCallback(JSONObject param);
	void PayCallback(JSONObject param);
	void ReportCallback(JSONObject param);
}
