/*
 * Builds Universal Image Loader DisplayImageOptions in which a single drawable resource id serves
 * as the placeholder while loading, for an empty URI and on failure. The three-argument form
 * selects a caching and decoding profile by type and rounds corners with the given radius.
 */
package com.valvora.net.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载配置
 */
public class OptionUtils {

    public static final int NORMAL_TYPE = 1;

    public static final int ADAPTIVE_TYPE = 2;
    
	/**
	 * Sets only the placeholders; caching, scaling and display are left at the library defaults.
	 */
	public static DisplayImageOptions getImageOptions(int failCode) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(failCode)
				.showImageOnFail(failCode)
				.showImageOnLoading(failCode)
				.build();
		return options;
	}

    /**
     * 获取图片加载配置
     * @param failCode 默认图片
     * @param roundPixels 图片圆角半径
     * @param reSampleType 配置类型, NORMAL_TYPE 或 ADAPTIVE_TYPE, 其他值返回null
     */
    public static DisplayImageOptions getImageOptions(int failCode, int roundPixels, int reSampleType) {
        DisplayImageOptions options = null;
        if (reSampleType == NORMAL_TYPE) {
            // NORMAL_TYPE caches in both memory and disk and keeps the default bitmap config.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failCode)
                    .showImageForEmptyUri(failCode)
                    .showImageOnFail(failCode)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
        } else if (reSampleType == ADAPTIVE_TYPE) {
            // ADAPTIVE_TYPE skips the memory cache, clears the view before loading, subsamples by
            // whole powers of two and decodes as RGB_565 at 2 bytes per pixel instead of 4 for
            // ARGB_8888, cutting memory per image roughly in half.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(failCode)
                    .showImageOnLoading(failCode)
                    .showImageOnFail(failCode)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
        }
        return options;
    }
	
	
}
