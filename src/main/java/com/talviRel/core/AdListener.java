package com.talviRel.core;

import org.json.JSONObject;

/**
 * Receives ad results as JSON objects rather than typed values.
 */
public interface AdListener {

	public void InitCallback(JSONObject result);
	public void LoadAdCallback(JSONObject result);
	public void ShowAdCallback(JSONObject result);
}
