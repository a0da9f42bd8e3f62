// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * memberApi's collects (a member's liked items) and follows (member_id follows sec_member_id),
 * kept in the Store's collects and attentions, which getMemberInfo counts.
 */
public class FollowApi {

	public static void register(Routes r) {
		r.api("memberApi/saveMemCollect", FollowApi::saveMemCollect);
		r.api("memberApi/deleteMemCollect", FollowApi::deleteMemCollect);
		r.api("memberApi/getMemCollectList", FollowApi::getMemCollectList);
		r.api("memberApi/saveMemAttention", FollowApi::saveMemAttention);
		r.api("memberApi/deleteMemAttention", FollowApi::deleteMemAttention);
		r.api("memberApi/getMemAttentionList", FollowApi::getMemAttentionList);
	}

	/** whether member a follows member b */
	public static boolean follows(Store store, String a, String b) {
		return attention(store, a, b) != null;
	}

	static JSONObject attention(Store store, String a, String b) {
		if (a == null || b == null) {
			return null;
		}
		for (JSONObject at : store.attentions) {
			if (a.equals(at.getString("member_id")) && b.equals(at.getString("sec_member_id"))) {
				return at;
			}
		}
		return null;
	}

	static JSONObject collect(Store store, String memberId, String merId) {
		for (JSONObject c : store.collects) {
			if (memberId.equals(c.getString("member_id")) && merId.equals(c.getString("mer_id"))) {
				return c;
			}
		}
		return null;
	}

	// ---- collects

	static Object saveMemCollect(Req q) {
		String me = q.memberId();
		JSONObject item = Goods.of(q.store).live(q.need("mer_id", "宝贝不存在或已删除"));
		String merId = item.getString("mer_id");
		if (collect(q.store, me, merId) != null) {
			throw new Fail("你已经收藏过这个宝贝了");
		}
		JSONObject c = new JSONObject(true);
		c.put("coll_id", q.store.nextId("collect", 1));
		c.put("member_id", me);
		c.put("mer_id", merId);
		c.put("create_at", Store.now());
		q.store.collects.add(c);
		return null;
	}

	static Object deleteMemCollect(Req q) {
		JSONObject c = collect(q.store, q.memberId(), q.need("mer_id", "宝贝不存在或已删除"));
		if (c == null) {
			throw new Fail("你还没有收藏这个宝贝");
		}
		q.store.collects.remove(c);
		return null;
	}

	/** MemCollectExtBean: the items member_id (else the signed-in member) collected, latest first */
	static Object getMemCollectList(Req q) {
		String id = q.param("member_id", null);
		String me = q.memberIdOrNull();
		if (id == null) {
			id = q.memberId();
		}
		Goods g = Goods.of(q.store);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int n = q.store.collects.size() - 1; n >= 0; n--) {
			JSONObject c = q.store.collects.get(n);
			JSONObject item = g.item(c.getString("mer_id"));
			if (id.equals(c.getString("member_id")) && item != null && !"1".equals(item.getString("deleted"))) {
				found.add(item);
			}
		}
		return Goods.page(q, "memCollectList", found, MerchandiseApi.PAGE_SIZE, i -> g.view(q.store, i, me));
	}

	// ---- follows

	/** the signed-in member follows sec_member_id, who hears of it */
	static Object saveMemAttention(Req q) {
		JSONObject me = q.member();
		String meId = me.getString("member_id");
		String other = q.need("sec_member_id", "用户不存在");
		if (q.store.memberById(other) == null) {
			throw new Fail("用户不存在");
		}
		if (other.equals(meId)) {
			throw new Fail("不能关注自己");
		}
		if (follows(q.store, meId, other)) {
			throw new Fail("你已经关注过TA了");
		}
		JSONObject a = new JSONObject(true);
		a.put("att_id", q.store.nextId("attention", 1));
		a.put("member_id", meId);
		a.put("sec_member_id", other);
		a.put("type", "0");
		a.put("create_at", Store.now());
		q.store.attentions.add(a);
		Notices.add(q.store, other, Notices.NOTICE, Notices.FOLLOW, me, me.getString("nickname"), "关注了你", meId);
		return null;
	}

	static Object deleteMemAttention(Req q) {
		JSONObject a = attention(q.store, q.memberId(), q.need("sec_member_id", "用户不存在"));
		if (a == null) {
			throw new Fail("你还没有关注TA");
		}
		q.store.attentions.remove(a);
		return null;
	}

	/**
	 * MemAttentionExtBean: type "0" whom member_id (else the signed-in member) follows, "1" who
	 * follows them; each row with the other member's name and head, and is_attention whether the
	 * signed-in member follows that one.
	 */
	static Object getMemAttentionList(Req q) {
		String id = q.param("member_id", null);
		String me = q.memberIdOrNull();
		if (id == null) {
			id = q.memberId();
		}
		boolean fans = "1".equals(q.param("type", "0"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int n = q.store.attentions.size() - 1; n >= 0; n--) {
			JSONObject a = q.store.attentions.get(n);
			if (id.equals(a.getString(fans ? "sec_member_id" : "member_id"))) {
				found.add(a);
			}
		}
		return Goods.page(q, "memAttentionList", found, MerchandiseApi.PAGE_SIZE, a -> {
			String other = a.getString(fans ? "member_id" : "sec_member_id");
			JSONObject o = new JSONObject(true);
			o.put("att_id", a.getString("att_id"));
			o.put("member_id", a.getString("member_id"));
			o.put("sec_member_id", a.getString("sec_member_id"));
			Object at = a.get("create_at");
			o.put("create_at", at instanceof Number ? at : Goods.millis(String.valueOf(at)));
			o.put("member_name", Goods.name(q.store, other));
			o.put("image_url", Goods.head(q.store, other));
			o.put("is_attention", follows(q.store, me, other) ? "1" : "0");
			return o;
		});
	}
}
