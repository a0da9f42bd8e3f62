package com.valvora.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's own bitmap helpers (not xUtils' BitmapUtils).
 */
public class BitmapUtils {

	/** compressBitmap scales a picture down until neither side exceeds this many px */
	private static final int MAX_SIDE = 1280;

	/**
	 * Decodes a large picture file at a power-of-two fraction of its size, so that neither side
	 * is over 1280 px (a 4000x3000 photo comes back as 1000x750).
	 */
	public static Bitmap compressBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 下载网络图片. Blocks, so it must run off the main thread.
	 */
	public static Bitmap getImageFromNet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Saves the bitmap as PNG to &lt;SD card root&gt;/&lt;name&gt;.png, the path the upload code reads back.
	 * Returns false, with no file left there, when it cannot be written.
	 */
	public static boolean saveBitmapToSdcard(String name, Bitmap bitmap) {
		File file = new File(SDCardUtils.getRootDirectory() + "/" + name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
			return false;
		}
		return true;
	}
}
