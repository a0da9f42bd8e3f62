package com.valvora.core;

import android.text.TextUtils;

import com.valvora.common.utils.LogUtil;
import com.yuntongxun.ecsdk.ECInitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云通讯（IM）的登录帐号：the IM account (the member id) and what it logs in with. toString() gives
 * the text that from() reads back, the form it is saved in (SETTINGS_REGIST_AUTO).
 */
public class ClientUser {

	private static final String USER_ID = "userId";
	private static final String APP_KEY = "appKey";
	private static final String APP_TOKEN = "appToken";
	private static final String PASSWORD = "password";
	private static final String LOGIN_AUTH_TYPE = "loginAuthType";

	private String userId;
	private String appKey;
	private String appToken;
	private String password;
	private ECInitParams.LoginAuthType loginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

	public ClientUser(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ECInitParams.LoginAuthType getLoginAuthType() {
		return loginAuthType;
	}

	public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
		this.loginAuthType = loginAuthType;
	}

	/**
	 * Takes what the saved text holds: its app key, token, password and auth type; its user id only
	 * while this one has none, so new ClientUser(memberId).from(saved) is that member's account.
	 * Text that is no saved account changes nothing. Answers this user.
	 */
	public ClientUser from(String input) {
		try {
			JSONObject json = new JSONObject(input);
			if (TextUtils.isEmpty(userId) && json.has(USER_ID)) {
				userId = json.getString(USER_ID);
			}
			if (json.has(APP_KEY)) {
				appKey = json.getString(APP_KEY);
			}
			if (json.has(APP_TOKEN)) {
				appToken = json.getString(APP_TOKEN);
			}
			if (json.has(PASSWORD)) {
				password = json.getString(PASSWORD);
			}
			if (json.has(LOGIN_AUTH_TYPE)) {
				loginAuthType = ECInitParams.LoginAuthType.valueOf(json.getString(LOGIN_AUTH_TYPE));
			}
		} catch (JSONException e) {
			LogUtil.e("ClientUser.from: " + e);
		} catch (IllegalArgumentException e) {
			LogUtil.e("ClientUser.from: " + e);
		}
		return this;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put(USER_ID, userId);
			json.put(APP_KEY, appKey);
			json.put(APP_TOKEN, appToken);
			json.put(PASSWORD, password);
			json.put(LOGIN_AUTH_TYPE, loginAuthType == null ? null : loginAuthType.name());
		} catch (JSONException e) {
			LogUtil.e("ClientUser.toString: " + e);
		}
		return json.toString();
	}
}
