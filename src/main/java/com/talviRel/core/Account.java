package com.talviRel.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every key is required; a missing key or wrong type throws JSONException and no Account is built.
 */
public class Account {

	public String Uid;
	public String Token;
	public String Username;
	public String Password;
	public long Birthday;
	public long Timestamp;
	
	public Account(JSONObject data) throws JSONException {
		Uid = data.getString("Uid");
		Token = data.getString("Token");
		Username = data.getString("Username");
		Password = data.getString("Password");
		// Birthday and Timestamp are read as long values.
		Birthday = data.getLong("Birthday");
		Timestamp = data.getLong("Timestamp");
	}
}
