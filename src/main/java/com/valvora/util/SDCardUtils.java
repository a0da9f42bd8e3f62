/*
 * Checks external storage and gives its root path; BitmapUtils saves files under this root.
 */
package com.valvora.util;

import android.os.Environment;

public class SDCardUtils {

	/**
	 * SD卡是否可读写 (mounted read-write)
	 */
	public static boolean isStorageState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录
	 */
	public static String getRootDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
