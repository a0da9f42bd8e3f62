// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.core.ECKitCustomProviderManager:
// holds the app's providers, through which the kit's screens hand taps to the app.
package com.yuntongxun.kitsdk.core;

import com.yuntongxun.kitsdk.custom.provider.conversation.ECCustomConversationListActionProvider;

public class ECKitCustomProviderManager {
    private static ECCustomConversationListActionProvider customConversationAction;

    private ECKitCustomProviderManager() {
    }

    public static void setCustomConversationAction(ECCustomConversationListActionProvider provider) {
        customConversationAction = provider;
    }

    /** Null until the app sets one. */
    public static ECCustomConversationListActionProvider getCustomConversationAction() {
        return customConversationAction;
    }
}
