// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.utils.LogUtil: the kit's log.
package com.yuntongxun.kitsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ECKit";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
