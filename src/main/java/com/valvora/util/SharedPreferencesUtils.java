package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 持久化的工具类 */
public class SharedPreferencesUtils {

	public static final String DEFAULT_USER_ID = "my_temp_id";

	private static SharedPreferencesUtils instance;
	private static SharedPreferences sPreferences;

	private SharedPreferencesUtils() {
	};

	/** 获取单例 */
	public static SharedPreferencesUtils getIntance(Context context,
			String nickname) {
		// A null or "0" nickname maps to the shared default file. Every other nickname gets its
		// own preferences file.
		String userId = "0".equals(nickname) || nickname == null ? DEFAULT_USER_ID
				: nickname;
		// Reassigned on every call, so all holders of the singleton use the file of the most
		// recently requested user.
		sPreferences = context.getSharedPreferences(userId,
				Context.MODE_PRIVATE);

		if (instance == null) {
			synchronized (SharedPreferencesUtils.class) {
				instance = new SharedPreferencesUtils();
			}

		}
		return instance;
	}

	/** 获得int值 */
	public int getIntValue(String key) {
		// A missing key reads as 0.
		return sPreferences.getInt(key, 0);
	}

	/** put int值 */
	public void putValue(String key, int value) {
		SharedPreferences.Editor eidtor = sPreferences.edit();
		eidtor.putInt(key, value);
		// commit writes synchronously on the calling thread.
		eidtor.commit();
	}

}
