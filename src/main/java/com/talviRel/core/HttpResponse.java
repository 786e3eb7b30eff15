package com.talviRel.core;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

	public int Code;
	public String Data;
	public String Message;
	
	/**
	 * Type 0 parses a JSON envelope; any other type keeps the raw text with Code 0 and Message
	 * null.
	 */
	public static HttpResponse Create(String text, int type) {
		HttpResponse response = new HttpResponse();
		// type 0: the body is a JSON envelope with Code, Data and Message
		if(type == 0) {
			try {
				JSONObject json = new JSONObject(text);
				response.Code = json.getInt("Code");
				// Missing Data or Message becomes an empty string, never null.
				response.Data = json.has("Data") ? json.getString("Data") : "";
				response.Message = json.has("Message") ? json.getString("Message") : "";
			} catch (JSONException e) {
				// Parse failure marks Code -99999 and keeps the raw text in Data for inspection.
				response.Code = -99999;
				response.Data = text;
				response.Message = "解析JSON出错";
				e.printStackTrace();
			}
		} else {
			response.Data = text;
		}
		return response;
	}
}
