// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECChatManager: the chat side of a
// logged-in client. Messages go to the IM service (the backend stand-in's relay) from the logged-in
// account; the service keeps no top sessions, so none is ever set to top.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ECChatManager {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ECChatManager-sender");
            t.setDaemon(true);
            return t;
        }
    });

    ECChatManager() {
    }

    public interface OnGetSessionsOfTopListener {
        void onGetSessionsOfTopResult(ECError error, String[] sessions);
    }

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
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

    /**
     * Sends a text message to its receiver (getTo()) from the logged-in account, off the calling
     * thread. On success the message has the service's id and time and status SUCCESS, else
     * FAILED; the listener hears which on the main thread (200 is success).
     */
    public void sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        final String from;
        final String service;
        synchronized (ECDevice.class) {
            from = ECDevice.getLoginUser();
            service = ECDevice.getLoginService();
        }
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        if (from != null) {
            message.setForm(from);
        }
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                ECError error;
                if (from == null) {
                    error = new ECError(ECDevice.NOT_LOGGED_IN, "未登录");
                } else if (!(message.getBody() instanceof ECTextMessageBody)) {
                    error = new ECError(ECDevice.BAD_PARAMS, "不支持的消息类型");
                } else {
                    String text = ((ECTextMessageBody) message.getBody()).getMessage();
                    try {
                        JSONObject sent = (JSONObject) RelayClient.call(service, "send", "from", from, "to", message.getTo(), "text", text);
                        message.setMsgId(sent.optString("msgId"));
                        message.setMsgTime(sent.optLong("time"));
                        error = new ECError(ECDevice.SUCCESS, "");
                    } catch (IOException e) {
                        error = new ECError(ECDevice.NETWORK_ERROR, "网络不可用");
                    } catch (RelayClient.RelayException e) {
                        error = new ECError(ECDevice.SEND_REFUSED, e.getMessage());
                    }
                }
                message.setMsgStatus(error.errorCode == ECDevice.SUCCESS
                        ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                final ECError result = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSendMessageComplete(result, message);
                        }
                    }
                });
            }
        });
    }
}
