package com.valvora.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvora.net.NetWorkHelper;

public class ActivityUtils {

	/**
	 * 跳转界面. A context that is no Activity starts the screen in a new task, as Android requires.
	 */
	public static void jump(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetWorkAvailable(Context context) {
		return NetWorkHelper.isNetworkAvailable(context);
	}
}
