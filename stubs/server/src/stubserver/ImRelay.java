// Stand-in for the Yuntongxun IM service (the app's chat): part of the stand-in for the app's
// backend, see StubServer. The IM client's stand-in posts each text message here and fetches what
// waits for its member; accounts are the members' ids, and no token is asked for.
package stubserver;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * imRelay/login (member) starts the member's newest login, ending the one before it, and answers
 * {login}; imRelay/send (from, to, text) queues a message for `to` and answers {msgId, time};
 * imRelay/fetch (member, login) answers [{msgId, from, to, text, time}], the member's waiting
 * messages in the order sent, and removes them; a login that a newer one ended is refused with
 * KICKED_OFF.
 */
public class ImRelay {

	/** the IM service's code for a login that a newer login of its member has ended */
	static final String KICKED_OFF = "175";

	/** member id -> messages waiting for it */
	private final Map<String, Deque<JSONObject>> waiting = new HashMap<String, Deque<JSONObject>>();
	/** member id -> its newest login */
	private final Map<String, Integer> logins = new HashMap<String, Integer>();

	public static void register(Routes r) {
		r.api("imRelay/login", ImRelay::login);
		r.api("imRelay/send", ImRelay::send);
		r.api("imRelay/fetch", ImRelay::fetch);
	}

	static Object login(Req q) {
		String member = q.need("member", "账号不能为空");
		JSONObject o = new JSONObject(true);
		o.put("login", q.store.part(ImRelay.class).logins.merge(member, 1, Integer::sum));
		return o;
	}

	static Object send(Req q) {
		String from = q.need("from", "发送者不能为空");
		String to = q.need("to", "接收者不能为空");
		String text = q.need("text", "消息内容不能为空");
		JSONObject m = new JSONObject(true);
		m.put("msgId", "m" + q.store.nextId("imMessage", 1));
		m.put("from", from);
		m.put("to", to);
		m.put("text", text);
		m.put("time", System.currentTimeMillis());
		q.store.part(ImRelay.class).waiting.computeIfAbsent(to, k -> new ArrayDeque<JSONObject>()).add(m);
		JSONObject o = new JSONObject(true);
		o.put("msgId", m.getString("msgId"));
		o.put("time", m.getLongValue("time"));
		return o;
	}

	static Object fetch(Req q) {
		String member = q.need("member", "接收者不能为空");
		if (!q.param("login", "").equals(String.valueOf(q.store.part(ImRelay.class).logins.get(member)))) {
			throw new Fail(KICKED_OFF);
		}
		Deque<JSONObject> box = q.store.part(ImRelay.class).waiting.remove(member);
		JSONArray a = new JSONArray();
		if (box != null) {
			a.addAll(box);
		}
		return a;
	}
}
