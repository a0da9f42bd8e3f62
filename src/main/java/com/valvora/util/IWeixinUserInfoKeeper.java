/*
 * Saves the openid and nickname from a JSON user-info response into a private SharedPreferences
 * file, and returns them as a two-element array in that order, with "" for absent keys. The single
 * instance holds the Editor from the first Context it was given; reads use the Context passed in.
 */
package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IWeixinUserInfoKeeper {
	private static final String NAME = "com.valvora.IWeixinUserInfoKeeper";
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;
	private static IWeixinUserInfoKeeper instance;

	private IWeixinUserInfoKeeper(Context context) {
		spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = spf.edit();
	}

	public static IWeixinUserInfoKeeper getInstance(Context context) {
		if (instance == null) {
			instance = new IWeixinUserInfoKeeper(context);
		}
		return instance;
	}

	public void saveUserInfo(String values) {
		try {
			JSONTokener jsonToken = new JSONTokener(values);
			JSONObject jsonObject = (JSONObject) jsonToken.nextValue();
			// getString throws JSONException for a missing key before any put, so a partial
			// response leaves the stored values unchanged.
			String openid = jsonObject.getString("openid");
			String nickname = jsonObject.getString("nickname");
			editor.putString("openid", openid);
			editor.putString("nickname", nickname);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String[] readUserInfo(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		String[] params = { spf.getString("openid", ""), spf.getString("nickname", "") };
		return params;
	}

	public void clear(Context context, Tencent mTencent) {
		// Clears all stored keys; the context and Tencent arguments are not used.
		editor.clear();
		editor.commit();
	}

}
