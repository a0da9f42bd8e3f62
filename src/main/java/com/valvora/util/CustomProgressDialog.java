/*
 * A dialog styled as dialog_theme that shows the customprogressdialog layout, whose text can be
 * changed at any time.
 */
package com.valvora.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valvora.R;

/**
 * 加载对话框: a spinner with a line of text.
 */
public class CustomProgressDialog extends Dialog {

	protected CustomProgressDialog(Context context) {
		super(context, R.style.dialog_theme);
		setContentView(R.layout.customprogressdialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/**
	 * 设置提示内容
	 */
	public void setMessage(String message) {
		// The constructor set the layout, so this lookup finds the view even before show.
		TextView msgTv = (TextView) findViewById(R.id.id_tv_loadingmsg);
		msgTv.setText(message);
	}
}
