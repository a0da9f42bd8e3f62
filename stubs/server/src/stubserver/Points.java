// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * The members' points and their history (the app's ScoreLogsBean). A member earns 100 on
 * registering and, as a buyer, one a yuan paid when confirming receipt; the points shop spends them.
 */
public class Points {

	/** log types: an exchange in the points shop (IntegralDetailActivity's EXCHANGE), a bonus */
	public static final String EXCHANGE = "1";
	public static final String BONUS = "0";

	public static final int REGISTER_BONUS = 100;

	/** member_id -> points */
	public final Map<String, Integer> scores = new HashMap<String, Integer>();
	/**
	 * sclog_id, member_id, type, source (1 兑换, 0 奖励), title, commodity_id, commodity_name,
	 * card_id, card_code, expiry_date, status (2 兑换成功, 1 获得), variable (signed), create_time (ms)
	 */
	public final List<JSONObject> logs = new ArrayList<JSONObject>();

	public static Points of(Store store) {
		return store.part(Points.class);
	}

	static void registered(Store store, JSONObject member) {
		of(store).bonus(store, member.getString("member_id"), REGISTER_BONUS, "新用户注册");
	}

	public int score(String memberId) {
		Integer s = scores.get(memberId);
		return s == null ? 0 : s;
	}

	/** points earned, with their log entry ("积分奖励-reason") */
	public JSONObject bonus(Store store, String memberId, int points, String reason) {
		JSONObject l = log(store, memberId, BONUS, points, reason);
		l.put("source", "0");
		l.put("status", "1");
		return l;
	}

	/** points added (or, negative, spent) with a new log entry the caller completes */
	public JSONObject log(Store store, String memberId, String type, int variable, String name) {
		scores.put(memberId, score(memberId) + variable);
		JSONObject l = new JSONObject(true);
		l.put("sclog_id", store.nextId("scorelog", 1));
		l.put("member_id", memberId);
		l.put("type", type);
		l.put("source", "");
		l.put("title", EXCHANGE.equals(type) ? "积分兑换" : "积分奖励");
		l.put("commodity_id", "");
		l.put("commodity_name", name);
		l.put("card_id", "");
		l.put("card_code", "");
		l.put("expiry_date", "");
		l.put("status", "");
		l.put("variable", variable);
		l.put("create_time", System.currentTimeMillis());
		logs.add(l);
		return l;
	}
}
