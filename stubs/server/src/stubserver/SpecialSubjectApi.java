// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * specialSubjectApi: the catalogue's special subjects and the items members enter in them (kept
 * in each subject's specialSubjectItems, so the home feed's subject rows show them too).
 */
public class SpecialSubjectApi {

	public static void register(Routes r) {
		r.api("specialSubjectApi/getSpecialSubject", SpecialSubjectApi::getSpecialSubject);
		r.api("specialSubjectApi/getSpecialMerList", SpecialSubjectApi::getSpecialMerList);
		r.api("specialSubjectApi/checkEntered", SpecialSubjectApi::checkEntered);
		r.api("specialSubjectApi/entered", SpecialSubjectApi::entered);
	}

	/** SubjectExtBean: the subject (its visits counted) and isFull "1" when no more may enter */
	static Object getSpecialSubject(Req q) {
		JSONObject s = Goods.subject(q.store, q.need("ss_id", "专场不存在"));
		s.put("popularity", s.getIntValue("popularity") + 1);
		JSONObject o = new JSONObject(true);
		o.put("isFull", full(s) ? "1" : "0");
		o.put("specialSubject", s);
		return o;
	}

	static boolean full(JSONObject s) {
		return s.getIntValue("entered_number") >= s.getIntValue("max_entered_number");
	}

	/** ProductExtBean: the items entered in the subject, latest entry first */
	static Object getSpecialMerList(Req q) {
		Goods g = Goods.of(q.store);
		JSONObject s = Goods.subject(q.store, q.need("ss_id", "专场不存在"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray entries = Goods.entries(s);
		for (int n = entries.size() - 1; n >= 0; n--) {
			JSONObject item = g.item(entries.getJSONObject(n).getString("mer_id"));
			if (item != null && !"1".equals(item.getString("deleted"))) {
				found.add(item);
			}
		}
		return MerchandiseApi.viewPage(q, g, found, q.memberIdOrNull());
	}

	/** the member's entry in the subject, or null */
	static JSONObject entry(JSONObject subject, String memberId) {
		for (Object e : Goods.entries(subject)) {
			if (memberId.equals(((JSONObject) e).getString("member_id"))) {
				return (JSONObject) e;
			}
		}
		return null;
	}

	/**
	 * EnteredExtBean: isEntered "1" with the item the member entered, or "0" with the member's
	 * sale items on sale to choose from.
	 */
	static Object checkEntered(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		JSONObject s = Goods.subject(q.store, q.need("ss_id", "专场不存在"));
		JSONObject e = entry(s, me);
		JSONObject o = new JSONObject(true);
		if (e != null) {
			o.put("isEntered", "1");
			o.put("merchandise", g.view(q.store, g.item(e.getString("mer_id")), me));
			return o;
		}
		o.put("isEntered", "0");
		JSONArray list = new JSONArray();
		for (JSONObject i : g.items) {
			if (me.equals(i.getString("member_id")) && "0".equals(i.getString("source"))
					&& Goods.ON_SALE.equals(i.getString("status")) && !"1".equals(i.getString("deleted"))) {
				list.add(g.view(q.store, i, me));
			}
		}
		o.put("merchandiseList", list);
		return o;
	}

	/** the member enters one of their sale items on sale; once per subject, while there is room */
	static Object entered(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		JSONObject s = Goods.subject(q.store, q.need("ss_id", "专场不存在"));
		JSONObject item = g.owned(q.need("mer_id", "请选择要报名的宝贝"), me);
		if (!"0".equals(item.getString("source")) || !Goods.ON_SALE.equals(item.getString("status"))) {
			throw new Fail("只有出售中的宝贝才能报名");
		}
		if (entry(s, me) != null) {
			throw new Fail("你已经报名过这个专场了");
		}
		if (full(s)) {
			throw new Fail("报名人数已满");
		}
		JSONObject e = new JSONObject(true);
		e.put("si_id", q.store.nextId("subjectItem", 1));
		e.put("ss_id", s.getString("ss_id"));
		e.put("member_id", me);
		e.put("mer_id", item.getString("mer_id"));
		e.put("status", "1");
		e.put("is_in_window", "1");
		e.put("entered_time", System.currentTimeMillis());
		Goods.entries(s).add(e);
		g.syncEntries(q.store, item);
		s.put("entered_number", s.getIntValue("entered_number") + 1);
		s.put("release_number", s.getIntValue("release_number") + 1);
		return null;
	}
}
