// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECDevice: the IM client of this
// process. It does the in-process part only: initial() makes it ready and login() connects at
// once (the listeners hear so on the main thread); no IM server is reached.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {
    static final int SUCCESS = 200;
    static final int NOT_LOGGED_IN = 171;
    static final int BAD_PARAMS = 172;

    private static boolean initialized;
    private static ECConnectState connectState = ECConnectState.CONNECT_FAILED;
    private static OnECDeviceConnectListener connectListener;
    private static ECChatManager chatManager;

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private ECDevice() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static void initial(Context context, final InitListener listener) {
        synchronized (ECDevice.class) {
            initialized = true;
            if (chatManager == null) {
                chatManager = new ECChatManager();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static synchronized void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    /** Connects the account at once; fails while not initialized or with incomplete params. */
    public static void login(ECInitParams params) {
        final ECError error;
        synchronized (ECDevice.class) {
            if (!initialized) {
                error = new ECError(NOT_LOGGED_IN, "SDK未初始化");
            } else if (params == null || !params.validate()) {
                error = new ECError(BAD_PARAMS, "登录参数错误");
            } else {
                error = new ECError(SUCCESS, "");
            }
            connectState = error.errorCode == SUCCESS ? ECConnectState.CONNECT_SUCCESS : ECConnectState.CONNECT_FAILED;
        }
        notifyConnectState(connectState, error);
    }

    public static void logout(final OnLogoutListener listener) {
        synchronized (ECDevice.class) {
            connectState = ECConnectState.CONNECT_FAILED;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLogout();
                }
            });
        }
    }

    public static synchronized void unInitial() {
        initialized = false;
        connectState = ECConnectState.CONNECT_FAILED;
        connectListener = null;
        chatManager = null;
    }

    /** Null until initial() has run. */
    public static synchronized ECChatManager getECChatManager() {
        return chatManager;
    }

    static synchronized ECConnectState getConnectState() {
        return connectState;
    }

    private static void notifyConnectState(final ECConnectState state, final ECError error) {
        final OnECDeviceConnectListener listener;
        synchronized (ECDevice.class) {
            listener = connectListener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectState(state, error);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
