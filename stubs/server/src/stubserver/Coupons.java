// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * The members' red packets (the app's MemCoupon). A new member gets one, and so does the member
 * who referred it; points buy more. An order uses one (at most three a day), which a cancelled or
 * refunded order gives back.
 */
public class Coupons {

	/** types: an all-purpose red packet, a referral reward, a special subject's coupon (ss_id) */
	public static final String GENERAL = "0";
	public static final String REFERRAL = "1";
	public static final String SUBJECT = "2";

	/** states, as getMemCouponList's status asks for them */
	public static final String UNUSED = "0";
	public static final String USED = "1";
	public static final String EXPIRED = "2";

	/** red packets an order may use a day */
	public static final int DAILY_LIMIT = 3;

	/**
	 * mc_id, member_id, type, title, denomination, use_quota (least order amount), use_start,
	 * use_end (yyyy-MM-dd, last day), status (UNUSED or USED; EXPIRED is read from use_end), ss_id,
	 * order_id, use_time, create_at
	 */
	public final List<JSONObject> coupons = new ArrayList<JSONObject>();

	public static Coupons of(Store store) {
		return store.part(Coupons.class);
	}

	/** the red packets of a new member, and its referrer's reward */
	static void registered(Store store, JSONObject member) {
		Coupons c = of(store);
		c.issue(store, member.getString("member_id"), GENERAL, "新人红包", 10, 50, 30, "");
		String referrer = member.getString("recommended");
		if (referrer != null && store.memberById(referrer) != null) {
			c.issue(store, referrer, REFERRAL, "推荐有奖红包", 5, 20, 30, "");
		}
	}

	/** a new unused red packet, valid for days from today */
	public JSONObject issue(Store store, String memberId, String type, String title, double denomination, double quota,
			int days, String ssId) {
		JSONObject c = new JSONObject(true);
		c.put("mc_id", store.nextId("coupon", 1));
		c.put("member_id", memberId);
		c.put("type", type);
		c.put("title", title);
		c.put("denomination", denomination);
		c.put("use_quota", quota);
		c.put("use_start", day(0));
		c.put("use_end", day(days));
		c.put("status", UNUSED);
		c.put("ss_id", ssId);
		c.put("order_id", "");
		c.put("use_time", "");
		c.put("create_at", Store.now());
		coupons.add(c);
		return c;
	}

	/** UNUSED, USED or EXPIRED */
	public static String state(JSONObject c) {
		if (USED.equals(c.getString("status"))) {
			return USED;
		}
		return c.getString("use_end").compareTo(day(0)) < 0 ? EXPIRED : UNUSED;
	}

	/** the red packet as MemCoupon reads it, status its state */
	public static JSONObject view(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.putAll(c);
		o.put("status", state(c));
		return o;
	}

	/** the member's red packet, or null */
	public JSONObject coupon(String memberId, String mcId) {
		for (JSONObject c : coupons) {
			if (c.getString("mc_id").equals(mcId) && c.getString("member_id").equals(memberId)) {
				return c;
			}
		}
		return null;
	}

	/** the member's red packets in a state, newest first */
	public List<JSONObject> inState(String memberId, String state) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int n = coupons.size() - 1; n >= 0; n--) {
			JSONObject c = coupons.get(n);
			if (c.getString("member_id").equals(memberId) && state(c).equals(state)) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * The member's red packets an order of the item for the amount may use, the biggest first: unused,
	 * the amount reaching its quota and exceeding its value, a subject's coupon only for the
	 * subject's items.
	 */
	public List<JSONObject> usable(Store store, String memberId, String merId, double amount) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : inState(memberId, UNUSED)) {
			if (c.getDoubleValue("use_quota") <= amount && c.getDoubleValue("denomination") < amount
					&& (!SUBJECT.equals(c.getString("type")) || inSubject(store, c.getString("ss_id"), merId))) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparingDouble((JSONObject c) -> -c.getDoubleValue("denomination")));
		return list;
	}

	private static boolean inSubject(Store store, String ssId, String merId) {
		for (Object o : store.list("specialSubjects")) {
			JSONObject s = (JSONObject) o;
			if (s.getString("ss_id").equals(ssId)) {
				for (Object e : Goods.entries(s)) {
					if (merId.equals(((JSONObject) e).getString("mer_id"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** red packets the member's orders used today */
	public int usedToday(String memberId) {
		String today = day(0);
		int n = 0;
		for (JSONObject c : coupons) {
			if (c.getString("member_id").equals(memberId) && USED.equals(c.getString("status"))
					&& c.getString("use_time").startsWith(today)) {
				n++;
			}
		}
		return n;
	}

	public void use(JSONObject c, String orderId) {
		c.put("status", USED);
		c.put("order_id", orderId);
		c.put("use_time", Store.now());
	}

	/** the order's red packet back to its owner (it may have expired meanwhile) */
	public void release(String mcId) {
		for (JSONObject c : coupons) {
			if (c.getString("mc_id").equals(mcId)) {
				c.put("status", UNUSED);
				c.put("order_id", "");
				c.put("use_time", "");
			}
		}
	}

	/** yyyy-MM-dd, days from today */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
