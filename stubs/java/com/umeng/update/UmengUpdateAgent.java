// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent: there is no update
// server, so every check answers "no update" (status 1) to the listener, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    /** Nothing to show: no check ever finds an update. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void answerNoUpdate() {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }
}
