package com.valvora.view;

import android.app.Activity;
import android.view.View;

/**
 * Bottom dialog holding the payment-password view.
 */
public class PayDialog extends BottomCancelDialog {

	public PayDialog(Activity context, View view) {
		super(context, view);
	}
}
