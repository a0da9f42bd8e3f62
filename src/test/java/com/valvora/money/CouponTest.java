/*
 * Signs in a member seeded with one used and one expired coupon, checks each tab's count and
 * contents, then exchanges a points-shop item through the API and opens the coupon it grants.
 */
package com.valvora.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.valvora.host.AppCase;

import org.junit.Test;

import stubserver.Coupons;
import stubserver.Store;

/**
 * My red packets by tab; a used one (as an order uses it) and an expired one seeded through the
 * server; a special subject's coupon from the points shop opens its subject.
 */
public class CouponTest extends AppCase {

    @Test
    public void unusedUsedAndExpiredTabs() {
        String phone = freshPhone();
        String id = createMember(phone, "pass1234").getJSONObject("member").getString("member_id");
        Store s = store();
        // Seeding happens under the store's lock. The first coupon is marked used right after it
        // is issued. The second is issued with -1 where the first has 30, and the test expects it
        // under the expired tab.
        synchronized (s) {
            Coupons c = Coupons.of(s);
            c.use(c.issue(s, id, Coupons.GENERAL, "满100减20红包", 20, 100, 30, ""), "1");
            c.issue(s, id, Coupons.GENERAL, "过期红包", 5, 0, -1, "");
        }
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("yhqFl");
        host.waitFor(500);
        assertEquals("已使用(1)", text("ysy_tv"));
        assertEquals("已过期(1)", text("ygq_tv"));
        assertEquals("未使用(1)", text("wsy_tv"));
        // The new-member packet is never seeded here, yet it makes up the unused count of one.
        assertTrue(host.screen().contains("新人红包"));
        host.tap("ysy_layout");
        host.waitFor(500);
        assertTrue(host.screen().contains("满100减20红包"));
        host.tap("ygq_layout");
        host.waitFor(500);
        String expired = host.screen();
        assertTrue(expired.contains("过期红包") && !expired.contains("新人红包"));

        api(store().memberByPhone(phone).getString("token"), "integralApi/exchangeCommodity", "commodity_id", "5");
        host.tap("wsy_layout");
        host.waitFor(500);
        host.tap("春季衣橱清仓专场通用券");
        assertTrue(host.screen(), host.screen().contains("换季好物低至一折"));
    }
}
