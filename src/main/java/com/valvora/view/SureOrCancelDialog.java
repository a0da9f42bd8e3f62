package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valvora.R;

/**
 * Dialog with a title (tv1), a message (tv2) and the confirm and cancel buttons of its layout, as
 * in Custom_fahuoDialog. The caller finds the buttons (confirm_btn, cancel_btn) after show() and
 * sets their clicks.
 */
public class SureOrCancelDialog extends Dialog {

	private int layoutRes;
	private String title;
	private String message;

	public SureOrCancelDialog(Context context, int theme, int layoutRes, String title, String message) {
		super(context, theme);
		this.layoutRes = layoutRes;
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		TextView titleView = (TextView) findViewById(R.id.tv1);
		TextView messageView = (TextView) findViewById(R.id.tv2);
		titleView.setText(title);
		messageView.setText(message);
	}
}
