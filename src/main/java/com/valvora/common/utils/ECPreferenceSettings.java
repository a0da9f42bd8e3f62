package com.valvora.common.utils;

/**
 * 云通讯（IM）的设置项：each is stored in ECPreferences under its id; getDefaultValue is what it
 * reads while unset, and its type is the type the setting takes.
 */
public enum ECPreferenceSettings {

	/** The IM account to log in with: a ClientUser's toString(), "" while none is saved. */
	SETTINGS_REGIST_AUTO("com.valvora.im.regist_auto", ""),
	/** The contact whose chat is open, "" while none is. */
	SETTING_CHATTING_CONTACTID("com.valvora.im.chatting_contactid", ""),
	/** Set when the user has logged out of the IM account. */
	SETTINGS_FULLY_EXIT("com.valvora.im.fully_exit", Boolean.FALSE);

	private final String mId;
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
