package com.valvora.util;

import android.os.SystemClock;

public class TimeCommonUtils {

	private static final long FAST_CLICK_INTERVAL = 500;
	private static long lastClickTime = -1;

	/**
	 * 是否快速重复点击: true when the previous call came less than 500 ms ago (on the uptime
	 * clock); such a tap is not remembered, so the window runs from the last accepted tap.
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long interval = time - lastClickTime;
		if (lastClickTime >= 0 && interval >= 0 && interval < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
