/*
 * Supplies one lazily created ImageLoadingListener for Universal Image Loader. Its start and
 * complete hooks do nothing, and its failure hook switches over the failure type, but every case
 * only breaks.
 */
package com.valvora.net.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static ImageLoadingListener instance = null;
	public static ImageLoadingListener getInstance() {
		if (instance == null) {
			instance = new AnimateFirstDisplayListener();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain the listener.
	 */
	private AnimateFirstDisplayListener() {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		switch (failReason.getType()) {
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case NETWORK_DENIED:
			break;
		case OUT_OF_MEMORY:
			break;
		case UNKNOWN:
			break;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
