// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The orders and what happens to them. The status is the app's OrderStatus / SellOrderStatus
 * code: 0 unpaid, 1 paid, 2 shipped, 3 done, 4 refund asked (and being handled), 5 cancelled by
 * the buyer, 6 cancelled by the system (unpaid after 30 minutes), 7 refunded. refund_status is
 * ApplyRefundActivity's: 0 asked, 1 agreed and paid back, 2 refused (the order goes on as before),
 * 3 the platform asked to step in. Time passes lazily: tick() applies what the screens promise
 * (30 minutes to pay, receipt confirmed 7 days after shipping or 10 once delayed, a refund the
 * seller leaves unanswered for 3 days paid back).
 */
public class Orders {

	public static final String UNPAID = "0";
	public static final String PAID = "1";
	public static final String SHIPPED = "2";
	public static final String DONE = "3";
	public static final String REFUNDING = "4";
	public static final String BUYER_CANCEL = "5";
	public static final String SYSTEM_CANCEL = "6";
	public static final String REFUNDED = "7";

	public static final String REFUND_ASKED = "0";
	public static final String REFUND_AGREED = "1";
	public static final String REFUND_REFUSED = "2";
	public static final String REFUND_PLATFORM = "3";

	static final long MINUTE = 60 * 1000L;
	static final long DAY = 24 * 60 * MINUTE;
	static final long PAY_TIME = 30 * MINUTE;
	static final long RECEIPT_TIME = 7 * DAY;
	static final long DELAY_TIME = 3 * DAY;
	static final long REFUND_TIME = 3 * DAY;

	/**
	 * The app's OrderByIdOrderBean fields (buyer/seller names and heads are added when shown),
	 * and: address (a copy of the address as it was when ordering), exp_id, logistics (status
	 * lines, newest first), prev_status (before a refund was asked), cancel_reason,
	 * refuse_reason, remind_time.
	 */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();

	public static Orders of(Store store) {
		return store.part(Orders.class);
	}

	public JSONObject order(String orderId) {
		for (JSONObject o : orders) {
			if (o.getString("order_id").equals(orderId)) {
				return o;
			}
		}
		return null;
	}

