package com.valvora.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvora.common.CCPAppManager;
import com.valvora.core.ClientUser;
import com.valvora.host.AppCase;
import com.valvora.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.kitsdk.ui.ECConversationListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * J36: a buyer's chat with a seller goes through the IM service to the seller's conversation list.
 */
// stack.HxzApplication (which calls CCPAppManager.setContext) is not in the build yet.
@Config(application = android.app.Application.class)
public class PrivateChatTest extends AppCase {

    @After
    public void logOut() {
        ECDevice.unInitial();
    }

    @Test
    public void twoLinesToTheSellerReachItsConversationListAndAnEmptyOneIsNotSent() {
        CCPAppManager.setContext(host.application());
        String buyer = "im-a-" + freshPhone();
        String seller = "im-b-" + freshPhone();

        logIn(buyer);
        CCPAppManager.startChattingAction(host.application(), seller, "卖家");
        host.settle();
        host.type("chatting_content_et", "   ");
        host.tap("send_btn");
        host.type("chatting_content_et", "还在吗？");
        host.tap("send_btn");
        host.type("chatting_content_et", "能包邮吗");
        host.tap("send_btn");
        until(() -> host.screen().contains("(2 rows)") && !host.screen().contains("发送中"));
        assertFalse(host.screen(), host.screen().contains("发送失败"));
        assertTrue(host.takeNotes().contains("toast: 不能发送空白消息"));
        host.back();
        SDKCoreHelper.getInstance().onLogout();
        ECDevice.unInitial();

        logIn(seller);
        host.application().startActivity(new Intent(host.application(), ECConversationListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        until(() -> host.screen().contains("row 0: " + buyer + " (2) | 能包邮吗"));
        assertFalse(host.screen(), host.screen().contains("row 1:"));
        host.tap("能包邮吗");
        String chat = host.screen();
        assertTrue(chat, chat.contains("row 0: " + buyer + " | 还在吗？") && chat.contains("row 1: " + buyer + " | 能包邮吗"));
        assertEquals(ChattingActivity.class, host.top().getClass());
    }

    private void logIn(String member) {
        ClientUser user = new ClientUser(member);
        user.setAppKey("YOUR_YTX_APP_KEY");
        user.setAppToken("YOUR_YTX_APP_TOKEN");
        CCPAppManager.setClientUser(user);
        SDKCoreHelper.init(host.application(), ECInitParams.LoginMode.FORCE_LOGIN);
        until(() -> SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS);
    }

    private void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; screen:\n" + (host.top() == null ? "" : host.screen()), System.currentTimeMillis() < end);
            host.waitFor(100);
        }
    }
}
