// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.utils.ToastUtil: shows a short toast,
// on the main thread whichever thread asks.
package com.yuntongxun.kitsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showMessage(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KitContext.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
