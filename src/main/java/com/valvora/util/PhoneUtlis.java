package com.valvora.util;

import android.content.Context;

/**
 * The phone values sent with every request header; MobileUtils does the reading.
 */
public class PhoneUtlis {

	/**
	 * The device IMEI. A device that gives none (no telephony, no permission) yields "11111",
	 * the same stand-in net.HttpUtils uses, so the header always has a value.
	 */
	public static String getImei(Context context) {
		String imei = MobileUtils.getImei(context);
		if (imei == null || imei.length() == 0) {
			imei = "11111";
		}
		return imei;
	}

	/**
	 * 客户端版本号 (the versionCode; "unknown" when the package can't be read).
	 */
	public static String getVersion(Context context) {
		return MobileUtils.getVersionCode(context);
	}
}
