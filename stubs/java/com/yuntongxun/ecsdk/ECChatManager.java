// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECChatManager: the chat side of a
// logged-in client. There is no IM server here, so no session is ever set to top.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public class ECChatManager {

    ECChatManager() {
    }

    public interface OnGetSessionsOfTopListener {
        void onGetSessionsOfTopResult(ECError error, String[] sessions);
    }

    /** Answers on the main thread: 200 and the top sessions while connected, else an error. */
    public void getSessionsOfTop(final OnGetSessionsOfTopListener listener) {
        final boolean connected = ECDevice.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onGetSessionsOfTopResult(new ECError(ECDevice.SUCCESS, ""), new String[0]);
                } else {
                    listener.onGetSessionsOfTopResult(new ECError(ECDevice.NOT_LOGGED_IN, "未登录"), new String[0]);
                }
            }
        });
    }
}
