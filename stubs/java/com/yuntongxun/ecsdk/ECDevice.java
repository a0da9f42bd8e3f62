// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECDevice: the IM client of this
// process. initial() makes it ready; login() connects the account to the IM service (the relay of
// the backend stand-in, see RelayClient, at the address set when it logs in) and, while logged in,
// fetches what waits for the account every second on a thread of its own; a newer login of the
// account elsewhere ends it (CONNECT_FAILED, error KICKED_OFF). The connect listener hears each
// change of the connection, the chat receive listener each message, both on the main thread.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

public class ECDevice {
    static final int SUCCESS = 200;
    static final int NOT_LOGGED_IN = 171;
    static final int BAD_PARAMS = 172;
    static final int NETWORK_ERROR = 171139;
    static final int SEND_REFUSED = 170016;
    static final int KICKED_OFF = 175;

    private static final long FETCH_INTERVAL = 1000;

    private static boolean initialized;
    private static ECConnectState connectState = ECConnectState.CONNECT_FAILED;
    private static OnECDeviceConnectListener connectListener;
    private static OnChatReceiveListener chatReceiveListener;
    private static ECChatManager chatManager;
    private static Receiver receiver;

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

    public static synchronized void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatReceiveListener = listener;
    }

    /**
     * Logs the account in: CONNECTING at once, CONNECT_SUCCESS when the service has answered (and
     * the messages that waited have come), CONNECT_FAILED while it can't be reached. Fails at once
     * while not initialized or with incomplete params. A login of another account ends the one
     * before it; the account already logged in stays so, and the listener hears its state again.
     */
    public static void login(ECInitParams params) {
        ECError error = null;
        synchronized (ECDevice.class) {
            if (!initialized) {
                error = new ECError(NOT_LOGGED_IN, "SDK未初始化");
            } else if (params == null || !params.validate()) {
                error = new ECError(BAD_PARAMS, "登录参数错误");
            }
            if (error != null) {
                stopReceiver();
                connectState = ECConnectState.CONNECT_FAILED;
            } else if (receiver == null || !receiver.userId.equals(params.getUserid())) {
                stopReceiver();
                connectState = ECConnectState.CONNECTING;
                receiver = new Receiver(params.getUserid(), RelayClient.baseUrl());
                receiver.start();
            }
        }
        notifyConnectState(getConnectState(), error == null ? new ECError(SUCCESS, "") : error);
    }

    public static void logout(final OnLogoutListener listener) {
        synchronized (ECDevice.class) {
            stopReceiver();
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
        stopReceiver();
        initialized = false;
        connectState = ECConnectState.CONNECT_FAILED;
        connectListener = null;
        chatReceiveListener = null;
        chatManager = null;
    }

    /** Null until initial() has run. */
    public static synchronized ECChatManager getECChatManager() {
        return chatManager;
    }

    static synchronized ECConnectState getConnectState() {
        return connectState;
    }

    /** The logged-in account, null while none is. */
    static synchronized String getLoginUser() {
        return receiver == null ? null : receiver.userId;
    }

    /** The address of the service the account logged in to, null while none is. */
    static synchronized String getLoginService() {
        return receiver == null ? null : receiver.service;
    }

    private static void stopReceiver() {
        if (receiver != null) {
            receiver.running = false;
            receiver.interrupt();
            receiver = null;
        }
    }

    /** Sets the state of the receiver's login, unless another login has taken its place. */
    private static void connectStateOf(Receiver from, ECConnectState state, ECError error) {
        synchronized (ECDevice.class) {
            if (receiver != from || connectState == state) {
                return;
            }
            connectState = state;
        }
        notifyConnectState(state, error);
    }

    /** Ends the receiver's login, which a newer login of its account elsewhere has ended. */
    private static void kickedOff(Receiver from) {
        synchronized (ECDevice.class) {
            if (receiver != from) {
                return;
            }
            stopReceiver();
            connectState = ECConnectState.CONNECT_FAILED;
        }
        notifyConnectState(ECConnectState.CONNECT_FAILED, new ECError(KICKED_OFF, "您的账号在其他设备登录"));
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

    /** Fetches the account's messages from the service while its login lasts. */
    private static class Receiver extends Thread {
        final String userId;
        final String service;
        volatile boolean running = true;
        private boolean offlineDone;
        /** this login at the service, null until the service has taken it */
        private String login;

        Receiver(String userId, String service) {
            super("ECDevice-receiver");
            this.userId = userId;
            this.service = service;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (running) {
                try {
                    if (login == null) {
                        login = ((JSONObject) RelayClient.call(service, "login", "member", userId)).optString("login");
                    }
                    JSONArray waiting = (JSONArray) RelayClient.call(service, "fetch", "member", userId, "login", login);
                    connectStateOf(this, ECConnectState.CONNECT_SUCCESS, new ECError(SUCCESS, ""));
                    for (int i = 0; i < waiting.length(); i++) {
                        deliver(toMessage(waiting.getJSONObject(i)));
                    }
                    if (!offlineDone) {
                        offlineDone = true;
                        deliver(null);
                    }
                } catch (IOException e) {
                    connectStateOf(this, ECConnectState.CONNECT_FAILED, new ECError(NETWORK_ERROR, "网络不可用"));
                } catch (Exception e) {
                    if (e instanceof RelayClient.RelayException && String.valueOf(KICKED_OFF).equals(e.getMessage())) {
                        kickedOff(this);
                        return;
                    }
                    connectStateOf(this, ECConnectState.CONNECT_FAILED, new ECError(NETWORK_ERROR, String.valueOf(e.getMessage())));
                }
                try {
                    Thread.sleep(FETCH_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private ECMessage toMessage(JSONObject m) {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            msg.setMsgId(m.optString("msgId"));
            msg.setForm(m.optString("from"));
            msg.setTo(m.optString("to"));
            msg.setSessionId(msg.getForm());
            msg.setMsgTime(m.optLong("time"));
            msg.setBody(new ECTextMessageBody(m.optString("text")));
            msg.setDirection(ECMessage.Direction.RECEIVE);
            msg.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
            return msg;
        }

        /**
         * Hands a message (null: the offline ones are done) to the listener on the main thread,
         * while its account is still the one logged in.
         */
        private void deliver(final ECMessage msg) {
            post(new Runnable() {
                @Override
                public void run() {
                    OnChatReceiveListener listener;
                    synchronized (ECDevice.class) {
                        listener = receiver != null && receiver.userId.equals(userId) ? chatReceiveListener : null;
                    }
                    if (listener == null) {
                        return;
                    } else if (msg == null) {
                        listener.onReceiveOfflineMessageCompletion();
                    } else {
                        listener.OnReceivedMessage(msg);
                    }
                }
            });
        }
    }
}
