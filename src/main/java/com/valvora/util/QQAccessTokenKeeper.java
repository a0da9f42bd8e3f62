package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

/**
 * The QQ sign-in token, kept in private preferences like IWeixinAccessTokenKeeper's.
 */
public class QQAccessTokenKeeper {
	private static final String NAME = "com.valvora.QQAccessTokenKeeper";
	private SharedPreferences.Editor editor;
	private static QQAccessTokenKeeper instance;

	private QQAccessTokenKeeper(Context context) {
		editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
	}

	/**
	 * Process-wide single instance; only the first call's context opens the preferences.
	 */
	public static QQAccessTokenKeeper getInstance(Context context) {
		if (instance == null) {
			instance = new QQAccessTokenKeeper(context);
		}
		return instance;
	}

	/**
	 * {openid, access_token, expires_in}; a missing key gives "".
	 */
	public String[] readAccessToken(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		String[] params = { spf.getString("openid", ""), spf.getString("access_token", ""), spf.getString("expires_in", "") };
		return params;
	}

	/**
	 * Removes the kept token.
	 */
	public void clear(Context context, Tencent mTencent) {
		editor.clear();
		editor.commit();
	}
}
