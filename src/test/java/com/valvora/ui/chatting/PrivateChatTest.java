/*
 * Runs a buyer-to-seller chat through the app's real screens. The seller's listing is created
 * through the backend API, the buyer signs in and opens that item's detail screen to send lines,
 * and then the seller signs in and reads them from the message tab. Sending and delivery finish
 * asynchronously, so every check on the chat is made against host.screen() text polled by the
 * private until helper.
 */
package com.valvora.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.valvora.home.ProductDetailActivity;
import com.valvora.host.AppCase;

import org.junit.Test;

import java.util.function.BooleanSupplier;

/**
 * A buyer contacts the seller of an item and sends two lines; the seller, logged in, finds the
 * conversation with both in the message tab. A blank line is not sent.
 */
public class PrivateChatTest extends AppCase {

    @Test
    public void twoLinesToTheSellerReachItsMessageTabAndABlankOneIsNotSent() {
        String sellerPhone = freshPhone();
        JSONObject seller = createMember(sellerPhone, "seller1");
        // The listing is made with the seller's token rather than through the UI, and the mer_id
        // returned for it is what opens the buyer's detail screen below.
        String merId = api(seller.getString("token"), "merchandiseApi/saveMerchandise", "title", "旧台灯",
                "first_picture", "img/lamp.png*600*600", "cate_id", "101", "qua_id", "2", "sale_price", "30")
                .getString("mer_id");
        String buyerPhone = freshPhone();
        createMember(buyerPhone, "buyer1");
        // The string signIn returns is kept because the seller's message rows and chat rows name
        // the buyer by it.
        String buyer = signIn(buyerPhone, "buyer1");

        // The activity is started from the application context, not from an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK here and refuses the start without it.
        host.application().startActivity(new Intent(host.application(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_ID, merId).putExtra("source", "0")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        host.tap("addproduct_tocar");
        tapLater("联系卖家");
        // Three spaces must be refused: the blank-message toast is looked for among the notes, and
        // nothing must reach the chat list.
        host.type("chatting_content_et", "   ");
        host.tap("send_btn");
        assertTrue(host.takeNotes().contains("toast: 不能发送空白消息"));
        host.type("chatting_content_et", "还在吗？");
        host.tap("send_btn");
        host.type("chatting_content_et", "能包邮吗");
        host.tap("send_btn");
        // Both lines are only counted as sent when the list shows exactly two rows and none is
        // still marked as sending; until gives this 10 seconds.
        until(() -> host.screen().contains("(2 rows)") && !host.screen().contains("发送中"));
        assertFalse(host.screen(), host.screen().contains("发送失败"));

        host.back();
        host.back();
        host.back();
        signOut();
        signIn(sellerPhone, "seller1");
        host.tap("message_layout");
        // The seller sees a single conversation row: the buyer, a count of 2 and the latest line,
        // with no second row.
        until(() -> host.screen().contains("row 0: " + buyer + " (2) | 能包邮吗"));
        assertFalse(host.screen(), host.screen().contains("row 1:"));
        host.tap("能包邮吗");
        String chat = host.screen();
        assertEquals(ChattingActivity.class, host.top().getClass());
        assertTrue(chat, chat.contains("row 0: " + buyer + " | 还在吗？") && chat.contains("row 1: " + buyer + " | 能包邮吗"));
    }

    /**
     * Polls the condition every 100 ms and fails after 10 seconds, putting the current screen text
     * in the message so a timeout shows what was visible; a condition that already holds returns
     * at once without waiting.
     */
    private void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; screen:\n" + host.screen(), System.currentTimeMillis() < end);
            host.waitFor(100);
        }
    }
}
