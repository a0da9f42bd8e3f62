/*
 * Wraps one SharedPreferences file per user, named by the nickname, with "0" or null mapped to
 * DEFAULT_USER_ID. A single static instance is reused while the same preferences object is
 * requested and replaced otherwise. Ints read back as 0 when absent and are written with a
 * synchronous commit.
 */
package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 持久化的工具类 */
public class SharedPreferencesUtils {

	public static final String DEFAULT_USER_ID = "my_temp_id";

	private static SharedPreferencesUtils instance;
	private SharedPreferences mPreferences;

	private SharedPreferencesUtils() {
	};

	/** 获取单例 */
	public static SharedPreferencesUtils getIntance(Context context,
			String nickname) {
		String userId = "0".equals(nickname) || nickname == null ? DEFAULT_USER_ID
				: nickname;
		// Each returned instance keeps the file of the user it was requested for.
		SharedPreferences preferences = context.getSharedPreferences(userId,
				Context.MODE_PRIVATE);

		synchronized (SharedPreferencesUtils.class) {
			// A request for a different user replaces the shared instance, so references obtained
			// earlier keep pointing at the previous user's file.
			if (instance == null || instance.mPreferences != preferences) {
				instance = new SharedPreferencesUtils();
				instance.mPreferences = preferences;
			}
			return instance;
		}
	}

	/** 获得int值 */
	public int getIntValue(String key) {
		return mPreferences.getInt(key, 0);
	}

	/** put int值 */
	public void putValue(String key, int value) {
		SharedPreferences.Editor eidtor = mPreferences.edit();
		eidtor.putInt(key, value);
		eidtor.commit();
	}

}
