package com.valvora.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvora.common.CCPAppManager;

/**
 * A short toast over the application's context, shown on the main thread whichever thread asks.
 */
public class ToastUtil {

	public static void showMessage(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
