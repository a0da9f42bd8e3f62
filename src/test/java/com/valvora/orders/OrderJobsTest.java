/*
 * Sets up a seller and a buyer through the backend's API and places orders there, paying them
 * through the Alipay SDK with paying switched on when asked. One side then signs in and drives the
 * order screens while the test checks the store's order record, the wallet balances and the list
 * rows. The seller, the buyer and their phones are fields filled by market, so each test that uses
 * them calls market first, directly or through order; the address test uses none of them.
 */
package com.valvora.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AlipayPays;
import com.alipay.sdk.app.PayTask;
import com.valvora.entity.ProductBean;
import com.valvora.host.AppCase;

import org.junit.After;
import org.junit.Test;

import stubserver.MemberApi;
import stubserver.Orders;
import stubserver.Wallet;

/**
 * The buy and sell jobs: one member walks the app's screens, the other side acts through
 * the backend's API. Alipay answers unpaid unless a test turns {@link AlipayPays} on.
 */
public class OrderJobsTest extends AppCase {

    private JSONObject seller;
    private JSONObject buyer;
    private String buyerPhone;
    private String sellerPhone;

    /**
     * One test turns paying on and leaves it on, so paying is switched off after each test for the
     * next one.
     */
    @After
    public void alipayAnswersUnpaidAgain() {
        AlipayPays.off();
    }

    /** A seller with an item (price, carriage), a buyer with one address; returns the item's id. */
    private String market(String title, String price, String carriage) {
        sellerPhone = freshPhone();
        buyerPhone = freshPhone();
        seller = createMember(sellerPhone, "pw1234");
        buyer = createMember(buyerPhone, "pw1234");
        address(buyer, "王一", "长乐路1号");
        // carriage_type follows the carriage: "1" when it is "0", otherwise "2". The new item's id
        // comes back as mer_id.
        return api(seller.getString("token"), "merchandiseApi/saveMerchandise", "title", title, "cate_id", "202",
                "qua_id", "1", "sale_price", price, "carriage", carriage, "carriage_type", "0".equals(carriage) ? "1" : "2",
                "first_picture", "k*4*4").getString("mer_id");
    }

    private String address(JSONObject member, String name, String street) {
        return api(member.getString("token"), "memberApi/saveMemAddress", "rec_name", name, "telephone", "13800000000",
                "area", "上海市 上海市 黄浦区", "address", street, "postcode", "").getString("address_id");
    }

    /** The buyer's order of the item, through the API; paid (as Alipay would) if asked. */
    private JSONObject order(String merId, boolean paid) {
        String token = buyer.getString("token");
        // Uses the buyer's first address in the store, which is the one market added.
        String addressId = MemberApi.addresses(store(), buyer.getJSONObject("member").getString("member_id")).get(0)
                .getString("address_id");
        JSONObject saved = api(token, "orderApi/newSaveOrder", "mer_id", merId, "address_id", addressId, "mc_id", "");
        if (paid) {
            AlipayPays.on();
            // Paying is switched on only around this one call, so the app's own pay attempts later
            // in the test still answer unpaid.
            new PayTask(null).pay(saved.getString("alipay"));
            AlipayPays.off();
        }
        return Orders.of(store()).order(saved.getJSONObject("order").getString("order_id"));
    }

    private void ship(JSONObject o) {
        // Ships with a fixed courier id and tracking number; the logistics screen is later
        // expected to show that number.
        api(seller.getString("token"), "orderApi/orderShipments", "order_id", o.getString("order_id"), "exp_id", "1",
                "express_no", "SF1234567890");
    }

    private void myOrders(String which) {
        host.tap("myhome_layout");
        host.tap(which);
        host.waitFor(600);
    }

