/*
 * Logs info and error messages under one shared tag; a null message is logged as the text "null".
 */
package com.valvora.common.utils;

import android.util.Log;

/**
 * 云通讯（IM）部分的日志
 */
public class LogUtil {

	private static final String TAG = "ECSDK_Demo";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
