package com.valvora.view;

import android.app.Activity;
import android.view.View;

/**
 * Bottom dialog holding the province, city and county picker.
 */
public class LocationDialog extends BottomCancelDialog {

	public LocationDialog(Activity context, View view) {
		super(context, view);
	}
}