	/** the order whose buyer or seller the member is, or Fail */
	public JSONObject mine(String orderId, String memberId) {
		JSONObject o = orderId == null ? null : order(orderId);
		if (o == null || !(memberId.equals(o.getString("buyer_id")) || memberId.equals(o.getString("seller_id")))) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	/** what an order of the item comes to: its price and, unless the seller pays it, the carriage */
	public static double amount(JSONObject item) {
		double carriage = "1".equals(item.getString("carriage_type")) ? 0 : item.getDoubleValue("carriage");
		return Wallet.money(item.getDoubleValue("sale_price") + carriage);
	}

	/** the time rules, applied to every order whose time has come */
	public void tick(Store store) {
		long now = System.currentTimeMillis();
		for (JSONObject o : orders) {
			String status = o.getString("status");
			if (UNPAID.equals(status) && now - Goods.millis(o.getString("create_at")) > PAY_TIME) {
				close(store, o, SYSTEM_CANCEL, "超时未付款，订单已自动关闭");
			} else if (SHIPPED.equals(status) && now - Goods.millis(o.getString("delivery_time")) > RECEIPT_TIME
					+ ("1".equals(o.getString("delayed_status")) ? DELAY_TIME : 0)) {
				receive(store, o, "已超过收货期限，系统已自动确认收货");
			} else if (REFUNDING.equals(status) && REFUND_ASKED.equals(o.getString("refund_status"))
					&& now - Goods.millis(o.getString("refund_time")) > REFUND_TIME) {
				refund(store, o, "卖家未及时处理，系统已自动退款");
			}
		}
	}

	// ---- what happens to an order

	/** an unpaid order closed (BUYER_CANCEL or SYSTEM_CANCEL): the item back on sale, the red packet back */
	void close(Store store, JSONObject o, String status, String why) {
		o.put("status", status);
		o.put("cancel_reason", why);
		releaseCoupon(store, o);
		JSONObject item = Goods.of(store).item(o.getString("mer_id"));
		if (item != null && Goods.ORDERED.equals(item.getString("status"))) {
			Goods.of(store).setStatus(store, item, Goods.ON_SALE);
		}
		String text = "订单「" + o.getString("mer_title") + "」已关闭：" + why;
		JSONObject from = BUYER_CANCEL.equals(status) ? store.memberById(o.getString("buyer_id")) : null;
		notice(store, o, o.getString("seller_id"), from, Notices.TRADE_EVENT, "订单关闭", text);
		if (SYSTEM_CANCEL.equals(status)) {
			notice(store, o, o.getString("buyer_id"), null, Notices.TRADE_EVENT, "订单关闭", text);
		}
	}

	/** a payment recorded: the order paid, the item sold */
	void paid(Store store, JSONObject o, String tradeNo, String account) {
		o.put("status", PAID);
		o.put("pay_time", Store.now());
		o.put("pay_type", "0");
		o.put("trade_no", tradeNo);
		o.put("buyer_pay_account", account);
		o.put("update_status", "0");
		JSONObject item = Goods.of(store).item(o.getString("mer_id"));
		if (item != null) {
			Goods.of(store).setStatus(store, item, Goods.SOLD);
		}
		notice(store, o, o.getString("seller_id"), store.memberById(o.getString("buyer_id")), Notices.TRADE_EVENT,
				"交易提醒", "买家已付款" + Wallet.text(o.getDoubleValue("amount_payable")) + "元，请尽快发货：" + o.getString("mer_title"));
	}

	/** receipt confirmed: the order amount into the seller's wallet, a point a yuan paid for the buyer */
	void receive(Store store, JSONObject o, String why) {
		o.put("status", DONE);
		o.put("success_time", Store.now());
		line(o, "快件已签收，签收人：" + o.getJSONObject("address").getString("rec_name"));
		double amount = o.getDoubleValue("order_amount");
		String seller = o.getString("seller_id");
		Wallet.of(store).credit(store, seller, amount, Wallet.INCOME, "出售「" + o.getString("mer_title") + "」，订单号" + o.getString("order_code"));
		int points = (int) Math.floor(o.getDoubleValue("amount_payable"));
		if (points > 0) {
			Points.of(store).bonus(store, o.getString("buyer_id"), points, "交易完成");
		}
		notice(store, o, seller, store.memberById(o.getString("buyer_id")), Notices.TRADE_EVENT, "签收提醒",
				why + "，货款" + Wallet.text(amount) + "元已转入您的钱包余额：" + o.getString("mer_title"));
		Notices.add(store, seller, Notices.NOTICE, Notices.WALLET, null, "钱包收入",
				"出售「" + o.getString("mer_title") + "」的货款" + Wallet.text(amount) + "元已转入钱包余额", o.getString("order_id"));
	}

	/** a refund paid: what the buyer paid back into its wallet, the red packet back, the item back to its seller */
	void refund(Store store, JSONObject o, String why) {
		String before = o.getString("prev_status");
		o.put("status", REFUNDED);
		o.put("refund_status", REFUND_AGREED);
		double amount = o.getDoubleValue("amount_payable");
		String buyer = o.getString("buyer_id");
		Wallet.of(store).credit(store, buyer, amount, Wallet.REFUND, "订单「" + o.getString("mer_title") + "」退款，订单号" + o.getString("order_code"));
		releaseCoupon(store, o);
		JSONObject item = Goods.of(store).item(o.getString("mer_id"));
		if (item != null && Goods.SOLD.equals(item.getString("status"))) {
			// not yet shipped: it is for sale again; shipped: the seller puts it up again once it is back
			Goods.of(store).setStatus(store, item, PAID.equals(before) ? Goods.ON_SALE : Goods.OFF_SHELF);
		}
		notice(store, o, buyer, store.memberById(o.getString("seller_id")), Notices.REFUND, "退款成功",
				why + "，" + Wallet.text(amount) + "元已退到您的钱包余额：" + o.getString("mer_title"));
		Notices.add(store, buyer, Notices.NOTICE, Notices.WALLET, null, "钱包退款",
				"订单「" + o.getString("mer_title") + "」的退款" + Wallet.text(amount) + "元已退到钱包余额", o.getString("order_id"));
	}

	void releaseCoupon(Store store, JSONObject o) {
		String mc = o.getString("mc_id");
		if (mc != null && !mc.isEmpty()) {
			Coupons.of(store).release(mc);
		}
	}

	/** a status line for the parcel, newest first (the app's LogisticsBean: context, time, ftime) */
	static void line(JSONObject o, String context) {
		JSONArray lines = o.getJSONArray("logistics");
		JSONObject l = new JSONObject(true);
		l.put("context", context);
		l.put("time", Store.now());
		l.put("ftime", Store.now());
		lines.add(0, l);
	}

	/** a trade notice of the order for a member, from a member (null: the platform) */
	static void notice(Store store, JSONObject o, String to, JSONObject from, String type, String title, String text) {
		JSONObject n = Notices.add(store, to, Notices.TRADE, type, from, title, text, o.getString("order_id"));
		n.put("buyer_id", o.getString("buyer_id"));
		n.put("seller_id", o.getString("seller_id"));
		n.put("mer_image", o.getString("first_img"));
	}

	/** a number made of the time and the id, as order and refund numbers are shown */
	static String code(String prefix, String id) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Long.parseLong(id) % 10000);
	}
}
