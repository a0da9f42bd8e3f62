// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The market's own data: items (sale items and give-aways) with their comments and reports, the
 * applications for give-aways and the hand-overs made of them (the app's Share), and the items
 * entered in special subjects. Reached through Goods.of(store); the Store seeds the items
 * of data.json ("merchandise", owned by its "sellers"). Other groups use item(), setStatus() and
 * view(); the collects and follows are the Store's (collects, attentions).
 */
public class Goods {

	/** an item's status: on sale, ordered and not yet paid, sold, taken off the shelf */
	public static final String ON_SALE = "0";
	public static final String ORDERED = "1";
	public static final String SOLD = "2";
	public static final String OFF_SHELF = "3";

	/** the fields an item keeps as the app sends them; view() adds the rest of the ProductBean */
	private static final String[] FIELDS = { "mer_id", "member_id", "title", "description", "cate_id", "cate_name",
			"cate_parentId", "cate_parentName", "qua_id", "qua_name", "brand_id", "brand_name", "size_id", "size_name",
			"crowd_id", "crowd_type", "source", "carriage_type", "neg_price", "status", "deleted", "create_at",
			"update_at", "release_time", "ori_price", "sale_price", "carriage", "views_number", "exposure_number",
			"order_status", "order_time" };

	/** items: FIELDS, images [{image_name, image_width, image_height}] (the first is the cover), sort_time */
	public final List<JSONObject> items = new ArrayList<JSONObject>();
	/** comments: comm_id, mer_id, member_id, comment, re_member_id, create_at */
	public final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** reports: mc_id, mer_id, member_id, reason, create_at */
	public final List<JSONObject> complaints = new ArrayList<JSONObject>();
	/**
	 * applications for give-aways: wp_id, mer_id, member_id, address_id, rec_name, telephone, area,
	 * address, message, voice (upload key), create_at, status ("0" waiting, "1" chosen, "2" not)
	 */
	public final List<JSONObject> wanted = new ArrayList<JSONObject>();
	/**
	 * give-aways handed to an applicant, as the app's Share: member_* is the taker,
	 * share_member_id/share_name/share_head the giver; status "0" to ship, "1" shipped
	 */
	public final List<JSONObject> shares = new ArrayList<JSONObject>();

	/** the server's market, seeded from data.json when the store loads it */
	public static Goods of(Store store) {
		return store.part(Goods.class);
	}

	/** the sellers of the seeded items become members (they can't sign in); then the items */
	void seed(Store store) {
		for (Object o : store.list("sellers")) {
			JSONObject s = (JSONObject) o;
			String id = s.getString("member_id");
			if (store.memberById(id) == null && store.memberByPhone(s.getString("telephone")) == null) {
				JSONObject m = new JSONObject(true);
				m.putAll(s);
				m.put("introduction", "");
				m.put("status", "1");
				m.put("auth_status", "0");
				m.put("is_edit_nickname", "1");
				m.put("create_at", s.getString("create_at") == null ? Store.now() : s.getString("create_at"));
				store.members.put(id, m);
			}
		}
		for (Object o : store.list("merchandise")) {
			JSONObject s = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			for (String k : FIELDS) {
				item.put(k, s.get(k) == null ? "" : s.get(k));
			}
			for (String k : new String[] { "ori_price", "sale_price", "carriage" }) {
				item.put(k, s.getDoubleValue(k));
			}
			item.put("views_number", s.getLongValue("views_number"));
			item.put("exposure_number", 0);
			item.put("status", s.getString("status") == null ? ON_SALE : s.getString("status"));
			item.put("deleted", "0");
			item.put("create_at", item.getString("release_time"));
			item.put("update_at", item.getString("release_time"));
			item.put("order_status", null);
			item.put("order_time", null);
			item.put("images", pictures(s.getString("first_picture"), s.getString("other_pictures")));
			item.put("sort_time", millis(item.getString("release_time")));
			items.add(item);
		}
	}

	// ---- items

	/** the item (deleted ones too), or null */
	public JSONObject item(String merId) {
		for (JSONObject i : items) {
			if (i.getString("mer_id").equals(merId)) {
				return i;
			}
		}
		return null;
	}

	/** the item unless it is deleted, or Fail */
	public JSONObject live(String merId) {
		JSONObject i = merId == null ? null : item(merId);
		if (i == null || "1".equals(i.getString("deleted"))) {
			throw new Fail("宝贝不存在或已删除");
		}
		return i;
	}

	/** the item the member owns, or Fail */
	public JSONObject owned(String merId, String memberId) {
		JSONObject i = live(merId);
		if (!i.getString("member_id").equals(memberId)) {
			throw new Fail("只能操作自己发布的宝贝");
		}
		return i;
	}

	/**
	 * Sets an item's status (ON_SALE, ORDERED, SOLD, OFF_SHELF); ORDERED also stamps order_time,
	 * as the detail screen counts the minutes left to pay from it. The special subjects' copies
	 * follow.
	 */
	public void setStatus(Store store, JSONObject item, String status) {
		item.put("status", status);
		item.put("order_time", ORDERED.equals(status) ? Store.now() : null);
		item.put("update_at", Store.now());
		syncEntries(store, item);
	}

	/** the special subjects' copies of the item (SpecialSubjectItem) take its title, prices, status */
	void syncEntries(Store store, JSONObject item) {
		for (Object s : store.list("specialSubjects")) {
			for (Object e : entries((JSONObject) s)) {
				JSONObject entry = (JSONObject) e;
				if (entry.getString("mer_id").equals(item.getString("mer_id"))) {
					entry.put("mer_status", "1".equals(item.getString("deleted")) ? OFF_SHELF : item.getString("status"));
					entry.put("mer_title", item.getString("title"));
					entry.put("ori_price", item.getDoubleValue("ori_price"));
					entry.put("sale_price", item.getDoubleValue("sale_price"));
					entry.put("window_image", item.getJSONArray("images").isEmpty() ? ""
							: item.getJSONArray("images").getJSONObject(0).getString("image_name"));
					entry.put("window_image_url", cover(store, item));
				}
			}
		}
	}

	/** "key*width*height" (first) and "key*w*h,key*w*h" (others) as the item's pictures */
	static JSONArray pictures(String first, String others) {
		JSONArray a = new JSONArray();
		List<String> keys = new ArrayList<String>();
		keys.add(first);
		if (others != null && !others.isEmpty()) {
			for (String k : others.split(",")) {
				keys.add(k);
			}
		}
		for (String k : keys) {
			if (k == null || k.trim().isEmpty()) {
				continue;
			}
			String[] p = k.trim().split("\\*");
			JSONObject img = new JSONObject(true);
			img.put("image_name", p[0]);
			img.put("image_width", p.length > 1 ? (int) number(p[1]) : 0);
			img.put("image_height", p.length > 2 ? (int) number(p[2]) : 0);
			a.add(img);
		}
		return a;
	}

	/** the item as the app's ProductBean reads it, for the viewer (null: nobody signed in) */
	public JSONObject view(Store store, JSONObject item, String viewer) {
		JSONObject o = new JSONObject(true);
		for (String k : FIELDS) {
			o.put(k, item.get(k));
		}
		String merId = item.getString("mer_id");
		String seller = item.getString("member_id");
		o.put("member_name", name(store, seller));
		o.put("image_url", head(store, seller));
		JSONArray images = new JSONArray();
		JSONArray pictures = item.getJSONArray("images");
		for (int n = 0; n < pictures.size(); n++) {
			JSONObject p = pictures.getJSONObject(n);
			JSONObject img = new JSONObject(true);
			img.put("mer_id", merId);
			img.put("image_name", p.getString("image_name"));
			img.put("image_url", store.fileUrl(p.getString("image_name")));
			img.put("image_width", p.getIntValue("image_width"));
			img.put("image_height", p.getIntValue("image_height"));
			// the app marks the cover with "0"
			img.put("isFirst_img", n == 0 ? "0" : "1");
			images.add(img);
		}
		o.put("merImageList", images);
		JSONObject cover = images.isEmpty() ? null : images.getJSONObject(0);
		o.put("first_img", cover == null ? "" : cover.getString("image_url"));
		o.put("image_width", cover == null ? 0 : cover.getIntValue("image_width"));
		o.put("image_height", cover == null ? 0 : cover.getIntValue("image_height"));
		o.put("income", item.getDoubleValue("sale_price"));
		o.put("descp", item.getString("description"));
		if (item.getString("exposure_time") != null) {
			o.put("exposure_time", millis(item.getString("exposure_time")));
		}
		int collects = 0;
		boolean collected = false;
		for (JSONObject c : store.collects) {
			if (merId.equals(c.getString("mer_id"))) {
				collects++;
				collected |= viewer != null && viewer.equals(c.getString("member_id"));
			}
		}
		o.put("collection_number", collects);
		o.put("collected", collected);
		o.put("comment_number", commentsOf(merId).size());
		o.put("attentioned", viewer != null && FollowApi.follows(store, viewer, seller));
		boolean wants = false;
		for (JSONObject w : wanted) {
			wants |= merId.equals(w.getString("mer_id")) && w.getString("member_id").equals(viewer);
		}
		o.put("wanted", wants);
		JSONObject share = shareOf(merId);
		o.put("sendToWP", share != null);
		o.put("share_id", share == null ? "" : share.getString("share_id"));
		o.put("share_code", share == null ? "" : share.getString("share_code"));
		o.put("share_status", share == null ? "" : share.getString("status"));
		o.put("getter_id", share == null ? "" : share.getString("member_id"));
		o.put("getter_name", share == null ? "" : share.getString("member_name"));
		o.put("getter_head", share == null ? "" : share.getString("member_head"));
		return o;
	}

	/** the URL of the item's cover picture ("" without pictures): view()'s first_img */
	public static String cover(Store store, JSONObject item) {
		JSONArray images = item.getJSONArray("images");
		return images.isEmpty() ? "" : store.fileUrl(images.getJSONObject(0).getString("image_name"));
	}

	/** newest first: by release (an exposure counts as a release) */
	static final Comparator<JSONObject> NEWEST = (a, b) -> Long.compare(b.getLongValue("sort_time"),
			a.getLongValue("sort_time"));

	// ---- comments, applications, shares

	/** the item's comments, newest first */
	public List<JSONObject> commentsOf(String merId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int n = comments.size() - 1; n >= 0; n--) {
			if (comments.get(n).getString("mer_id").equals(merId)) {
				list.add(comments.get(n));
			}
		}
		return list;
	}

	/** a comment as the app's CommentBean reads it */
	public JSONObject commentView(Store store, JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.putAll(c);
		o.put("member_name", name(store, c.getString("member_id")));
		o.put("image_url", head(store, c.getString("member_id")));
		String re = c.getString("re_member_id");
		o.put("re_member_name", re == null || re.isEmpty() ? "" : name(store, re));
		return o;
	}

	/** the item's applications, earliest first */
	public List<JSONObject> wantedOf(String merId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : wanted) {
			if (w.getString("mer_id").equals(merId)) {
				list.add(w);
			}
		}
		return list;
	}

	/** an application as the app's WantPersonBean reads it */
	public JSONObject wantedView(Store store, JSONObject w) {
		JSONObject o = new JSONObject(true);
		o.putAll(w);
		o.put("nickname", name(store, w.getString("member_id")));
		o.put("image_url", head(store, w.getString("member_id")));
		String voice = w.getString("voice");
		o.put("voice_url", voice == null || voice.isEmpty() ? "" : store.fileUrl(voice));
		return o;
	}

	/** the hand-over of a give-away, or null while nobody has been picked */
	public JSONObject shareOf(String merId) {
		for (JSONObject s : shares) {
			if (s.getString("mer_id").equals(merId)) {
				return s;
			}
		}
		return null;
	}

	public JSONObject share(String shareId) {
		for (JSONObject s : shares) {
			if (s.getString("share_id").equals(shareId)) {
				return s;
			}
		}
		return null;
	}

	// ---- special subjects (their records are the catalogue's; entries are kept in them)

	/** the catalogue's subject, or Fail */
	public static JSONObject subject(Store store, String ssId) {
		for (Object o : store.list("specialSubjects")) {
			JSONObject s = (JSONObject) o;
			if (s.getString("ss_id").equals(ssId) && !"0".equals(s.getString("is_enabled"))) {
				return s;
			}
		}
		throw new Fail("专场不存在");
	}

	/** the subject's entries (SpecialSubjectItem), never null */
	public static JSONArray entries(JSONObject subject) {
		JSONArray a = subject.getJSONArray("specialSubjectItems");
		if (a == null) {
			a = new JSONArray();
			subject.put("specialSubjectItems", a);
		}
		return a;
	}

	// ---- helpers

	public static String name(Store store, String memberId) {
		JSONObject m = store.memberById(memberId);
		return m == null || m.getString("nickname") == null ? "" : m.getString("nickname");
	}

	public static String head(Store store, String memberId) {
		JSONObject m = store.memberById(memberId);
		return m == null ? "" : store.fileUrl(m.getString("image_url"));
	}

	/** {LIST: the page's rows, total, page, rows}: the app's paged reply (ProductExtBean and the like) */
	public static JSONObject page(Req q, String listName, List<JSONObject> all, int defaultRows) {
		return page(q, listName, all, defaultRows, x -> x);
	}

	/** the same, each row of the page as view makes it */
	public static JSONObject page(Req q, String listName, List<JSONObject> all, int defaultRows,
			Function<JSONObject, Object> view) {
		int page = Math.max(1, q.intParam("page", 1));
		int rows = q.intParam("rows", defaultRows);
		if (rows <= 0) {
			rows = defaultRows;
		}
		JSONArray a = new JSONArray();
		for (int n = (page - 1) * rows; n < all.size() && n < page * rows; n++) {
			a.add(view.apply(all.get(n)));
		}
		JSONObject o = new JSONObject(true);
		o.put(listName, a);
		o.put("total", all.size());
		o.put("page", page);
		o.put("rows", rows);
		return o;
	}

	/** the number in the text ("" and junk: 0) */
	static double number(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** yyyy-MM-dd HH:mm:ss as epoch ms (0 when not a time) */
	public static long millis(String time) {
		try {
			return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** the text URL-encoded, for the fields the app URL-decodes before showing them */
	public static String encode(String text) {
		return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
