/*
 * Connects the IM client for the logged-in account and reports how the connection stands. init
 * must run first: it stores the application context, the login mode and CONNECTING, clears the
 * kick-off flag, then either starts the client or goes straight to onInitialized. onInitialized
 * builds the login params from CCPAppManager's client user. If they do not validate, it reports a
 * failure through onConnectState rather than logging in. onConnectState records each state in
 * mConnect, which getConnectState exposes, and broadcasts it to this app's own package only.
 */
package com.valvora.ui;

import android.content.Context;
import android.content.Intent;

import com.valvora.common.CCPAppManager;
import com.valvora.common.utils.LogUtil;
import com.valvora.core.ClientUser;
import com.valvora.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 云通讯（IM）的连接：starts the IM client and logs CCPAppManager's account in; each change of the
 * connection is broadcast as {@link #ACTION_SDK_CONNECT} (being put off the account elsewhere as
 * {@link #ACTION_KICK_OFF}, with its text in "kickoffText").
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

	public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
	public static final String ACTION_KICK_OFF = "com.yuntongxun.Intent_ACTION_KICK_OFF";
	/** The service's code for a login put off by the same account's login elsewhere. */
	private static final int KICKED_OFF = 175;

	private static SDKCoreHelper sInstance;

	private Context mContext;
	/**
	 * Stored by init and read by onInitialized, so each init's mode is used for the login that
	 * follows it.
	 */
	private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.AUTO;
	/**
	 * Starts as CONNECT_FAILED, so getConnectState reports not connected before any init.
	 */
	private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
	/**
	 * Once set by a kick-off it stays true until the next init clears it.
	 */
	private boolean mKickOff;

	public static synchronized SDKCoreHelper getInstance() {
		if (sInstance == null) {
			sInstance = new SDKCoreHelper();
		}
		return sInstance;
	}

	/**
	 * Starts the IM client if it isn't yet, then logs the account in.
	 */
	public static void init(Context context, ECInitParams.LoginMode mode) {
		SDKCoreHelper helper = getInstance();
		// onConnectState sends broadcasts through this context, so init has to run before any
		// connection callback.
		helper.mContext = context.getApplicationContext();
		helper.mMode = mode;
		helper.mKickOff = false;
		// Set before login starts, so the connect tip can show connecting until the client reports
		// a state.
		helper.mConnect = ECDevice.ECConnectState.CONNECTING;
		if (!ECDevice.isInitialized()) {
			ECDevice.initial(context, helper);
		} else {
			// If the client was already started, it goes straight to building params and logging
			// in.
			helper.onInitialized();
		}
	}

	public static ECDevice.ECConnectState getConnectState() {
		return getInstance().mConnect;
	}

	public static boolean isKickOff() {
		return getInstance().mKickOff;
	}

	@Override
	public void onInitialized() {
		ClientUser user = CCPAppManager.getClientUser();
		ECInitParams params = ECInitParams.createParams();
		if (user != null) {
			params.setUserid(user.getUserId());
			params.setAppKey(user.getAppKey());
			params.setToken(user.getAppToken());
			params.setPwd(user.getPassword());
			params.setAuthType(user.getLoginAuthType());
		}
		params.setMode(mMode);
		if (!params.validate()) {
			LogUtil.e("SDKCoreHelper: no account to log in with");
			// A failed validation goes through the same path as a connection failure, so mConnect
			// becomes CONNECT_FAILED and the listeners hear of it.
			onConnectState(ECDevice.ECConnectState.CONNECT_FAILED, new ECError(172, "登录参数错误"));
			return;
		}
		// The connect and chat listeners and the offline sync are set up before login is called.
		ECDevice.setOnDeviceConnectListener(this);
		ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
		IMChattingHelper.getInstance().startSyncOffline();
		ECDevice.login(params);
	}

	@Override
	public void onError(Exception exception) {
		LogUtil.e("SDKCoreHelper: initial failed " + exception);
		onConnectState(ECDevice.ECConnectState.CONNECT_FAILED, new ECError(171, String.valueOf(exception)));
	}

	@Override
	public void onConnectState(ECDevice.ECConnectState state, ECError error) {
		mConnect = state;
		// A kick-off is broadcast under its own action and returns early, so no ACTION_SDK_CONNECT
		// goes out for it, though mConnect still becomes CONNECT_FAILED.
		if (state == ECDevice.ECConnectState.CONNECT_FAILED && error != null && error.errorCode == KICKED_OFF) {
			mKickOff = true;
			mContext.sendBroadcast(new Intent(ACTION_KICK_OFF).setPackage(mContext.getPackageName())
					.putExtra("kickoffText", error.errorMsg));
			return;
		}
		// The "error" extra is 200 when no error came with the state, otherwise the error's code.
		mContext.sendBroadcast(new Intent(ACTION_SDK_CONNECT).setPackage(mContext.getPackageName())
				.putExtra("error", error == null ? 200 : error.errorCode));
	}

	/**
	 * Logs the account out; the client stops taking in its messages.
	 */
	public void onLogout() {
		// Marked failed at once, before the logout callback arrives.
		mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
		ECDevice.logout(new ECDevice.OnLogoutListener() {
			@Override
			public void onLogout() {
				LogUtil.i("SDKCoreHelper: logged out");
			}
		});
	}
}
