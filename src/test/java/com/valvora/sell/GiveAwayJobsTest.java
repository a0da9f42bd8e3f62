/*
 * Covers give-aways from both sides: publishing one in the app, applying for one with or without a
 * voice note, the giver choosing an applicant and shipping, and each applicant's view of the
 * result. Helpers seed givers, give-aways and applicants through server API calls and the test
 * store, so each test drives only the screens it checks. Results are read back through
 * Goods.of(store()).
 */
package com.valvora.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;

import stubserver.Goods;

/** Give an item away, apply for it with a voice note, choose and ship, and the takers' view. */
public class GiveAwayJobsTest extends AppCase {

    private static String token(String phone) {
        // The phone must belong to a member already in the store.
        return store().memberByPhone(phone).getString("token");
    }

    /** A give-away for babies, put on the server through its API (as giving it away in the app would). */
    private static String seedGiveAway(String phone, String title) {
        // Source 1 and crowd type 婴幼儿 are what the tests then rely on to find the give-away under
        // babyTab.
        return api(token(phone), "merchandiseApi/saveMerchandise", "title", title, "description", "九成新",
                "crowd_type", "婴幼儿", "brand_id", "2", "brand_name", "阿迪达斯", "source", "1",
                "carriage_type", "0", "first_picture", "img/goods_kidscoat.png*600*700").getString("mer_id");
    }

    /** An application of a new member (with an address), made through the server's API; its phone. */
    private static String seedApplicant(String merId, String name) {
        String phone = freshPhone();
        createMember(phone, "abc123");
        // The application needs an address_id, so an address is saved first.
        String address = api(token(phone), "memberApi/saveMemAddress", "rec_name", name, "telephone", phone,
                "area", "北京市", "address", name + "的家").getString("address_id");
        // The voice file is named after the applicant's phone, so each applicant's note has its
        // own key; its bytes are put into the store's files while holding the store's lock.
        String voice = "voice_" + phone + ".aac";
        synchronized (store()) {
            store().files.put(voice, new byte[] { 1, 2, 3 });
        }
        api(token(phone), "merchandiseApi/saveWantedPerson", "mer_id", merId, "address_id", address,
                "message", name + "想要", "voice", voice);
        // The phone is returned so a test can sign in as this applicant.
        return phone;
    }

    /** Signs a new taker up (with an address) and opens the apply form of the newest baby give-away; the taker's id. */
    private String openApplyForm() {
        String taker = freshPhone();
        // The address is saved before the form opens, so the form can show it as 收货人.
        String me = signUp(taker, "abc123", "拿的人");
        api(token(taker), "memberApi/saveMemAddress", "rec_name", "王小明", "telephone", taker, "area", "北京市",
                "address", "幸福路3号");
        host.tap("song_image");
        host.tap("babyTab");
        // Grid position 0 is taken as the newest baby give-away, so each test seeds its give-away
        // just before calling this helper.
        host.pick("grid_view", 0, "productImage");
        host.tap("addproduct_tocar");
        return me;
    }

