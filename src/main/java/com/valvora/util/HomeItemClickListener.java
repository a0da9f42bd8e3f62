package com.valvora.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.entity.ProductBean;

/**
 * Callback for a home list item. actionbar is the view to animate and tipText shows the pop-up
 * hint.
 */
public interface HomeItemClickListener {
	/**
	 * 
	 * @param productBean
	 * @param actionbar	动画显示对象
	 * @param tipText	actionbar弹出提示
	 */
	public void itemClick(ProductBean productBean,ImageView actionbar,TextView tipText);

}
