package com.valvora.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 云通讯（IM）的文件目录：where chat files are kept, beside the app's image cache.
 */
public class FileAccessor {

	public static final File IM_ROOT = new File(Environment.getExternalStorageDirectory(), "com.valvora/IM");

	/**
	 * Makes the folder while external storage is mounted; without it nothing is made.
	 */
	public static void initFileAccess() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			LogUtil.i("initFileAccess: external storage not mounted");
			return;
		}
		if (!IM_ROOT.isDirectory() && !IM_ROOT.mkdirs()) {
			LogUtil.i("initFileAccess: can't make " + IM_ROOT);
		}
	}
}
