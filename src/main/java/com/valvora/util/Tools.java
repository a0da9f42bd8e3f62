package com.valvora.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.view.SingleMessageDialog;

public class Tools {

	/**
	 * Shows the message with one button; when finish is true, closing it finishes the activity.
	 */
	public static void alert(final Activity activity, String message, boolean finish) {
		alert(activity, message, finish, null);
	}

	/**
	 * The same, with the button reading buttonText (null keeps the dialog's own word).
	 */
	public static void alert(final Activity activity, String message, boolean finish, String buttonText) {
		SingleMessageDialog dialog = new SingleMessageDialog(activity, message, true, null);
		if (buttonText != null) {
			((TextView) dialog.findViewById(R.id.okTv)).setText(buttonText);
		}
		if (finish) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.finish();
				}
			});
		}
		dialog.show();
	}
}
