// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * integralApi: the member's points and their history, and the points shop, whose items are
 * data.json's "commodities". An exchange spends the points, takes one off the stock and issues an
 * exchange code; a red-packet item also gives the member the red packet (its "denomination"), the
 * special subject's coupon when the item names an "ss_id".
 */
public class IntegralApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void register(Routes r) {
		r.api("integralApi/getMyScore", q -> {
			String me = q.memberId();
			Orders.of(q.store).tick(q.store);
			return Points.of(q.store).score(me);
		});
		r.api("integralApi/getMyScoreLogs", IntegralApi::getMyScoreLogs);
		r.api("integralApi/getCommodityList", IntegralApi::getCommodityList);
		r.api("integralApi/getCommodityById", q -> view(commodity(q.store, q.need("commodity_id", "商品不存在"))));
		r.api("integralApi/exchangeCommodity", IntegralApi::exchangeCommodity);
	}

	/** ScoreLogsExtBean: a page of the member's log, newest first */
	static Object getMyScoreLogs(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		List<JSONObject> logs = Points.of(q.store).logs;
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int n = logs.size() - 1; n >= 0; n--) {
			if (me.equals(logs.get(n).getString("member_id"))) {
				mine.add(logs.get(n));
			}
		}
		return Goods.page(q, "scoreLogs", mine, 30);
	}

	/** CommodityExtBean: a page of the items on offer */
	static Object getCommodityList(Req q) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : q.store.list("commodities")) {
			if ("1".equals(((JSONObject) o).getString("status"))) {
				list.add(view((JSONObject) o));
			}
		}
		return Goods.page(q, "commodityList", list, 10);
	}

	/**
	 * ExchangeCommodityExtBean (the log entry): the item must be on offer and in stock, the member
	 * must have the points and not have taken the item today; a real item goes to the member's
	 * default address.
	 */
	static Object exchangeCommodity(Req q) {
		JSONObject m = q.member();
		String me = m.getString("member_id");
		JSONObject c = commodity(q.store, q.need("commodity_id", "商品不存在"));
		Points points = Points.of(q.store);
		int need = c.getIntValue("need_score");
		if (c.getIntValue("surplus_number") <= 0) {
			throw new Fail("该商品已兑换完");
		}
		String today = Coupons.day(0);
		for (JSONObject l : points.logs) {
			if (me.equals(l.getString("member_id")) && c.getString("commodity_id").equals(l.getString("commodity_id"))
					&& today.equals(l.getString("exchange_day"))) {
				throw new Fail("今天已兑换过该商品，明天再来吧");
			}
		}
		if (points.score(me) < need) {
			throw new Fail("积分不足");
		}
		boolean coupon = "coupon".equals(c.getString("commodity_type"));
		if (!coupon && MemberApi.addresses(q.store, me).isEmpty()) {
			throw new Fail("请先添加收货地址");
		}
		c.put("surplus_number", c.getIntValue("surplus_number") - 1);
		c.put("employ_number", c.getIntValue("employ_number") + 1);
		JSONObject l = points.log(q.store, me, Points.EXCHANGE, -need, c.getString("commodity_name"));
		l.put("source", "1");
		l.put("status", "2");
		l.put("commodity_id", c.getString("commodity_id"));
		l.put("card_code", code());
		l.put("expiry_date", Coupons.day(30));
		l.put("exchange_day", today);
		if (coupon) {
			String ssId = c.containsKey("ss_id") ? c.getString("ss_id") : "";
			JSONObject mc = Coupons.of(q.store).issue(q.store, me, ssId.isEmpty() ? Coupons.GENERAL : Coupons.SUBJECT,
					c.getString("commodity_name"), c.getDoubleValue("denomination"), 0, 30, ssId);
			l.put("card_id", mc.getString("mc_id"));
		} else {
			JSONObject a = MemberApi.addresses(q.store, me).get(0);
			l.put("card_id", "");
			l.put("address", a.getString("rec_name") + " " + a.getString("telephone") + " " + a.getString("area")
					+ a.getString("address"));
		}
		return l;
	}

	static JSONObject commodity(Store store, String id) {
		for (Object o : store.list("commodities")) {
			JSONObject c = (JSONObject) o;
			if (c.getString("commodity_id").equals(id) && "1".equals(c.getString("status"))) {
				return c;
			}
		}
		throw new Fail("商品不存在或已下架");
	}

	/** CommodityBean / CommodityDetailExtBean: commodity_type 0 red packet, 1 real item; image_url the picture */
	static JSONObject view(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.putAll(c);
		o.put("commodity_type", "coupon".equals(c.getString("commodity_type")) ? "0" : "1");
		o.put("image_url", c.getString("picture_url"));
		return o;
	}

	/** an exchange code: 12 letters and digits that can't be mistaken for each other */
	static String code() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
