// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.OnChatReceiveListener: hears, on the
// main thread, each message that comes for the logged-in account, and when the messages that
// waited while it was offline have all come.
package com.yuntongxun.ecsdk;

public interface OnChatReceiveListener {
    void OnReceivedMessage(ECMessage msg);

    void onReceiveOfflineMessageCompletion();
}
