/*
 * Builds the alert's whole view tree in code inside builder(), keeping the title, message and both
 * buttons in fields so the setters can fill them in and make them visible. Each piece starts
 * hidden, so any part that is never set takes no space. builder() must come first, because every
 * setter and show() work on the views and the dialog it creates.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small alert built in chained calls: builder(), then title, message and up to two buttons, then
 * show(). A button runs its listener and closes the alert. It cannot be cancelled by back or an
 * outside touch, so one of the buttons must be chosen.
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView msgView;
	private Button negativeButton;
	private Button positiveButton;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		// 16 dp turned into pixels, e.g. 32 px at density 2; the bottom padding and the message's
		// padding use half of it.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.BLACK);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);

		msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		msgView.setTextColor(Color.DKGRAY);
		msgView.setPadding(0, pad / 2, 0, pad);
		msgView.setVisibility(View.GONE);
		root.addView(msgView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = new Button(context);
		negativeButton.setVisibility(View.GONE);
		// Width 0 with weight 1 makes the visible buttons share the row equally; a GONE button
		// takes no share, so a single button spans the whole row.
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		positiveButton = new Button(context);
		positiveButton.setVisibility(View.GONE);
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.setCancelable(false);
		// The window is 85% of the screen width, e.g. 918 px on a 1080 px screen, and only as tall
		// as its content.
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AlertDialog setTitle(String title) {
		titleView.setText(title);
		// A second call replaces the text.
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		msgView.setText(msg);
		msgView.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
		return this;
	}

	/**
	 * Shared by both button setters; calling it again for the same button replaces its text and
	 * its listener.
	 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed: the button then only closes the alert.
				if (listener != null) {
					listener.onClick(v);
				}
				// Closing comes after the caller's listener, so that listener runs while the alert
				// is still on screen.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
