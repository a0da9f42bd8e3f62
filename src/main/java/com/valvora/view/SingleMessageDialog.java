/*
 * A dialog showing one message and an OK text button that dismisses it. Only the four-argument
 * constructor applies dialog_theme, sets the layout, fills in the message and wires the button;
 * the other two just build a plain Dialog.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;

/***
 * 自定义Dialog
 * 
 * @ClassName: SingleMessageDialog
 * 
 */
public class SingleMessageDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView messageTv, okTv;
	private Context mContext;

	public SingleMessageDialog(Context context) {
		super(context);
	}

	public SingleMessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public SingleMessageDialog(Context context, String message,
							   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, R.style.dialog_theme);
		// cancelable decides whether the dialog can be cancelled, for example with back; a cancel
		// reaches cancelListener, while the OK button's dismiss does not call it.
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		setContentView(R.layout.single_message_dialog);
		mContext = context;
		messageTv = (TextView) findViewById(R.id.messageTv);
		messageTv.setText(message);
		okTv = (TextView) findViewById(R.id.okTv);
		okTv.setClickable(true);
		okTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only okTv is handled. Its background is recoloured just before dismiss, which reads
		// mContext, and only the four-argument constructor sets mContext.
		switch (v.getId()) {
			case R.id.okTv:
				okTv.setBackgroundColor(mContext.getResources().getColor(
						R.color.temai_search_list_title_color));
				dismiss();
				break;
		}
	}
}
