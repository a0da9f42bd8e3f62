package com.valvora.view;

import android.view.View;
import android.widget.TextView;

/**
 * The app's own view helpers (not xUtils' ViewUtils).
 */
public class ViewUtils {

	/**
	 * The width the text view wants for its text, padding included, before any layout.
	 */
	public static int getItemWidth(TextView textView) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(spec, spec);
		return textView.getMeasuredWidth();
	}
}
