package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session and settings values, all in one private preferences file. The session keys:
 * "user_token_key", "user_member_id_key", "username_key" (the phone number),
 * "user_password_key", "user_nickname_key", "user_member_image_key" and the flag
 * "user_member_islogin_key".
 */
public class SharedprefUtil {

	private static final String NAME = "com.valvora.sharedpref";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Saving null removes the key, so a later get returns the default again.
	 */
	public static void save(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String get(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static int get(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static long getlong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	/**
	 * A user exists while a member id is stored: login and register save it, logout clears it.
	 */
	public static boolean userExists(Context context) {
		return !StringUtils.isEmpty(get(context, "user_member_id_key", null));
	}
}
