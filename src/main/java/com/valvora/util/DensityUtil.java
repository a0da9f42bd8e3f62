package com.valvora.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to px; the same as Util.dp2px.
	 */
	public static int dip2px(Context context, float dpValue) {
		return Util.dp2px(context, dpValue);
	}
}
