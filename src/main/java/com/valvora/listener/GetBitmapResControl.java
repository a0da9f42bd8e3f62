package com.valvora.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a bitmap from a URL on a worker thread and hands it to the callback on the main thread.
 */
public class GetBitmapResControl {

	private Activity activity;
	private Handler handler = new Handler(Looper.getMainLooper());

	public GetBitmapResControl(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A malformed URL is thrown here at once; a failed download or an undecodable image goes to
	 * onError. Nothing is reported once the activity is finishing.
	 */
	public void doGetBitmap(String url, final ImageCallBack<Bitmap> callBack) throws IOException {
		final URL u = new URL(url);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				String error = null;
				try {
					InputStream in = u.openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap == null) {
						error = "图片无法解析";
					}
				} catch (IOException e) {
					error = "图片加载失败";
				}
				final Bitmap result = bitmap;
				final String message = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (activity.isFinishing()) {
							return;
						}
						if (result != null) {
							callBack.onSuccess(result);
						} else {
							callBack.onError(message);
						}
					}
				});
			}
		}.start();
	}
}
