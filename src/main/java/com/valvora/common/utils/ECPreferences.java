package com.valvora.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvora.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 云通讯（IM）的设置：the ECPreferenceSettings, kept in one preferences file of the application.
 */
public class ECPreferences {

	private static final String PREFERENCES_NAME = "com.valvora_im_preferences";

	public static SharedPreferences getSharedPreferences() {
		return CCPAppManager.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores the value under the setting's id, at once with commit, else in the background. A value
	 * of another type than the setting's default is refused; null removes the setting.
	 */
	public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
			throws InvalidClassException {
		Object defaultValue = setting.getDefaultValue();
		if (value != null && defaultValue != null && !defaultValue.getClass().isInstance(value)) {
			throw new InvalidClassException(value.getClass().getName(),
					setting.getId() + " takes " + defaultValue.getClass().getName());
		}
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value == null) {
			editor.remove(setting.getId());
		} else if (value instanceof Boolean) {
			editor.putBoolean(setting.getId(), (Boolean) value);
		} else {
			editor.putString(setting.getId(), value.toString());
		}
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
