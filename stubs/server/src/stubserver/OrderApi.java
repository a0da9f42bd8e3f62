// Stand-in for the app's backend (its server can't be had): see StubServer. Its alipay/notify is
// where Alipay's payment notice would arrive: only a test, through the Alipay stand-in set to paid,
// calls it.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * orderApi: buying an item (an order from the item, an address and maybe a red packet), paying it
 * with Alipay, the seller's price change, shipping and its status lines, receipt, cancelling,
 * deleting, refunds; and alipay/notify, the payment notice that alone makes an order paid.
 *
 * The pay string newSaveOrder and newPayOrder give is Alipay's order info:
 * partner="…"&seller_id="…"&out_trade_no="ORDER_CODE"&subject="…"&body="…"&total_fee="12.50"
 * &notify_url="http://localhost:PORT/alipay/notify"&service="mobile.securitypay.pay"&…&sign="…"&sign_type="MD5".
 * The notice is a form POST to notify_url with out_trade_no (or order_id), trade_no, trade_status
 * (TRADE_SUCCESS or TRADE_FINISHED), total_fee and buyer_email, as Alipay sends it; the server
 * answers "success" once it has recorded the payment, "fail" otherwise.
 */
public class OrderApi {

	static final String PARTNER = "2088000000000000";
	static final String SELLER = "pay@valvora.example";
	/** the key the pay strings are signed with, one per server run */
	static final String SIGN_KEY = UUID.randomUUID().toString().replace("-", "");

	/** order fields kept for the server's own use, not shown in the order's beans */
	static final Set<String> INTERNAL = new HashSet<String>(Arrays.asList("address", "logistics", "exp_id",
			"prev_status"));

