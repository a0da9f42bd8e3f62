package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The Weibo sign-in token, kept in private preferences.
 */
public class SinaAccessTokenKeeper {
	private static final String NAME = "com.valvora.SinaAccessTokenKeeper";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	/**
	 * The kept token; with none kept, an empty one whose session is not valid.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(spf.getString("uid", ""));
		token.setToken(spf.getString("access_token", ""));
		token.setExpiresTime(spf.getLong("expires_in", 0));
		return token;
	}
}
