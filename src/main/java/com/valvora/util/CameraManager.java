package com.valvora.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照, 相册, 裁剪. The results come back to the activity's onActivityResult under
 * TAKE_PHOTO (201), CUT_PHOTO (202) and LOCAL_PHOTO (203).
 */
public class CameraManager {

	public static final int TAKE_PHOTO = 201;
	public static final int CUT_PHOTO = 202;
	public static final int LOCAL_PHOTO = 203;

	/** cutting type 1: a square crop, returned as a 300x300 bitmap in the "data" extra */
	private static final int CUT_SQUARE = 1;

	private static CameraManager instance;

	private CameraManager() {
	}

	public static CameraManager getInstance() {
		if (instance == null) {
			instance = new CameraManager();
		}
		return instance;
	}

	/**
	 * Opens the camera, which writes the photo to the given file.
	 */
	public void tackPhoto(Activity activity, File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, TAKE_PHOTO);
	}

	/**
	 * Opens the gallery to pick one picture.
	 */
	public void localPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, LOCAL_PHOTO);
	}

	/**
	 * The uri of the photo tackPhoto took: the file it wrote, or else the uri the camera returned;
	 * "" when there is neither.
	 */
	public String tackResult(Activity activity, Intent data, File file) {
		if (file != null && file.exists()) {
			return Uri.fromFile(file).toString();
		}
		if (data != null && data.getData() != null) {
			return data.getData().toString();
		}
		return "";
	}

	/**
	 * Opens the crop screen for the picture at the uri.
	 */
	public void cutting(Activity activity, int type, String uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.parse(uri), "image/*");
		intent.putExtra("crop", "true");
		if (type == CUT_SQUARE) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		}
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, CUT_PHOTO);
	}
}