	public static void register(Routes r) {
		r.api("orderApi/newSaveOrder", OrderApi::newSaveOrder);
		r.api("orderApi/saveOrder", q -> view(q.store, create(q, false)));
		r.api("orderApi/getUseCoupon", OrderApi::getUseCoupon);
		r.api("orderApi/newPayOrder", OrderApi::payOrder);
		r.api("orderApi/updateOrder", OrderApi::updateOrder);
		r.api("orderApi/getOrderList", OrderApi::getOrderList);
		r.api("orderApi/getOrderById", OrderApi::getOrderById);
		r.api("orderApi/getOrderStatusById", OrderApi::getOrderStatusById);
		r.api("orderApi/getWpOrderById", OrderApi::getWpOrderById);
		r.api("orderApi/cancelOrder", OrderApi::cancelOrder);
		r.api("orderApi/deleteOrder", OrderApi::deleteOrder);
		r.api("orderApi/remindDelivery", OrderApi::remindDelivery);
		r.api("orderApi/orderShipments", OrderApi::orderShipments);
		r.api("orderApi/getExpressByCode", OrderApi::getExpressByCode);
		r.api("orderApi/conReceipt", OrderApi::conReceipt);
		r.api("orderApi/delayReceipt", OrderApi::delayReceipt);
		r.api("orderApi/applyOrderRefund", OrderApi::applyOrderRefund);
		r.api("orderApi/handleOrderRefund", OrderApi::handleOrderRefund);
		r.raw("alipay/notify", (q, ex) -> {
			String reply;
			synchronized (q.store) {
				reply = notifyPaid(q);
			}
			System.out.println("[stub] alipay/notify -> " + reply);
			StubServer.send(ex, 200, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
		});
	}

	// ---- placing and paying

	/** NewSaveOrderBean: the order and its Alipay pay string */
	static Object newSaveOrder(Req q) {
		JSONObject o = create(q, true);
		JSONObject data = new JSONObject(true);
		data.put("order", view(q.store, o));
		data.put("alipay", payString(q.store, o));
		return data;
	}

	/**
	 * An unpaid order of the item (mer_id) to the member's address (address_id), with the red
	 * packet (mc_id) if one is named: not the member's own item, not a give-away, not one someone
	 * has ordered already. The item counts as ordered until the order is paid or closed.
	 */
	static JSONObject create(Req q, boolean coupon) {
		JSONObject me = q.member();
		String meId = me.getString("member_id");
		Orders orders = Orders.of(q.store);
		orders.tick(q.store);
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		String merId = item.getString("mer_id");
		String seller = item.getString("member_id");
		if ("1".equals(item.getString("source"))) {
			throw new Fail("赠送的宝贝不能购买");
		}
		if (seller.equals(meId)) {
			throw new Fail("不能购买自己发布的商品！");
		}
		String owner = q.param("mer_member_id", "");
		if (!owner.isEmpty() && !owner.equals(seller)) {
			throw new Fail("宝贝信息已变化，请刷新后重试");
		}
		String status = item.getString("status");
		if (Goods.ORDERED.equals(status)) {
			for (JSONObject o : orders.orders) {
				if (merId.equals(o.getString("mer_id")) && meId.equals(o.getString("buyer_id"))
						&& Orders.UNPAID.equals(o.getString("status"))) {
					throw new Fail("您已拍下该宝贝，请到“我买到的”中付款");
				}
			}
			throw new Fail("该宝贝已被拍下");
		}
		if (Goods.SOLD.equals(status)) {
			throw new Fail("该宝贝已售出");
		}
		if (!Goods.ON_SALE.equals(status)) {
			throw new Fail("该宝贝已下架");
		}
		JSONObject address = MemberApi.address(q.store, meId, q.need("address_id", "请选择收货地址"));
		double amount = Orders.amount(item);
		String mcId = coupon ? q.param("mc_id", "") : "";
		JSONObject mc = mcId.isEmpty() ? null : usableCoupon(q.store, meId, merId, amount, mcId, 0);

		String id = q.store.nextId("order", 1);
		JSONObject o = new JSONObject(true);
		o.put("order_id", id);
		o.put("order_code", Orders.code("", id));
		o.put("mer_id", merId);
		o.put("seller_id", seller);
		o.put("buyer_id", meId);
		o.put("address_id", address.getString("address_id"));
		JSONObject copy = new JSONObject(true);
		copy.putAll(address);
		o.put("address", copy);
		o.put("mer_title", item.getString("title"));
		o.put("mer_desc", item.getString("description"));
		o.put("first_img", Goods.cover(q.store, item));
		o.put("mer_price", item.getDoubleValue("sale_price"));
		o.put("express_type", "1".equals(item.getString("carriage_type")) ? "1" : "2");
		o.put("express_price", "1".equals(item.getString("carriage_type")) ? 0.0 : item.getDoubleValue("carriage"));
		o.put("order_amount", amount);
		o.put("mc_id", "");
		o.put("denomination", 0.0);
		o.put("amount_payable", amount);
		o.put("status", Orders.UNPAID);
		o.put("remark", q.param("remark", ""));
		o.put("create_at", Store.now());
		for (String k : new String[] { "pay_time", "pay_type", "trade_no", "buyer_pay_account", "delivery_time",
				"express_name", "express_no", "exp_id", "success_time", "refund_status", "refund_code", "refund_reason",
				"refund_type", "refund_time", "cancel_reason" }) {
			o.put(k, "");
		}
		o.put("delayed_status", "0");
		o.put("deleted", "0");
		o.put("seller_deleted", "0");
		o.put("update_status", "0");
		o.put("logistics", new JSONArray());
		if (mc != null) {
			useCoupon(q.store, o, mc);
		}
		orders.orders.add(o);
		g.setStatus(q.store, item, Goods.ORDERED);
		Orders.notice(q.store, o, seller, me, Notices.TRADE_EVENT, "交易提醒",
				me.getString("nickname") + "拍下了您的宝贝，等待买家付款：" + item.getString("title"));
		return o;
	}

	/**
	 * The member's red packet, if an order of the item for the amount may use it (the order
	 * itself already using `own` of today's red packets), or Fail.
	 */
	static JSONObject usableCoupon(Store store, String meId, String merId, double amount, String mcId, int own) {
		Coupons coupons = Coupons.of(store);
		JSONObject mc = coupons.coupon(meId, mcId);
		if (mc == null || !coupons.usable(store, meId, merId, amount).contains(mc)) {
			throw new Fail("该红包不可用");
		}
		if (coupons.usedToday(meId) - own >= Coupons.DAILY_LIMIT) {
			throw new Fail("每天红包使用数量不可超出" + Coupons.DAILY_LIMIT + "个");
		}
		return mc;
	}

	static void useCoupon(Store store, JSONObject o, JSONObject mc) {
		Coupons.of(store).use(mc, o.getString("order_id"));
		o.put("mc_id", mc.getString("mc_id"));
		o.put("denomination", mc.getDoubleValue("denomination"));
		o.put("amount_payable", Wallet.money(o.getDoubleValue("order_amount") - mc.getDoubleValue("denomination")));
	}

	static void dropCoupon(Store store, JSONObject o) {
		Coupons.of(store).release(o.getString("mc_id"));
		o.put("mc_id", "");
		o.put("denomination", 0.0);
		o.put("amount_payable", o.getDoubleValue("order_amount"));
	}

	/**
	 * GetUseCouponExtBean for an order of the item (mer_id): how many red packets it may use and
	 * the biggest of them, or no mc_id when the member has used its three of the day.
	 */
	static Object getUseCoupon(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		JSONObject item = Goods.of(q.store).live(q.need("mer_id", "宝贝不存在或已删除"));
		Coupons coupons = Coupons.of(q.store);
		List<JSONObject> usable = coupons.usable(q.store, me, item.getString("mer_id"), Orders.amount(item));
		JSONObject o = new JSONObject(true);
		boolean allowed = coupons.usedToday(me) < Coupons.DAILY_LIMIT;
		JSONObject best = usable.isEmpty() || !allowed ? null : usable.get(0);
		o.put("mc_id", best == null ? "" : best.getString("mc_id"));
		o.put("denomination", best == null ? 0.0 : best.getDoubleValue("denomination"));
		o.put("coupon_num", usable.size());
		return o;
	}

	/**
	 * PayZFBBean: the Alipay pay string of the buyer's unpaid order (order_id; pay_type 0 Alipay).
	 * An mc_id param changes the order's red packet first ("" for none).
	 */
	static Object payOrder(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		if (!me.equals(o.getString("buyer_id"))) {
			throw new Fail("只能支付自己的订单");
		}
		if (!Orders.UNPAID.equals(o.getString("status"))) {
			throw new Fail(Orders.PAID.equals(o.getString("status")) ? "订单已支付" : "订单已关闭，不能支付");
		}
		if ("1".equals(q.param("pay_type", "0"))) {
			throw new Fail("暂不支持微信支付，请使用支付宝");
		}
		String mcId = q.param("mc_id");
		if (mcId != null && !mcId.equals(o.getString("mc_id"))) {
			boolean had = !o.getString("mc_id").isEmpty();
			JSONObject mc = mcId.isEmpty() ? null
					: usableCoupon(q.store, me, o.getString("mer_id"), o.getDoubleValue("order_amount"), mcId, had ? 1 : 0);
			dropCoupon(q.store, o);
			if (mc != null) {
				useCoupon(q.store, o, mc);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("alipay", payString(q.store, o));
		return data;
	}

	/** Alipay's order info for the order, signed (see the class comment) */
	static String payString(Store store, JSONObject o) {
		long left = Math.max(1, (Orders.PAY_TIME - (System.currentTimeMillis() - Goods.millis(o.getString("create_at"))))
				/ Orders.MINUTE);
		String body = o.getString("mer_desc");
		if (body.length() > 100) {
			body = body.substring(0, 100);
		}
		String content = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\""
				+ o.getString("order_code") + "\"&subject=\"" + plain(o.getString("mer_title")) + "\"&body=\""
				+ plain(body.isEmpty() ? o.getString("mer_title") : body) + "\"&total_fee=\""
				+ Wallet.text(o.getDoubleValue("amount_payable")) + "\"&notify_url=\"" + store.baseUrl
				+ "alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\""
				+ left + "m\"";
		return content + "&sign=\"" + md5(content + SIGN_KEY) + "\"&sign_type=\"MD5\"";
	}

	/** Alipay's payment notice: the unpaid order paid, if the amount is right */
	static String notifyPaid(Req q) {
		Orders orders = Orders.of(q.store);
		orders.tick(q.store);
		String code = q.param("out_trade_no", "");
		JSONObject o = null;
		for (JSONObject x : orders.orders) {
			if (x.getString("order_code").equals(code) || x.getString("order_id").equals(q.param("order_id", ""))) {
				o = x;
			}
		}
		if (o == null) {
			return "fail";
		}
		String trade = q.param("trade_status", "TRADE_SUCCESS");
		if (!trade.equals("TRADE_SUCCESS") && !trade.equals("TRADE_FINISHED")) {
			// a notice of some other state (WAIT_BUYER_PAY, TRADE_CLOSED): taken, nothing paid
			return "success";
		}
		String fee = q.param("total_fee");
		if (fee != null && Wallet.parse(fee) != o.getDoubleValue("amount_payable")) {
			return "fail";
		}
		String tradeNo = q.param("trade_no", "");
		if (!Orders.UNPAID.equals(o.getString("status"))) {
			// Alipay sends the same notice again until it is answered; a closed order takes no money
			return !o.getString("trade_no").isEmpty() && o.getString("trade_no").equals(tradeNo) ? "success" : "fail";
		}
		orders.paid(q.store, o, tradeNo.isEmpty() ? Orders.code("", o.getString("order_id")) : tradeNo,
				q.param("buyer_email", q.param("buyer_logon_id", "")));
		return "success";
	}

	/** the seller's new price (mer_price) and carriage (express_type 1 free, 2 express_price) of an unpaid order */
	static Object updateOrder(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		if (!me.equals(o.getString("seller_id"))) {
			throw new Fail("只有卖家可以修改价格");
		}
		if (!Orders.UNPAID.equals(o.getString("status"))) {
			throw new Fail("买家已付款或订单已关闭，不能修改价格");
		}
		double price = Wallet.parse(q.need("mer_price", "请输入价格"));
		if (price <= 0) {
			throw new Fail("请输入正确的价格");
		}
		String type = q.param("express_type", "2");
		double carriage = "1".equals(type) ? 0 : Wallet.parse(q.param("express_price", "0"));
		if (carriage < 0) {
			throw new Fail("请输入正确的运费");
		}
		double amount = Wallet.money(price + carriage);
		o.put("mer_price", price);
		o.put("express_type", "1".equals(type) ? "1" : "2");
		o.put("express_price", carriage);
		o.put("order_amount", amount);
		// the red packet no longer fitting: another one (update_status 1), or none when it has expired (2)
		String mcId = o.getString("mc_id");
		o.put("update_status", "0");
		if (!mcId.isEmpty()) {
			JSONObject mc = Coupons.of(q.store).coupon(o.getString("buyer_id"), mcId);
			dropCoupon(q.store, o);
			String buyer = o.getString("buyer_id");
			List<JSONObject> usable = Coupons.of(q.store).usable(q.store, buyer, o.getString("mer_id"), amount);
			if (mc != null && usable.contains(mc)) {
				useCoupon(q.store, o, mc);
			} else if (mc != null && Coupons.EXPIRED.equals(Coupons.state(mc))) {
				o.put("update_status", "2");
			} else {
				o.put("update_status", "1");
				if (!usable.isEmpty()) {
					useCoupon(q.store, o, usable.get(0));
				}
			}
		} else {
			o.put("amount_payable", amount);
		}
		Orders.notice(q.store, o, o.getString("buyer_id"), q.member(), Notices.TRADE_EVENT, "价格修改",
				"卖家已将订单金额改为" + Wallet.text(amount) + "元：" + o.getString("mer_title"));
		return null;
	}

	// ---- lists and detail

	/**
	 * OrderInfoExtBean: a page of the member's orders, newest first: type 1 sold, else bought. A
	 * status filter may come as type (all, payed, send, finished, refunds, cancel, as HttpManager
	 * names them) or as status (those, or status codes separated by commas).
	 */
	static Object getOrderList(Req q) {
		String me = q.memberId();
		Orders orders = Orders.of(q.store);
		orders.tick(q.store);
		boolean sold = "1".equals(q.param("type", "0"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int n = orders.orders.size() - 1; n >= 0; n--) {
			JSONObject o = orders.orders.get(n);
			boolean mine = sold ? me.equals(o.getString("seller_id")) && !"1".equals(o.getString("seller_deleted"))
					: me.equals(o.getString("buyer_id")) && !"1".equals(o.getString("deleted"));
			if (mine) {
				list.add(o);
			}
		}
		return Goods.page(q, "orders", list, 30, o -> view(q.store, o));
	}

	/** OrderByIdExtBean: the order, its item, the address it goes to and the parcel's status lines */
	static Object getOrderById(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		JSONObject data = new JSONObject(true);
		data.put("order", view(q.store, o));
		data.put("merchandise", merchandise(q.store, o.getString("mer_id"), me));
		data.put("address", o.getJSONObject("address"));
		data.put("logistics_info", o.getJSONArray("logistics"));
		return data;
	}

	/** OrderStatusExtBean: the order's status, refund status and whether the member deleted it */
	static Object getOrderStatusById(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		JSONObject data = new JSONObject(true);
		data.put("order_id", o.getString("order_id"));
		data.put("order_status", o.getString("status"));
		data.put("refund_status", o.getString("refund_status"));
		data.put("order_deleted", me.equals(o.getString("buyer_id")) ? o.getString("deleted") : o.getString("seller_deleted"));
		return data;
	}

	/**
	 * ShareOrderByIdExtBean: the hand-over of a give-away (mer_id) to the giver or the taker: the
	 * item, the hand-over, the taker's address and, once shipped, the parcel's status lines.
	 */
	static Object getWpOrderById(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		String merId = q.need("mer_id", "订单不存在");
		JSONObject share = g.shareOf(merId);
		if (share == null || !(me.equals(share.getString("member_id")) || me.equals(share.getString("share_member_id")))) {
			throw new Fail("订单不存在");
		}
		JSONObject address = new JSONObject(true);
		for (JSONObject w : g.wanted) {
			if (w.getString("wp_id").equals(share.getString("wp_id"))) {
				for (String k : new String[] { "address_id", "member_id", "rec_name", "telephone", "area", "address" }) {
					address.put(k, w.getString(k));
				}
			}
		}
		JSONArray lines = new JSONArray();
		if (!share.getString("express_no").isEmpty()) {
			JSONObject l = new JSONObject(true);
			String time = share.getString("delivery_time").isEmpty() ? share.getString("send_time") : share.getString("delivery_time");
			l.put("context", "【" + share.getString("express_name") + "】已揽收，运单号：" + share.getString("express_no"));
			l.put("time", time);
			l.put("ftime", time);
			lines.add(l);
		}
		JSONObject data = new JSONObject(true);
		data.put("merchandise", merchandise(q.store, merId, me));
		data.put("share", share);
		data.put("address", address);
		data.put("logistics_info", lines);
		return data;
	}

	/** the order as OrderInfoBean / OrderByIdOrderBean read it, with both parties' names and heads */
	static JSONObject view(Store store, JSONObject o) {
		JSONObject v = new JSONObject(true);
		for (String k : o.keySet()) {
			if (!INTERNAL.contains(k)) {
				v.put(k, o.get(k));
			}
		}
		v.put("buyer_name", Goods.name(store, o.getString("buyer_id")));
		v.put("buyer_head", Goods.head(store, o.getString("buyer_id")));
		v.put("seller_name", Goods.name(store, o.getString("seller_id")));
		v.put("seller_head", Goods.head(store, o.getString("seller_id")));
		return v;
	}

	static JSONObject merchandise(Store store, String merId, String viewer) {
		JSONObject item = Goods.of(store).item(merId);
		return item == null ? new JSONObject() : Goods.of(store).view(store, item, viewer);
	}

	// ---- the order's course

	/** the buyer closes its unpaid order (cacel_reason, as HttpManager spells it) */
	static Object cancelOrder(Req q) {
		JSONObject o = buyers(q);
		if (!Orders.UNPAID.equals(o.getString("status"))) {
			throw new Fail("订单已付款或已关闭，不能取消");
		}
		Orders.of(q.store).close(q.store, o, Orders.BUYER_CANCEL, "买家取消了订单");
		o.put("cancel_reason", q.param("cacel_reason", ""));
		return null;
	}

	/** a finished order out of the member's own list (the buyer's or the seller's) */
	static Object deleteOrder(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		String s = o.getString("status");
		if (!Orders.DONE.equals(s) && !Orders.BUYER_CANCEL.equals(s) && !Orders.SYSTEM_CANCEL.equals(s)
				&& !Orders.REFUNDED.equals(s)) {
			throw new Fail("交易未结束的订单不能删除");
		}
		o.put(me.equals(o.getString("buyer_id")) ? "deleted" : "seller_deleted", "1");
		return null;
	}

	/** the buyer asks the seller to ship its paid order */
	static Object remindDelivery(Req q) {
		JSONObject o = buyers(q);
		if (!Orders.PAID.equals(o.getString("status"))) {
			throw new Fail("订单当前状态无需提醒发货");
		}
		Orders.notice(q.store, o, o.getString("seller_id"), q.member(), Notices.TRADE_EVENT, "发货提醒",
				"买家提醒您尽快发货：" + o.getString("mer_title"));
		return null;
	}

	/** the seller ships the paid order: courier (exp_id of the catalogue's express list) and tracking number */
	static Object orderShipments(Req q) {
		JSONObject o = sellers(q);
		if (!Orders.PAID.equals(o.getString("status"))) {
			throw new Fail("订单当前状态不能发货");
		}
		JSONObject express = express(q.store, q.need("exp_id", "请选择快递公司"));
		if (express == null) {
			throw new Fail("请选择快递公司");
		}
		String no = q.need("express_no", "请输入快递单号").trim();
		if (!no.matches("[A-Za-z0-9]{6,30}")) {
			throw new Fail("快递单号不正确");
		}
		o.put("status", Orders.SHIPPED);
		o.put("delivery_time", Store.now());
		o.put("exp_id", express.getString("exp_id"));
		o.put("express_name", express.getString("exp_name"));
		o.put("express_no", no);
		Orders.line(o, "【" + express.getString("exp_name") + "】卖家已发货，快件已揽收，运单号：" + no);
		Orders.line(o, "快件正发往" + o.getJSONObject("address").getString("area"));
		Orders.notice(q.store, o, o.getString("buyer_id"), q.member(), Notices.TRADE_EVENT, "收货提醒",
				"卖家已发货（" + express.getString("exp_name") + " " + no + "），请注意查收：" + o.getString("mer_title"));
		return null;
	}

	/**
	 * ExpressOnlyExtBean: the courier of a tracking number (express_no), from a parcel shipped with
	 * it (an order's status lines as logistics_info too) or from the number's form (SF…, YT…, EMS's
	 * XX123456789CN), or Fail.
	 */
	static Object getExpressByCode(Req q) {
		q.member();
		String no = q.need("express_no", "请输入快递单号").trim();
		JSONObject data = new JSONObject(true);
		for (JSONObject o : Orders.of(q.store).orders) {
			if (no.equals(o.getString("express_no"))) {
				data.put("express", express(q.store, o.getString("exp_id")));
				data.put("logistics_info", o.getJSONArray("logistics"));
				return data;
			}
		}
		for (JSONObject sh : Goods.of(q.store).shares) {
			if (no.equals(sh.getString("express_no"))) {
				for (Object e : q.store.list("express")) {
					if (((JSONObject) e).getString("exp_name").equals(sh.getString("express_name"))) {
						data.put("express", e);
						data.put("logistics_info", new JSONArray());
						return data;
					}
				}
			}
		}
		String up = no.toUpperCase();
		String code = up.startsWith("SF") ? "shunfeng" : up.startsWith("YT") ? "yuantong"
				: up.matches("[A-Z]{2}\\d{9}CN") ? "ems" : null;
		for (Object e : q.store.list("express")) {
			if (((JSONObject) e).getString("exp_code").equals(code)) {
				data.put("express", e);
				data.put("logistics_info", new JSONArray());
				return data;
			}
		}
		throw new Fail("无法识别该快递单号，请手动选择快递公司");
	}

	static JSONObject express(Store store, String expId) {
		for (Object e : store.list("express")) {
			if (((JSONObject) e).getString("exp_id").equals(expId)) {
				return (JSONObject) e;
			}
		}
		return null;
	}

	/** the buyer confirms receipt of the shipped order: the seller is paid */
	static Object conReceipt(Req q) {
		JSONObject o = buyers(q);
		if (!Orders.SHIPPED.equals(o.getString("status"))) {
			throw new Fail("订单当前状态不能确认收货");
		}
		Orders.of(q.store).receive(q.store, o, "买家已确认收货");
		return null;
	}

	/** the buyer takes 3 more days to confirm receipt, once */
	static Object delayReceipt(Req q) {
		JSONObject o = buyers(q);
		if (!Orders.SHIPPED.equals(o.getString("status"))) {
			throw new Fail("订单当前状态不能延长收货");
		}
		if ("1".equals(o.getString("delayed_status"))) {
			throw new Fail("每笔订单只能延长收货一次");
		}
		o.put("delayed_status", "1");
		return null;
	}

	// ---- refunds

	/** the buyer asks a refund of its paid or shipped order; one refund at a time */
	static Object applyOrderRefund(Req q) {
		JSONObject o = buyers(q);
		String s = o.getString("status");
		if (!Orders.PAID.equals(s) && !Orders.SHIPPED.equals(s)) {
			throw new Fail("订单当前状态不能申请退款");
		}
		for (JSONObject x : Orders.of(q.store).orders) {
			if (x.getString("buyer_id").equals(o.getString("buyer_id")) && Orders.REFUNDING.equals(x.getString("status"))) {
				throw new Fail("您有一笔退款尚未处理结束，暂不能申请新的退款");
			}
		}
		o.put("prev_status", s);
		o.put("status", Orders.REFUNDING);
		o.put("refund_status", Orders.REFUND_ASKED);
		o.put("refund_time", Store.now());
		o.put("refund_code", Orders.code("TK", o.getString("order_id")));
		o.put("refund_type", Orders.PAID.equals(s) ? "仅退款" : "退货退款");
		o.put("refund_reason", q.param("refund_reason", "未填写"));
		Orders.notice(q.store, o, o.getString("seller_id"), q.member(), Notices.REFUND, "退款申请",
				"买家申请退款" + Wallet.text(o.getDoubleValue("amount_payable")) + "元，请及时处理：" + o.getString("mer_title"));
		return null;
	}

	/**
	 * The seller agrees (refund_type agree, or none: ApplyRefundActivity's button) and the buyer is
	 * paid back, or refuses (no_agree, with refund_reason) and the order goes on; the buyer, calling
	 * it without refund_type, asks the platform to step in.
	 */
	static Object handleOrderRefund(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		String type = q.param("refund_type", "");
		String refund = o.getString("refund_status");
		if (me.equals(o.getString("buyer_id"))) {
			if (!type.isEmpty()) {
				throw new Fail("只有卖家可以处理退款");
			}
			boolean open = Orders.REFUNDING.equals(o.getString("status")) && Orders.REFUND_ASKED.equals(refund);
			boolean refused = Orders.REFUND_REFUSED.equals(refund)
					&& (Orders.PAID.equals(o.getString("status")) || Orders.SHIPPED.equals(o.getString("status")));
			if (!open && !refused) {
				throw new Fail(Orders.REFUND_PLATFORM.equals(refund) ? "平台已介入处理，请耐心等待" : "该订单没有待处理的退款");
			}
			if (refused) {
				o.put("prev_status", o.getString("status"));
				o.put("status", Orders.REFUNDING);
			}
			o.put("refund_status", Orders.REFUND_PLATFORM);
			Orders.notice(q.store, o, o.getString("seller_id"), q.member(), Notices.REFUND, "平台介入",
					"买家已申请平台介入处理退款：" + o.getString("mer_title"));
			return null;
		}
		if (!Orders.REFUNDING.equals(o.getString("status"))) {
			throw new Fail("该订单没有待处理的退款");
		}
		if ("no_agree".equals(type)) {
			if (!Orders.REFUND_ASKED.equals(refund)) {
				throw new Fail("平台已介入处理，请等待处理结果");
			}
			String why = q.need("refund_reason", "请填写拒绝退款的理由");
			o.put("status", o.getString("prev_status"));
			o.put("refund_status", Orders.REFUND_REFUSED);
			Orders.notice(q.store, o, o.getString("buyer_id"), q.member(), Notices.REFUND, "退款被拒绝",
					"卖家拒绝了您的退款申请：" + why + "。如有异议可申请平台介入：" + o.getString("mer_title"));
			return null;
		}
		if (!type.isEmpty() && !"agree".equals(type)) {
			throw new Fail("处理类型不正确");
		}
		Orders.of(q.store).refund(q.store, o, "卖家已同意退款");
		return null;
	}

	// ---- helpers

	/** the order (order_id) whose buyer or seller the member is, the time rules applied first, or Fail */
	static JSONObject order(Req q, String me) {
		Orders orders = Orders.of(q.store);
		orders.tick(q.store);
		return orders.mine(q.need("order_id", "订单不存在"), me);
	}

	/** the order (order_id) whose buyer the member is, or Fail */
	static JSONObject buyers(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		if (!me.equals(o.getString("buyer_id"))) {
			throw new Fail("只有买家可以这样做");
		}
		return o;
	}

	/** the order (order_id) whose seller the member is, or Fail */
	static JSONObject sellers(Req q) {
		String me = q.memberId();
		JSONObject o = order(q, me);
		if (!me.equals(o.getString("seller_id"))) {
			throw new Fail("只有卖家可以这样做");
		}
		return o;
	}

	/** the text without what would break Alipay's quoted fields */
	static String plain(String s) {
		return s == null ? "" : s.replaceAll("[\"&\\r\\n]", " ").trim();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
