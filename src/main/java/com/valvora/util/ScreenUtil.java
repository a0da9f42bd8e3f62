package com.valvora.util;

import android.app.Activity;
import android.view.View;

public class ScreenUtil {

	/**
	 * Where the view's bottom edge is on the screen, in px.
	 */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1] + view.getHeight();
	}

	public static int getScreenHeight(Activity activity) {
		return Util.getScreenSize(activity)[1];
	}
}
