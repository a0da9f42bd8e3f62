/*
 * Stores a token response in a private SharedPreferences file and reads it back. keepAccessToken
 * parses a JSON object with openid, access_token and expires_in, turns the relative expiry into an
 * absolute millisecond time, and commits all three. readAccessToken returns them in that order,
 * with "" for missing keys. The single instance keeps the Editor built from the first Context it
 * was given, while reads open the file from whichever Context is passed.
 */
package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IWeixinAccessTokenKeeper {
	private static final String NAME = "com.valvora.IWeixinAccessTokenKeeper";
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;
	private static IWeixinAccessTokenKeeper instance;

	private IWeixinAccessTokenKeeper(Context context) {
		spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = spf.edit();
	}

	public static IWeixinAccessTokenKeeper getInstance(Context context) {
		if (instance == null) {
			instance = new IWeixinAccessTokenKeeper(context);
		}
		return instance;
	}

	public void keepAccessToken(String values) {
		try {
			JSONTokener jsonToken = new JSONTokener(values);
			JSONObject jsonObject = (JSONObject) jsonToken.nextValue();
			// getString throws JSONException when a key is absent, so nothing is written unless
			// all three fields are present.
			String openid = jsonObject.getString("openid");
			String access_token = jsonObject.getString("access_token");
			String expires_in = jsonObject.getString("expires_in");
			// Seconds become an epoch-millisecond deadline: expires_in "7200" read at 1,000,000 ms
			// is stored as "8200000". The value must be a decimal integer string.
			expires_in = String.valueOf(System.currentTimeMillis() + Long.valueOf(expires_in) * 1000);
			editor.putString("openid", openid);
			editor.putString("access_token", access_token);
			editor.putString("expires_in", expires_in);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String[] readAccessToken(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		String[] params = { spf.getString("openid", ""), spf.getString("access_token", ""), spf.getString("expires_in", "") };
		return params;
	}

	public void clear(Context context, Tencent mTencent) {
		// Removes every key in this preferences file; both arguments are ignored.
		editor.clear();
		editor.commit();
	}

}
