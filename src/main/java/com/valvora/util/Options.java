package com.valvora.util;

import android.graphics.Bitmap;

import com.valvora.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置 for list pictures: cached in memory and on disk, with the default picture while
 * loading, for an empty address and on failure.
 */
public class Options {

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.releasing_default_icon)
				.showImageForEmptyUri(R.drawable.releasing_default_icon)
				.showImageOnFail(R.drawable.releasing_default_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
