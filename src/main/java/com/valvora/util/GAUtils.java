package com.valvora.util;

import android.content.Context;

/**
 * Tracking hooks for page views and events. Every method body is empty, so calls have no effect.
 */
public class GAUtils {
	private GAUtils() {
	}

	/**
	 * 页面访问
	 * @param context
	 * @param resId
	 */
	public static void setScreenName(Context context, int resId) {
	}
	/**
	 * 页面访问
	 * @param context
	 * @param name
	 */
	public static void setScreenName(Context context, String name) {
	}
	/**
	 * 事件
	 * @param context
	 * @param category
	 * @param action
	 * @param label
	 */
	public static void staticEvent(Context context, String category, String action, String label) {
	}
}
