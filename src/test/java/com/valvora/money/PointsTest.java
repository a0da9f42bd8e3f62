/*
 * Each test creates a fresh member, signs in and reaches the points screen from the home tab. It
 * then checks what the app shows against the store, either seeding a history entry under the
 * store's lock or reading the score and coupons back after an exchange.
 */
package com.valvora.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;

import org.junit.Test;

import stubserver.Coupons;
import stubserver.Points;
import stubserver.Store;

/** The points and their history, an exchange's code; the points shop, whose exchange the history shows. A new member has 100 points. */
public class PointsTest extends AppCase {

    /**
     * Returns the member id so the caller can look the member up in the store afterward.
     */
    private String openPoints() {
        String phone = freshPhone();
        String id = createMember(phone, "pass1234").getJSONObject("member").getString("member_id");
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("ipointsFl");
        return id;
    }

    @Test
    public void historyAndExchangeCodeCopied() {
        String phone = freshPhone();
        String id = createMember(phone, "pass1234").getJSONObject("member").getString("member_id");
        Store s = store();
        synchronized (s) {
            // The -100 entry takes the new member's 100 points to 0, which the points screen then
            // shows. Status and card_code are set on the logged entry so that its row has a code
            // to copy.
            JSONObject log = Points.of(s).log(s, id, Points.EXCHANGE, -100, "5元无门槛优惠券");
            log.put("status", "2");
            log.put("card_code", "K7M2P9Q4R8T3");
        }
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("ipointsFl");
        assertEquals("0", text("integral_tv"));
        host.pick("integralListView", 1);
        assertEquals("积分兑换-5元无门槛优惠券", text("integral_type_tv"));
        host.tap("exchange_copy_tv");
        ClipboardManager clip = (ClipboardManager) host.application().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7M2P9Q4R8T3", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shopRefusesWithoutPointsThenExchanges() {
        String id = openPoints();
        host.tap("integral_shop_tv");
        // The item at position 1 costs 180, more than the 100 held, so its exchange is refused.
        // The one at position 0 then succeeds and leaves 0 points, so it cost exactly 100.
        host.pick("integral_shop_gridview", 1);
        assertEquals("兑换所需的积分：180", text("integral_tv"));
        host.tap("integral_go_to_exchange_tv");
        host.tap("okTv");
        assertTrue(host.takeNotes().contains("toast: 积分不足"));
        host.back();
        host.pick("integral_shop_gridview", 0);
        host.tap("integral_go_to_exchange_tv");
        host.tap("okTv");
        assertTrue(host.takeNotes().contains("toast: 兑换成功"));
        host.back();
        assertTrue(host.screen().contains("row 1: 积分兑换 | "));
        Store s = store();
        synchronized (s) {
            assertEquals(0, Points.of(s).score(id));
            assertEquals("5元无门槛优惠券", Coupons.of(s).inState(id, Coupons.UNUSED).get(0).getString("title"));
        }
    }
}
