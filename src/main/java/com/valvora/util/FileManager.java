/*
 * Builds per-account paths under an hxz folder on external storage and creates image files there.
 * creatFile first asks openFile for a file in the account's data directory, creating that
 * directory when needed; if that yields null it falls back to a meta_pic directory built straight
 * from the external storage path. getFileLength and isPictureType are separate helpers, and the
 * singleton holds no state beyond its log tag.
 */
package com.valvora.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManager {
	private static FileManager instance;
	String TAG = "FileManager";
	private FileManager() {
	}

	public static FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}
	/**
	 * 获取传入的文件的字节长度
	 */
	public long getFileLength(Object obj) {
		
		long len = 0;
		Log.i(TAG, "file_getFileLength_obj:"+obj);
		// Null, an empty string, types other than String or File, directories and missing files
		// all give 0.
		if (obj == null || "".equals(obj)) {
			return len;
		}

		File file = null;
		if (obj instanceof String) {
			file = new File(obj.toString());
		} else if (obj instanceof File) {
			file = new File(obj.toString());
		} else {
			return len;
		}

		if (file != null && file.isFile()) {
			len = file.length();
		}

		return len;
	}

	private String getFileDir() {
		String hxzDir = null;
		// When SDCardUtils.isStorageState() is false this returns null, and that null carries
		// through getHxzDir and getHxzPhotoDir to openFile.
		if (SDCardUtils.isStorageState()) {
			hxzDir = SDCardUtils.getRootDirectory();
		}
		return hxzDir;
	}

	private String getHxzDir() {
		String hxzDir = null;
		String dir = getFileDir();
		if (dir != null) {
			hxzDir = dir + "/hxz/";
		}
		return hxzDir;
	}

	public String getHxzPhotoDir(String mAccount) {
		String hxzPhotoDir = null;
		String dir = getHxzDir();
		if (dir != null) {
			// Example: with root /sdcard and account abc this gives /sdcard/hxz/abc/data, with no
			// trailing slash.
			hxzPhotoDir = dir + mAccount + "/" + "data";
		}
		return hxzPhotoDir;
	}


	/**
	 * 判断文件是否为图片
	 */
	public boolean isPictureType(String fileName) {
		boolean tag = false;
		// Only the text after the last dot counts: a.JPG matches, x.jpeg.txt and a name with no
		// dot do not; a null fileName throws.
		int pos = fileName.lastIndexOf(".");
		if (pos != -1) {
			String temp = fileName.substring(pos).toLowerCase();
			if (".png".equals(temp) || ".gif".equals(temp) || ".jpg".equals(temp)
					|| ".bmp".equals(temp) || ".jpeg".equals(temp)) {
				tag = true;
			}
		}
		return tag;
	}

	public File creatFile(String mAccount,String fileName) {
		File file =null;
		if (StringUtils.isEmpty(fileName)) {
			// An empty name becomes a timestamp plus .jpg, so two calls in the same second get the
			// same name.
			SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
			fileName = time.format(new Date()) + ".jpg";
		}
		file = openFile(mAccount,fileName);
		// openFile returns null when storage is unavailable or the data directory can't be made,
		// which triggers this fallback.
		if (file == null) {
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/hxz/%s/meta_pic";
			path = String.format(path, mAccount);
			File fileDir = new File(path);
			file = new File(fileDir, fileName);
			if (!fileDir.exists()) {
				Log.i(TAG, "creatFile_fileDir is no exists!");
				// The File is returned whether or not mkdirs succeeds.
				if (fileDir.mkdirs()) {
					file = new File(fileDir, fileName);
				}
			}
		}
		return file;
	}

	private File openFile(String mAccount,String fileName) {
		File file = null;

		Log.i(TAG, "openFile_mAccount:"+mAccount+",fileName:"+fileName);
		String photoFileDir = getInstance().getHxzPhotoDir(mAccount);
		if (photoFileDir != null) {
			File fileDir = new File(photoFileDir);
			if (!fileDir.exists()) {
				Log.i(TAG, "openFile_fileDir is no exists!");
				// A failed mkdirs leaves file null, sending creatFile to its fallback path.
				if (fileDir.mkdirs()) {
					file = new File(photoFileDir, fileName);
				}
			} else {
				file = new File(photoFileDir, fileName);
			}
		}
		return file;
	}
}
