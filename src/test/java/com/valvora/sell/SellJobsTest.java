/*
 * Publishes a sale item through the app's form, edits a seeded item, and works the 我的 list
 * actions: 曝光, off shelf, on shelf, share and delete. Seeded items come from server API calls, and
 * results are read back from Goods.of(store()). newestItem finds the item a test made, and rowsOf
 * reads a list's whole adapter instead of only what the screen shows.
 */
package com.valvora.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import android.widget.AdapterView;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;
import com.valvora.host.Host;

import stubserver.Goods;

/** Publish an item for sale, edit it, and manage my published items. */
public class SellJobsTest extends AppCase {

    /** The member's newest item on the server. */
    private static JSONObject newestItem(String memberId) {
        // Every item is scanned and the last match is kept, so the newest is the last in list
        // order; with no match, null is returned.
        JSONObject found = null;
        for (JSONObject i : Goods.of(store()).items) {
            found = memberId.equals(i.getString("member_id")) ? i : found;
        }
        return found;
    }

    /** Every row a list's adapter holds, as the screen would show it. */
    private String rowsOf(String list) {
        // The view must be an AdapterView. Each row is built with getView and no view to reuse, so
        // rows that would be off screen are read too; each row ends with a newline.
        AdapterView<?> view = (AdapterView<?>) host.find(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            rows.append(Host.texts(view.getAdapter().getView(i, null, view))).append('\n');
        }
        return rows.toString();
    }

    private void pickIn(String field, String row) {
        // Opens a picker, taps the row with the given text and confirms it.
        host.tap(field);
        host.tap(row);
        host.tap("title_menu_content");
    }

    @Test
    public void publishForSale() throws IOException {
        String me = signUp(freshPhone(), "abc123", "卖家");
        host.tap("camera_layout");
        host.tap("fab_linear");
        // An empty form is refused first for its missing name.
        host.tap("submit_button");
        assertTrue(host.takeNotes().contains("toast: 请填写宝贝名称"));
        addPhotos(picture("front", 40, 30), picture("back", 30, 40));
        host.type("title", "ZARA红色连衣裙");
        host.type("description", "只穿过一次");
        host.tap("submit_button");
        assertTrue(host.takeNotes().contains("toast: 请选择分类"));
        host.tap("cateLayout");
        // Row 0 is picked on two successive lists; the cate_name expected below is 连衣裙.
        host.pick("list_view", 0);
        host.pick("list_view", 0);
        pickIn("chimaLayout", "M");
        pickIn("brandLayout", "阿迪达斯");
        pickIn("chengseLayout", "九成新");
        host.type("oldPriceEditText", "300");
        // A sale price of 0 is typed on purpose, so the submit below is refused with 请输入正确的售价
        // before 150 is typed.
        host.type("salePriceEdit", "0");
        host.tap("senPayLayout");
        host.type("sendPriceEdit", "10");
        host.tap("title_menu_content");
        host.tap("yijia_kaiguan");
        host.tap("submit_button");
        assertTrue(host.takeNotes().contains("toast: 请输入正确的售价"));
        host.type("salePriceEdit", "150");
        host.tap("submit_button");

        assertEquals("HomeActivity", top());
        JSONObject item = newestItem(me);
        // The three prices come back as decimals (150 gives 150.0), with carriage_type 2 and
        // neg_price 0.
        assertEquals("ZARA红色连衣裙 连衣裙 M 阿迪达斯 九成新 150.0 300.0 10.0 2 0",
                String.join(" ", item.getString("title"), item.getString("cate_name"), item.getString("size_name"),
                        item.getString("brand_name"), item.getString("qua_name"), item.getString("sale_price"),
                        item.getString("ori_price"), item.getString("carriage"), item.getString("carriage_type"),
                        item.getString("neg_price")));
        assertEquals(2, item.getJSONArray("images").size());
        for (Object image : item.getJSONArray("images")) {
            // Each image named on the item must have been uploaded into the store's files.
            assertTrue(store().files.containsKey(((JSONObject) image).getString("image_name")));
        }
        // Pulling refreshes the grid; rowsOf then reads the whole adapter, so the item need not be
        // on screen.
        host.pull("grid_view");
        assertTrue(rowsOf("grid_view").contains("ZARA红色连衣裙"));
        host.tap("icet_search");
        host.type("keyword_edittext", "红色连衣裙");
        host.press("keyword_edittext", "ENTER");
        assertTrue(host.screen().contains("ZARA红色连衣裙 | ¥ | 150.0"));
    }