    private void openFromHome(String title) {
        // Finds the item by scanning the home grid's adapter for a product with exactly this title
        // and taps its image. If none matches, the test fails with the title in the message.
        AdapterView<?> grid = (AdapterView<?>) host.find("grid_view");
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item instanceof ProductBean && title.equals(((ProductBean) item).getTitle())) {
                host.pick("grid_view", i, "productImage");
                return;
            }
        }
        fail(title + " is not on the home screen");
    }

    @Test
    public void buyWithAnotherAddressAndARedPacketLeavesTheOrderUnpaid() {
        String merId = market("订单测试滑板车", "120", "10");
        String second = address(buyer, "王二", "中山路2号");
        signIn(buyerPhone, "pw1234");
        openFromHome("订单测试滑板车");
        tapLater("addproduct_tocar");
        tapLater("have_address_relative");
        host.tap("中山路2号");
        assertTrue(text("order_address_province").endsWith("中山路2号"));
        tapLater("youhuiquan_layout");
        host.waitFor(500);
        host.pick("mlistview", 1);
        // The item costs 120 with 10 carriage. After the red packet in row 1 is chosen, the total
        // shown is 120.00, below the 130 of price plus carriage, and the store's payable amount
        // matches it.
        assertEquals("¥120.00", text("all_pay_tv"));
        tapLater("sure_layout");
        assertEquals("OrderDetailInfoActivity", top());
        assertEquals("立即支付", text("imme_pay_tv"));
        // The order is looked up in the store by the item's id, because it was placed through the
        // screens and not through order().
        JSONObject o = Orders.of(store()).orders.stream().filter(x -> merId.equals(x.getString("mer_id"))).findFirst().get();
        assertEquals(Orders.UNPAID, o.getString("status"));
        assertEquals(second, o.getString("address_id"));
        assertEquals(120.0, o.getDoubleValue("amount_payable"), 0);
    }

    @Test
    public void payAnUnpaidOrderLaterFromMyPurchasesOrItsDetail() {
        JSONObject o = order(market("订单测试绘本", "60", "0"), false);
        signIn(buyerPhone, "pw1234");
        myOrders("i_buy_tv");
        host.pick("list_view", 1, "statusBottomTv");
        // With paying off, the pay button in the list fails with a toast. Once paying is on,
        // paying from the order's detail marks the store's order as paid.
        assertTrue(host.takeNotes().contains("toast: 支付失败,请稍后重试"));
        AlipayPays.on();
        host.pick("list_view", 1);
        tapLater("imme_pay_tv");
        assertEquals(Orders.PAID, o.getString("status"));
        assertEquals("¥60.00", text("order_amount_tv"));
        tapLater("look_order");
        assertEquals("买家已付款，等待卖家发货", text("orderHeadTv"));
        host.back();
        // Back on my purchases, the row now reads as awaiting shipment.
        assertTrue(host.screen().contains("待发货 | 订单测试绘本"));
    }

    @Test
    public void remindFollowExtendAndConfirmReceiptPaysTheSeller() {
        JSONObject o = order(market("订单测试积木", "200", "0"), true);
        signIn(buyerPhone, "pw1234");
        myOrders("i_buy_tv");
        host.pick("list_view", 1, "statusBottomTv");
        // On a paid order, the same bottom button sends a reminder instead.
        assertTrue(host.takeNotes().contains("toast: 提醒成功"));
        ship(o);
        host.pick("list_view", 1);
        tapLater("order_logis_ll");
        assertEquals("SF1234567890", text("express_no"));
        assertTrue(host.screen().contains("【顺丰速运】卖家已发货"));
        host.back();
        tapLater("delayGetGoodsTv");
        // Extending receipt sets delayed_status to "1". Confirming receipt closes the order and
        // credits the seller the full 200 paid, since the carriage is 0.
        assertEquals("1", o.getString("delayed_status"));
        tapLater("comfirmGetGoodsTv");
        assertEquals(Orders.DONE, o.getString("status"));
        String sellerId = seller.getJSONObject("member").getString("member_id");
        assertEquals(200.0, Wallet.of(store()).wallet(store(), sellerId).getDoubleValue("balance"), 0);
    }

    @Test
    public void cancelAnUnpaidOrderWithTheReasonPicked() {
        JSONObject o = order(market("订单测试童鞋", "80", "0"), false);
        signIn(buyerPhone, "pw1234");
        myOrders("i_buy_tv");
        host.pick("list_view", 1);
        tapLater("rightTitleTv");
        host.tap("confirmTv");
        // Confirming without a reason is refused with a toast. Once a reason is picked, the order
        // is cancelled by the buyer and that reason's text is stored.
        assertTrue(host.takeNotes().contains("toast: 请选择取消原因！"));
        host.tap("address_wrong_tv");
        host.tap("confirmTv");
        assertEquals(Orders.BUYER_CANCEL, o.getString("status"));
        assertEquals("地址填写错误", o.getString("cancel_reason"));
        assertTrue(host.screen().contains("交易关闭 | 订单测试童鞋"));
    }

    @Test
    public void sellerChangesThePriceBeforePayment() {
        JSONObject o = order(market("订单测试推车", "300", "10"), false);
        signIn(sellerPhone, "pw1234");
        myOrders("i_sell_tv");
        host.pick("list_view", 1, "statusBottomTv");
        host.type("sellPriceEdt", "250");
        // Typing 250 shows 260.0, the new price plus the 10 carriage. Saving stores 260 as
        // order_amount, and the row shows both 260.00 and 250.00.
        assertEquals("￥260.0", text("reviseOriginPriceTv"));
        host.tap("save_price");
        assertEquals(260.0, o.getDoubleValue("order_amount"), 0);
        assertTrue(host.screen().contains("待付款 | 订单测试推车 | ¥260.00 | ¥250.00"));
    }

    @Test
    public void sellerShipsWithAScannedNumberAndItsCourier() {
        JSONObject o = order(market("订单测试台灯", "90", "0"), true);
        signIn(sellerPhone, "pw1234");
        myOrders("i_sell_tv");
        host.pick("list_view", 1);
        tapLater("shipments_tv");
        tapLater("kddh_right_iv");
        // The number is typed into the scan screen. After confirming, the courier field shows a
        // courier name, and the same number ends up on the shipped order.
        host.type("scanCodeEdt", "YT1234567890");
        host.tap("confirm_btn");
        assertEquals("圆通速递", text("wlgs_tv"));
        tapLater("qrfh_bt");
        host.tap("confirm_btn");
        assertEquals(Orders.SHIPPED, o.getString("status"));
        assertEquals("YT1234567890", o.getString("express_no"));
        assertTrue(host.screen().contains("已发货 | 订单测试台灯"));
    }

    @Test
    public void refundAskedWithAReasonAndAgreedByTheSeller() {
        JSONObject o = order(market("订单测试相机", "500", "0"), true);
        signIn(buyerPhone, "pw1234");
        myOrders("i_buy_tv");
        host.pick("list_view", 1);
        tapLater("rightTitleTv");
        host.tap("confirm_btn");
        host.type("order_refund_reason_edt", "不想要了");
        host.tap("to_seller_apply_refund_tv");
        // The request is stored at once as refunding, with the typed reason.
        assertEquals(Orders.REFUNDING, o.getString("status"));
        assertEquals("不想要了", o.getString("refund_reason"));
        host.tap("好");
        host.back();
        host.back();
        // The buyer signs out so that the seller can sign in and see the request with its reason.
        signOut();
        signIn(sellerPhone, "pw1234");
        myOrders("i_sell_tv");
        host.pick("list_view", 1);
        assertEquals("退款原因：不想要了", text("refund_reason_tv"));
        tapLater("agree_refundLl");
        host.tap("confirm_btn");
        assertEquals(Orders.REFUNDED, o.getString("status"));
        assertTrue(host.screen().contains("退款成功 | 订单测试相机"));
        String buyerId = buyer.getJSONObject("member").getString("member_id");
        // Agreeing refunds the whole 500 paid into the buyer's wallet.
        assertEquals(500.0, Wallet.of(store()).wallet(store(), buyerId).getDoubleValue("balance"), 0);
    }

    @Test
    public void threeAddressesEditedMadeDefaultAndDeleted() {
        String phone = freshPhone();
        String id = createMember(phone, "pw1234").getJSONObject("member").getString("member_id");
        signIn(phone, "pw1234");
        host.tap("myhome_layout");
        host.tap("settingFl");
        host.tap("address_fl");
        String[][] three = { { "张一", "一路1号" }, { "张二", "二路2号" }, { "张三", "三路3号" } };
        // Each pass first saves without a phone number and expects a refusal toast, then adds the
        // phone and saves again. The area comes from confirming the location picker without
        // choosing anything.
        for (String[] a : three) {
            host.tap("rightTitleTv");
            host.tap("location_tv");
            host.tap("confirm_tv");
            host.type("delivery_edt", a[0]);
            host.type("detail_addr_edt", a[1]);
            host.tap("rightTitleTv");
            assertTrue(host.takeNotes().contains("toast: 手机号码不能为空"));
            host.type("phone_num_edt", "13700000000");
            host.tap("rightTitleTv");
        }
        assertEquals(3, MemberApi.addresses(store(), id).size());
        // Rows start in the order added (张一, 张二, 张三). Row 1's street is edited, row 2 is made
        // default, and then row 1 is deleted. The final rows show the deleted one was 张一, so
        // setting the default moved 张三 to the top.
        host.pick("addr_list_view", 1, "addr_edit_tv");
        host.type("detail_addr_edt", "二路22号");
        host.tap("rightTitleTv");
        host.pick("addr_list_view", 2, "set_default_addr_tv");
        host.pick("addr_list_view", 1, "addr_del_tv");
        host.tap("确认");
        String list = host.screen();
        assertTrue(list, list.contains("row 0: 收货人：张三13700000000 | 默认 | 北京市 北京市 东城区 三路3号"));
        assertTrue(list, list.contains("row 1: 收货人：张二13700000000 | 北京市 北京市 东城区 二路22号"));
        assertEquals(2, MemberApi.addresses(store(), id).size());
    }
}
