package com.valvora.parser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SinaAutoParser implements Serializable {

	private static final long serialVersionUID = -4829312394245904164L;
	public String access_token;
	public int expires_in;
	public String uid;
	public String remind_in;

	/**
	 * Keys that are absent come back as empty strings, and expires_in as 0. Returns false, with
	 * the token fields cleared, when the text cannot be parsed.
	 */
	public boolean jsonToObject(String json) {

		JSONTokener jsonToken = new JSONTokener(json);
		try {
			JSONObject jsonObject = (JSONObject) jsonToken.nextValue();
			this.access_token = jsonObject.optString("access_token");
			this.remind_in = jsonObject.optString("remind_in");
			this.expires_in = jsonObject.optInt("expires_in");
			this.uid = jsonObject.optString("uid");

		} catch (JSONException e) {
			this.access_token = null;
			this.remind_in = null;
			this.expires_in = 0;
			this.uid = null;
			return false;
		}
		return true;
	}

}