    @Test
    public void carriageConfirmedBeforeAFeeIsTyped() {
        signUp(freshPhone(), "abc123", "卖家");
        host.tap("camera_layout");
        host.tap("fab_linear");
        host.tap("senPayLayout");
        // Choosing needmoney and confirming with no fee typed must be refused, leaving
        // SendMoneyActivity on top.
        host.tap("needmoney");
        host.tap("title_menu_content");
        assertTrue(host.takeNotes().contains("toast: 请选择或输入运费"));
        assertEquals("SendMoneyActivity", top());
    }

    /** A sale item of the signed-in member, put on the server through its API (as publishing it in the app would). */
    private static String seedItem(String phone, String title) {
        // The phone must belong to a member already in the store; the item is made through the
        // API, with no form.
        return api(store().memberByPhone(phone).getString("token"), "merchandiseApi/saveMerchandise", "title", title,
                "description", "九成新", "cate_id", "101", "cate_name", "连衣裙", "qua_id", "3", "qua_name", "九成新",
                "size_id", "12", "size_name", "M", "ori_price", "300", "sale_price", "150", "carriage", "0",
                "carriage_type", "1", "brand_id", "5", "brand_name", "李宁", "source", "0",
                "first_picture", "img/goods_dress.png*600*800").getString("mer_id");
    }

    @Test
    public void editPublishedItem() {
        String phone = freshPhone();
        signUp(phone, "abc123", "卖家");
        String merId = seedItem(phone, "旧标题");
        host.tap("myhome_layout");
        host.tap("i_sale_tv");
        // Row 1 of list_view is taken as the seeded item.
        host.pick("list_view", 1, "edit_tv");
        assertEquals("旧标题", text("title"));
        host.type("title", "新标题");
        host.type("salePriceEdit", "120");
        host.tap("submit_button");
        assertTrue(host.takeNotes().contains("toast: 修改成功"));
        JSONObject item = Goods.of(store()).item(merId);
        // The new price 120 reads back as 120.0, and cate_name must survive the edit unchanged.
        assertEquals("新标题 120.0 连衣裙", item.getString("title") + " " + item.getString("sale_price") + " "
                + item.getString("cate_name"));
        host.back();
        host.tap("i_sale_tv");
        assertTrue(host.screen().contains("新标题 | ¥120.00"));
    }

    @Test
    public void manageMyItems() {
        String phone = freshPhone();
        signUp(phone, "abc123", "卖家");
        JSONObject item = Goods.of(store()).item(seedItem(phone, "旧包"));
        host.tap("myhome_layout");
        host.tap("i_sale_tv");
        host.pick("list_view", 1, "baog_tv");
        // After the tap, the row must show 曝光 1/2.
        assertTrue(host.screen().contains("曝光 1/2"));
        assertTrue(host.takeNotes().contains("toast: 曝光成功"));
        host.pick("list_view", 1, "goodsInfoIv");
        host.tap("goods_undercarriageTv");
        host.tap("okTv");
        // Off shelf and back on sale are checked against the Goods status constants.
        assertEquals(Goods.OFF_SHELF, item.getString("status"));
        host.tap("goods_upcarriageTv");
        host.tap("okTv");
        assertEquals(Goods.ON_SALE, item.getString("status"));
        host.tap("weixin_tv");
        // With no WeChat client, sharing shows a toast and stays on ReleaseSaleActivity.
        assertTrue(host.takeNotes().contains("toast: 亲，您的手机上没有微信的客户端"));
        assertEquals("ReleaseSaleActivity", top());
        host.pick("list_view", 1, "goodsInfoIv");
        host.tap("goods_deleteTv");
        host.tap("okTv");
        // Deleting sets the item's deleted field to "1".
        assertEquals("1", item.getString("deleted"));
    }
}
