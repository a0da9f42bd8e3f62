// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

/** couponApi: the member's red packets by state, their counts, those an order may use, the referral share. */
public class CouponApi {

	public static void register(Routes r) {
		r.api("couponApi/getCouponNumber", CouponApi::getCouponNumber);
		r.api("couponApi/getMemCouponList", CouponApi::getMemCouponList);
		r.api("couponApi/getCanUsedMemCouponList", CouponApi::getCanUsedMemCouponList);
		r.api("couponApi/checkIsExistRegisterCoupon", CouponApi::checkIsExistRegisterCoupon);
	}

	/** GetMemCouponCountExtBean: unused, used, overdue */
	static Object getCouponNumber(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		Coupons c = Coupons.of(q.store);
		JSONObject o = new JSONObject(true);
		o.put("unused", c.inState(me, Coupons.UNUSED).size());
		o.put("used", c.inState(me, Coupons.USED).size());
		o.put("overdue", c.inState(me, Coupons.EXPIRED).size());
		return o;
	}

	/** MemCouponExtBean: a page of the member's red packets in a state (0 unused, 1 used, 2 expired) */
	static Object getMemCouponList(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		String state = q.param("status", Coupons.UNUSED);
		if (!state.equals(Coupons.UNUSED) && !state.equals(Coupons.USED) && !state.equals(Coupons.EXPIRED)) {
			throw new Fail("状态不正确");
		}
		return Goods.page(q, "memCouponList", Coupons.of(q.store).inState(me, state), 15, Coupons::view);
	}

	/** MemCouponExtBean: the red packets an order of the item (mer_id) may use, the biggest first */
	static Object getCanUsedMemCouponList(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		JSONObject item = Goods.of(q.store).live(q.need("mer_id", "宝贝不存在或已删除"));
		List<JSONObject> list = Coupons.of(q.store).usable(q.store, me, item.getString("mer_id"), Orders.amount(item));
		return Goods.page(q, "memCouponList", list, Math.max(1, list.size()), Coupons::view);
	}

	/**
	 * TuijiayoujiangStateExtBean: what the member shares to refer friends (title, content, the
	 * link with its phone number as the referrer, a picture). A friend who registers with it gets
	 * the new member's red packet and the member a reward.
	 */
	static Object checkIsExistRegisterCoupon(Req q) {
		JSONObject m = q.member();
		JSONObject o = new JSONObject(true);
		o.put("title", "送你一个好闲置新人红包");
		o.put("content", "注册好闲置即得10元新人红包，注册时填写推荐人手机号" + m.getString("telephone") + "，我也能得到红包哦");
		o.put("share_url", q.store.baseUrl + "h5Api/redEnveloppeRule?recommended=" + m.getString("telephone"));
		o.put("image_url", q.store.baseUrl + "img/referral.png");
		return o;
	}
}
