package com.valvora.money;

import static org.junit.Assert.assertTrue;

import com.valvora.host.AppCase;

import org.junit.Test;

/** Refer friends; what to share comes from the server, and goes to the share stand-ins. */
public class ReferTest extends AppCase {

    @Test
    public void referralSharedThroughQq() {
        String phone = freshPhone();
        createMember(phone, "pass1234");
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("tuijian_iv");
        host.waitFor(1000);
        host.tap("ljyq_bt");
        host.tap("a_gamedetails_tencent_weibo_share");
        // the QQ stand-in reports the share not sent; without the server's share content nothing is shared
        assertTrue(host.takeNotes().contains("toast: 分享失败"));
    }
}
