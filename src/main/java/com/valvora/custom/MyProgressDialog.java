package com.valvora.custom;

import android.content.Context;

import com.valvora.util.CustomProgressDialog;

/**
 * The loading dialog MainActivity keeps as a managed dialog; it is CustomProgressDialog's.
 */
public class MyProgressDialog extends CustomProgressDialog {

	private MyProgressDialog(Context context) {
		super(context);
	}

	public static MyProgressDialog createDialog(Context context) {
		return new MyProgressDialog(context);
	}
}