    /** Waits up to 5 s for a voice note's playback thread to be running, or with false to be gone. */
    private static boolean voiceThreadRunning(boolean wanted) throws InterruptedException {
        // The loop runs 250 times with a 20 ms sleep, so it gives up after about 5 s. On each pass
        // it scans every thread's stack. A thread counts when it has a frame from
        // ApplyDetailActivity (a prefix, so nested classes match) and a Looper loop frame.
        for (int i = 0; i < 250; i++) {
            boolean running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                boolean player = false;
                boolean looping = false;
                for (StackTraceElement frame : stack) {
                    player |= frame.getClassName().startsWith("com.valvora.home.ApplyDetailActivity");
                    looping |= frame.getClassName().equals("android.os.Looper") && frame.getMethodName().contains("loop");
                }
                running |= player && looping;
            }
            // With wanted false, this returns as soon as no such thread is left.
            if (running == wanted) {
                return true;
            }
            Thread.sleep(20);
        }
        // A timeout returns false whether a running thread was wanted or not.
        return false;
    }

    @Test
    public void publishGiveAwayShowsInPlaza() throws IOException {
        String me = signUp(freshPhone(), "abc123", "送的人");
        host.tap("camera_layout");
        host.tap("share_linear");
        // Two photos are added; the images count of 2 checked below comes from them.
        addPhotos(picture("front", 30, 40), picture("back", 30, 40));
        host.type("title", "宝宝小外套");
        host.type("description", "九成新");
        // The first submit has no category, so it must be refused with a toast.
        host.tap("submit_button");
        assertTrue(host.takeNotes().contains("toast: 请选择分类"));
        host.tap("cateShareLayout");
        host.tap("婴幼儿");
        host.tap("title_menu_content");
        host.tap("brandShareLayout");
        host.tap("阿迪达斯");
        host.tap("title_menu_content");
        host.tap("submit_button");
        host.tap("a_gamedetails_share_cancel");

        // The newest item is taken as the last one in the items list.
        JSONObject item = Goods.of(store()).items.get(Goods.of(store()).items.size() - 1);
        // The expected "me 1 婴幼儿 2" is the owner, source 1, the crowd type picked, and the two
        // photos.
        assertEquals(me + " 1 婴幼儿 2", item.getString("member_id") + " " + item.getString("source") + " "
                + item.getString("crowd_type") + " " + item.getJSONArray("images").size());
        host.tap("song_image");
        host.tap("babyTab");
        assertTrue(host.screen().contains("宝宝小外套 | 免费送"));
    }

    @Test
    public void applyWithVoiceNoteOnce() {
        String giver = freshPhone();
        createMember(giver, "abc123");
        String merId = seedGiveAway(giver, "J32 推车");
        String me = openApplyForm();
        assertTrue(host.screen().contains("收货人：王小明"));
        host.type("msgcontent", "正好合适");
        // Holding the mic icon for 1000 ms records the voice note sent with the application.
        host.hold("invoice_icon", 1000);
        host.tap("apply");

        assertTrue(host.takeNotes().contains("toast: 申请成功"));
        // Exactly one application must exist, and its voice file must hold bytes.
        assertEquals(1, Goods.of(store()).wantedOf(merId).size());
        JSONObject wanted = Goods.of(store()).wantedOf(merId).get(0);
        assertEquals(me + " 正好合适", wanted.getString("member_id") + " " + wanted.getString("message"));
        assertTrue(store().files.get(wanted.getString("voice")).length > 0);
        assertEquals("ProductDetailActivity", top());
        // The apply button is no longer clickable, so the same taker cannot apply twice.
        assertFalse(host.find("addproduct_tocar").isClickable());
    }

    @Test
    public void applyWithoutAVoiceNote() {
        String giver = freshPhone();
        createMember(giver, "abc123");
        String merId = seedGiveAway(giver, "J32 童车");
        openApplyForm();
        // An application with no message typed and no voice note must still succeed.
        host.tap("apply");

        assertTrue(host.takeNotes().contains("toast: 申请成功"));
        assertEquals(1, Goods.of(store()).wantedOf(merId).size());
    }

    @Test
    public void giverChoosesAndShips() throws InterruptedException {
        String giver = freshPhone();
        signUp(giver, "abc123", "送的人");
        String merId = seedGiveAway(giver, "J33 外套");
        seedApplicant(merId, "甲");
        seedApplicant(merId, "乙");
        host.tap("myhome_layout");
        host.tap("i_free_send_tv");
        host.pick("list_view", 1, "statusBottomTv");
        assertEquals("WantPersonListActivity", top());
        // Row 2 of listView is expected to be 乙's application, which the detail screen below
        // confirms.
        host.pick("listView", 2, "buttonText");
        String detail = host.screen();
        assertTrue(detail, detail.contains("乙想要") && detail.contains("收货人：乙"));
        host.tap("invoice_icon");
        // The first tap starts playback and the second stops it; each is checked through the
        // thread scan.
        assertTrue("the voice note plays", voiceThreadRunning(true));
        host.tap("invoice_icon");
        assertTrue("and stopping it ends its thread", voiceThreadRunning(false));
        host.tap("send_btn");
        host.tap("go_shimp_tv");
        host.tap("wlgs_layout");
        host.pick("express_service_lv", 0);
        host.type("kddh_tv", "SF1234567890");
        tapLater("qrfh_bt");
        host.tap("confirm_btn");

        JSONObject share = Goods.of(store()).shareOf(merId);
        // After shipping, the share must hold status "1" and the express number typed.
        assertEquals("1 SF1234567890", share.getString("status") + " " + share.getString("express_no"));
        assertTrue(host.screen().contains("已送出"));
        host.pick("list_view", 1, "product_ly");
        assertEquals("ShareDetailActivity", top());
        assertTrue(host.screen().contains("SF1234567890"));
    }

    @Test
    public void takersSeeWhetherTheyGotIt() {
        String giver = freshPhone();
        createMember(giver, "abc123");
        String merId = seedGiveAway(giver, "J34 玩具");
        String chosen = seedApplicant(merId, "甲");
        String other = seedApplicant(merId, "乙");
        // Index 0 is taken as the chosen applicant's (甲, seeded first), since the 已获得 check for
        // chosen below relies on it.
        String wpId = Goods.of(store()).wantedOf(merId).get(0).getString("wp_id");
        // Choosing and shipping go through the API, so only the takers' screens are driven.
        String shareId = api(token(giver), "merchandiseApi/sendToWantedPerson", "wp_id", wpId).getString("share_id");
        api(token(giver), "merchandiseApi/shareShipments", "share_id", shareId, "exp_id", "1", "express_no", "YT778899");

        signIn(chosen, "abc123");
        host.tap("myhome_layout");
        host.tap("i_free_get_tv");
        assertTrue(host.screen().contains("J34 玩具 | 免费送了/运费到付 | 已获得"));
        host.pick("list_view", 1);
        assertEquals("ShareDetailActivity", top());
        assertTrue(host.screen().contains("YT778899"));
        // The two backs leave the detail and list screens before signing out.
        host.back();
        host.back();
        signOut();
        signIn(other, "abc123");
        host.tap("myhome_layout");
        host.tap("i_free_get_tv");
        // The applicant who was not chosen sees the same item marked 未获得.
        assertTrue(host.screen().contains("J34 玩具 | 免费送了/运费到付 | 未获得"));
    }
}
