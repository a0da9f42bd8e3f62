package com.valvora.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 云通讯（IM）的提示框：a message with one confirming button.
 */
public class ECAlertDialog extends AlertDialog {

	protected ECAlertDialog(Context context) {
		super(context);
	}

	/**
	 * A dialog showing the message, whose one button (labelled positive) calls the listener and
	 * closes it. The caller shows it.
	 */
	public static ECAlertDialog buildAlert(Context context, String message, String positive,
			DialogInterface.OnClickListener listener) {
		ECAlertDialog dialog = new ECAlertDialog(context);
		dialog.setMessage(message);
		dialog.setButton(BUTTON_POSITIVE, positive, listener);
		return dialog;
	}
}
