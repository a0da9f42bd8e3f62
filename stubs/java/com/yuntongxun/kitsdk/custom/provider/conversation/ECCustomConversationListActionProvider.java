// Stand-in for the Yuntongxun IM kit's
// com.yuntongxun.kitsdk.custom.provider.conversation.ECCustomConversationListActionProvider: what
// the app does when the conversation list's right top-bar button or one of its rows is tapped.
// Each answers whether it handled the tap.
package com.yuntongxun.kitsdk.custom.provider.conversation;

import android.content.Context;

public interface ECCustomConversationListActionProvider {
    boolean onCustomConversationListRightavigationBarClick(Context context);

    boolean onCustomConversationItemClick(Context context, String conversationId);
}
