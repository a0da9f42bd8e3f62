/*
 * Closes the soft keyboard that belongs to a given field.
 */
package com.valvora.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ImeUtils {

	/**
	 * 隐藏输入法 (the keyboard the given field opened)
	 */
	public static void hideSoftInput(Activity activity, TextView view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window of the field's view, and flags 0 hides the keyboard however it was
		// opened.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
