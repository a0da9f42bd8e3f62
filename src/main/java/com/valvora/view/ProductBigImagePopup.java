/*
 * A PopupWindow for a product image; its init sets a custom animation style, the given size,
 * focus, and response to outside touches.
 */
package com.valvora.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.valvora.R;
import com.valvora.net.image.ImageLoaderUtil;

/**
 * 产品页 图片放大显示
 * 
 * @ClassName: ProductBigImagePopup
 * 
 */
public class ProductBigImagePopup extends PopupWindow {
	private LayoutInflater layoutInflater;
	private Context context;
	private ImageLoaderUtil loaderUtil;

	/**
	 * Width and height go straight to setWidth and setHeight, so either pixel sizes or layout
	 * constants can be passed.
	 */
	private void init(int width, int height) {
		this.setAnimationStyle(R.style.product_bigimage_pop);
		this.setWidth(width);
		this.setHeight(height);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
	}
}
