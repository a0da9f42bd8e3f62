// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * merchandiseApi: publishing and managing items (sale items, source 0, and give-aways, source 1),
 * the lists and detail, comments and reports, and the give-away flow (apply, pick, ship).
 */
public class MerchandiseApi {

	/** Const.PAGE_SIZE: the app's list pages */
	static final int PAGE_SIZE = 30;
	/** exposures an item may have a day */
	static final int EXPOSURES = 2;

	public static void register(Routes r) {
		r.api("merchandiseApi/saveMerchandise", q -> save(q, null));
		r.api("merchandiseApi/updateMerchandise", q -> save(q, q.need("mer_id", "宝贝不存在或已删除")));
		r.api("merchandiseApi/getMerchandiseById", q -> detail(q, false));
		r.api("merchandiseApi/getShareMerchandiseById", q -> detail(q, true));
		r.api("merchandiseApi/getMerchandiseList", MerchandiseApi::getMerchandiseList);
		r.api("merchandiseApi/getAttentionedMerList", MerchandiseApi::getAttentionedMerList);
		r.api("merchandiseApi/exposureMerchandise", MerchandiseApi::exposureMerchandise);
		r.api("merchandiseApi/unShelveMerchandise", q -> shelve(q, Goods.ON_SALE, Goods.OFF_SHELF, "只有出售中的宝贝才能下架"));
		r.api("merchandiseApi/reShelveMerchandise", q -> shelve(q, Goods.OFF_SHELF, Goods.ON_SALE, "只有已下架的宝贝才能重新上架"));
		r.api("merchandiseApi/deleteMerchandise", MerchandiseApi::deleteMerchandise);
		r.api("merchandiseApi/saveMerComment", MerchandiseApi::saveMerComment);
		r.api("merchandiseApi/deleteMerComment", MerchandiseApi::deleteMerComment);
		r.api("merchandiseApi/getMerCommentList", MerchandiseApi::getMerCommentList);
		r.api("merchandiseApi/saveMerComplaint", MerchandiseApi::saveMerComplaint);
		r.api("merchandiseApi/getShareMerchandiseList", MerchandiseApi::getShareMerchandiseList);
		r.api("merchandiseApi/saveWantedPerson", MerchandiseApi::saveWantedPerson);
		r.api("merchandiseApi/getWantedPersons", MerchandiseApi::getWantedPersons);
		r.api("merchandiseApi/getWantedPersonById", MerchandiseApi::getWantedPersonById);
		r.api("merchandiseApi/sendToWantedPerson", MerchandiseApi::sendToWantedPerson);
		r.api("merchandiseApi/shareShipments", MerchandiseApi::shareShipments);
		r.api("merchandiseApi/getMerchandiseListByWP", MerchandiseApi::getMerchandiseListByWP);
	}

	// ---- publishing

	/**
	 * saveMerchandise (merId null) or updateMerchandise: the PubSaleActivity form; pictures come as
	 * upload keys "key*width*height" (first_picture, other_pictures). Answers the item
	 * (ProductBean). A lower price on update tells the members who collected the item.
	 */
	static Object save(Req q, String merId) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		JSONObject item;
		if (merId == null) {
			item = new JSONObject(true);
			item.put("mer_id", q.store.nextId("merchandise", 1001));
			item.put("member_id", me);
			item.put("source", "1".equals(q.param("source", "0")) ? "1" : "0");
			item.put("status", Goods.ON_SALE);
			item.put("deleted", "0");
			item.put("views_number", 0L);
			item.put("exposure_number", 0);
			item.put("create_at", Store.now());
			item.put("release_time", Store.now());
			item.put("sort_time", System.currentTimeMillis());
		} else {
			item = g.owned(merId, me);
			if (Goods.ORDERED.equals(item.getString("status")) || Goods.SOLD.equals(item.getString("status"))) {
				throw new Fail("宝贝已被拍下，不能修改");
			}
		}
		String title = q.need("title", "请输入宝贝标题").trim();
		if (title.isEmpty()) {
			throw new Fail("请输入宝贝标题");
		}
		String first = q.need("first_picture", "请上传宝贝图片");
		boolean share = "1".equals(item.getString("source"));
		double oldPrice = item.getDoubleValue("sale_price");
		JSONObject next = new JSONObject(true);
		next.put("title", title);
		next.put("description", q.param("description", ""));
		next.put("brand_id", q.param("brand_id", ""));
		next.put("brand_name", q.param("brand_name", ""));
		if (share) {
			String crowd = q.need("crowd_type", "请选择分类");
			next.put("crowd_type", crowd);
			// ChooseCateShareActivity's two entries
			next.put("crowd_id", "婴幼儿".equals(crowd) ? "2" : "1");
			next.put("carriage_type", "0");
			next.put("carriage", 0.0);
			next.put("ori_price", 0.0);
			next.put("sale_price", 0.0);
			next.put("neg_price", "1");
			for (String k : new String[] { "cate_id", "cate_name", "cate_parentId", "cate_parentName", "qua_id",
					"qua_name", "size_id", "size_name" }) {
				next.put(k, "");
			}
		} else {
			next.put("cate_id", q.need("cate_id", "请选择分类"));
			for (String k : new String[] { "cate_name", "cate_parentId", "cate_parentName", "size_id", "size_name" }) {
				next.put(k, q.param(k, ""));
			}
			next.put("qua_id", q.need("qua_id", "请选择成色"));
			next.put("qua_name", q.param("qua_name", ""));
			double price = Goods.number(q.param("sale_price"));
			if (price <= 0) {
				throw new Fail("请输入正确的售价");
			}
			next.put("sale_price", price);
			next.put("ori_price", Goods.number(q.param("ori_price")));
			next.put("carriage", Goods.number(q.param("carriage")));
			next.put("carriage_type", q.param("carriage_type", "1"));
			next.put("neg_price", q.param("neg_price", "1"));
			next.put("crowd_id", "");
			next.put("crowd_type", "");
		}
		item.putAll(next);
		item.put("images", Goods.pictures(first, q.param("other_pictures")));
		item.put("update_at", Store.now());
		if (merId == null) {
			item.put("order_status", null);
			item.put("order_time", null);
			g.items.add(item);
		} else {
			g.syncEntries(q.store, item);
			if (!share && item.getDoubleValue("sale_price") < oldPrice) {
				priceDropped(q.store, g, item, oldPrice);
			}
		}
		return g.view(q.store, item, me);
	}

	/** a price notice (list 2) to each member who collected the item */
	static void priceDropped(Store store, Goods g, JSONObject item, double oldPrice) {
		JSONObject seller = store.memberById(item.getString("member_id"));
		for (JSONObject c : store.collects) {
			if (item.getString("mer_id").equals(c.getString("mer_id"))
					&& !c.getString("member_id").equals(item.getString("member_id"))) {
				JSONObject n = Notices.add(store, c.getString("member_id"), Notices.PRICE, Notices.PRICE_DROP, seller,
						item.getString("title"), "你收藏的宝贝降价了，现价￥" + price(item.getDoubleValue("sale_price")),
						item.getString("mer_id"));
				n.put("mer_image", Goods.cover(store, item));
				n.put("old_mer_price", oldPrice);
				n.put("now_mer_price", item.getDoubleValue("sale_price"));
			}
		}
	}

	static String price(double p) {
		return p == Math.floor(p) ? String.valueOf((long) p) : String.valueOf(p);
	}

	// ---- detail and lists

	/**
	 * ProductDetailExtBean: the item (its views counted), the first comments and, for a
	 * give-away, the applicants. The give-away screen URL-decodes the description.
	 */
	static Object detail(Req q, boolean share) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		String me = q.memberIdOrNull();
		if (!item.getString("member_id").equals(me)) {
			item.put("views_number", item.getLongValue("views_number") + 1);
		}
		JSONObject o = new JSONObject(true);
		JSONObject view = g.view(q.store, item, me);
		if (share) {
			view.put("description", Goods.encode(item.getString("description")));
		}
		o.put("merchandise", view);
		JSONArray comments = new JSONArray();
		for (JSONObject c : g.commentsOf(item.getString("mer_id"))) {
			if (comments.size() < 10) {
				comments.add(g.commentView(q.store, c));
			}
		}
		o.put("merComments", comments);
		JSONArray wp = new JSONArray();
		if (share) {
			for (JSONObject w : g.wantedOf(item.getString("mer_id"))) {
				wp.add(g.wantedView(q.store, w));
			}
		}
		o.put("wpList", wp);
		return o;
	}

	/**
	 * ProductExtBean. type=1: the signed-in member's own items (on sale, ordered, off the shelf);
	 * otherwise the market (on sale, ordered, sold), optionally one seller's (member_id). Filters:
	 * searchStr (title, description, category, brand), source, crowd_type, cate_id (or its
	 * parent), qua_id, brand_id, size_id, price_low/price_high. sort_property 1 release, 2 price;
	 * sort_direction 1 descending, 2 ascending.
	 */
	static Object getMerchandiseList(Req q) {
		Goods g = Goods.of(q.store);
		boolean own = "1".equals(q.param("type", "0"));
		String me = own ? q.memberId() : q.memberIdOrNull();
		String seller = own ? me : q.param("member_id", null);
		String search = q.param("searchStr", "").trim().toLowerCase();
		String source = q.param("source", null);
		String crowd = q.param("crowd_type", null);
		String cate = q.param("cate_id", null);
		String qua = q.param("qua_id", null);
		String brand = q.param("brand_id", null);
		String size = q.param("size_id", null);
		String low = q.param("price_low", null);
		String high = q.param("price_high", null);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject i : g.items) {
			String status = i.getString("status");
			if ("1".equals(i.getString("deleted")) || (own ? Goods.SOLD.equals(status) : Goods.OFF_SHELF.equals(status))
					|| seller != null && !seller.equals(i.getString("member_id"))
					|| source != null && !source.equals(i.getString("source"))
					|| crowd != null && !crowd.equals(i.getString("crowd_type"))
					|| cate != null && !cate.equals(i.getString("cate_id")) && !cate.equals(i.getString("cate_parentId"))
					|| qua != null && !qua.equals(i.getString("qua_id"))
					|| brand != null && !brand.equals(i.getString("brand_id"))
					|| size != null && !size.equals(i.getString("size_id"))
					|| low != null && i.getDoubleValue("sale_price") < Goods.number(low)
					|| high != null && i.getDoubleValue("sale_price") > Goods.number(high)) {
				continue;
			}
			if (!search.isEmpty()) {
				String text = (i.getString("title") + " " + i.getString("description") + " " + i.getString("cate_name")
						+ " " + i.getString("cate_parentName") + " " + i.getString("brand_name") + " "
						+ i.getString("crowd_type")).toLowerCase();
				boolean all = true;
				for (String word : search.split("\\s+")) {
					all &= text.contains(word);
				}
				if (!all) {
					continue;
				}
			}
			found.add(i);
		}
		found.sort(Goods.NEWEST);
		if ("2".equals(q.param("sort_property", "1"))) {
			boolean up = "2".equals(q.param("sort_direction", "1"));
			found.sort((a, b) -> up ? Double.compare(a.getDoubleValue("sale_price"), b.getDoubleValue("sale_price"))
					: Double.compare(b.getDoubleValue("sale_price"), a.getDoubleValue("sale_price")));
		} else if ("2".equals(q.param("sort_direction", "1"))) {
			Collections.reverse(found);
		}
		return viewPage(q, g, found, me);
	}

	/** ProductExtBean of the items in the list, for the viewer */
	static JSONObject viewPage(Req q, Goods g, List<JSONObject> list, String viewer) {
		return Goods.page(q, "merchandiseList", list, PAGE_SIZE, i -> g.view(q.store, i, viewer));
	}

	/** ProductExtBean: the items of the members the signed-in member follows, newest first */
	static Object getAttentionedMerList(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		String source = q.param("source", null);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject i : g.items) {
			if (!"1".equals(i.getString("deleted")) && !Goods.OFF_SHELF.equals(i.getString("status"))
					&& (source == null || source.equals(i.getString("source")))
					&& FollowApi.follows(q.store, me, i.getString("member_id"))) {
				found.add(i);
			}
		}
		found.sort(Goods.NEWEST);
		return viewPage(q, g, found, me);
	}

	// ---- managing one's items

	/** brings an item on sale to the top of the newest, EXPOSURES times a day */
	static Object exposureMerchandise(Req q) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.owned(q.need("mer_id", "宝贝不存在或已删除"), q.memberId());
		if (!Goods.ON_SALE.equals(item.getString("status"))) {
			throw new Fail("只有出售中的宝贝才能曝光");
		}
		String today = Store.now().substring(0, 10);
		if (!today.equals(item.getString("exposure_day"))) {
			item.put("exposure_day", today);
			item.put("exposure_number", 0);
		}
		if (item.getIntValue("exposure_number") >= EXPOSURES) {
			throw new Fail("今天的曝光次数已用完，明天再来吧");
		}
		item.put("exposure_number", item.getIntValue("exposure_number") + 1);
		item.put("exposure_time", Store.now());
		item.put("sort_time", System.currentTimeMillis());
		q.okMessage = "曝光成功";
		return null;
	}

	/** unShelve (ON_SALE to OFF_SHELF) or reShelve (back) the member's own item */
	static Object shelve(Req q, String from, String to, String refusal) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.owned(q.need("mer_id", "宝贝不存在或已删除"), q.memberId());
		if (!from.equals(item.getString("status"))) {
			throw new Fail(refusal);
		}
		g.setStatus(q.store, item, to);
		return null;
	}

	/** the owner's item goes, unless someone has ordered it and not yet paid */
	static Object deleteMerchandise(Req q) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.owned(q.need("mer_id", "宝贝不存在或已删除"), q.memberId());
		if (Goods.ORDERED.equals(item.getString("status"))) {
			throw new Fail("宝贝已被拍下，不能删除");
		}
		item.put("deleted", "1");
		item.put("update_at", Store.now());
		g.syncEntries(q.store, item);
		return null;
	}

	// ---- comments and reports

	/** a comment, or (re_member_id) a reply to a member's comment; the owner and the one replied to hear of it */
	static Object saveMerComment(Req q) {
		JSONObject me = q.member();
		String meId = me.getString("member_id");
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		String text = q.need("comment", "请输入评论内容").trim();
		if (text.isEmpty()) {
			throw new Fail("请输入评论内容");
		}
		if (text.length() > 200) {
			throw new Fail("评论不能超过200个字");
		}
		String re = q.param("re_member_id", "");
		if (!re.isEmpty() && q.store.memberById(re) == null) {
			throw new Fail("回复的用户不存在");
		}
		JSONObject c = new JSONObject(true);
		c.put("comm_id", q.store.nextId("comment", 1));
		c.put("mer_id", item.getString("mer_id"));
		c.put("member_id", meId);
		c.put("comment", text);
		c.put("re_member_id", re);
		c.put("create_at", Store.now());
		g.comments.add(c);
		String image = Goods.cover(q.store, item);
		String owner = item.getString("member_id");
		if (!re.isEmpty() && !re.equals(meId)) {
			Notices.add(q.store, re, Notices.NOTICE, Notices.REPLY, me, me.getString("nickname"), text,
					item.getString("mer_id")).put("mer_image", image);
		}
		if (!owner.equals(meId) && !owner.equals(re)) {
			Notices.add(q.store, owner, Notices.NOTICE, Notices.COMMENT, me, me.getString("nickname"), text,
					item.getString("mer_id")).put("mer_image", image);
		}
		return null;
	}

	/** the comment goes: its writer's, or any on the item for the item's owner */
	static Object deleteMerComment(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		String id = q.need("comm_id", "评论不存在");
		for (JSONObject c : g.comments) {
			if (c.getString("comm_id").equals(id)) {
				JSONObject item = g.item(c.getString("mer_id"));
				if (!me.equals(c.getString("member_id")) && (item == null || !me.equals(item.getString("member_id")))) {
					throw new Fail("只能删除自己的评论");
				}
				g.comments.remove(c);
				return null;
			}
		}
		throw new Fail("评论不存在");
	}

	/** CommentExtBean: the item's comments, newest first, 10 a page unless rows says */
	static Object getMerCommentList(Req q) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		return Goods.page(q, "merCommentList", g.commentsOf(item.getString("mer_id")), 10, c -> g.commentView(q.store, c));
	}

	/** a report of someone else's item, with its reason */
	static Object saveMerComplaint(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		if (item.getString("member_id").equals(me)) {
			throw new Fail("不能举报自己的宝贝");
		}
		String reason = q.need("reason", "请选择举报原因").trim();
		JSONObject c = new JSONObject(true);
		c.put("mc_id", q.store.nextId("complaint", 1));
		c.put("mer_id", item.getString("mer_id"));
		c.put("member_id", me);
		c.put("reason", reason);
		c.put("create_at", Store.now());
		g.complaints.add(c);
		return null;
	}

	// ---- give-aways

	/** ShareMerchandiseExtBean: the signed-in member's give-aways with whom each went to */
	static Object getShareMerchandiseList(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject i : g.items) {
			if ("1".equals(i.getString("source")) && !"1".equals(i.getString("deleted"))
					&& me.equals(i.getString("member_id"))) {
				found.add(i);
			}
		}
		found.sort(Goods.NEWEST);
		return viewPage(q, g, found, me);
	}

	/**
	 * An application for someone else's give-away: the address (one of the member's), a message
	 * and a recorded voice's upload key. Once per member and item, and only until the giver picks.
	 * Answers the application; the giver hears of it.
	 */
	static Object saveWantedPerson(Req q) {
		JSONObject me = q.member();
		String meId = me.getString("member_id");
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		if (!"1".equals(item.getString("source"))) {
			throw new Fail("该宝贝不是免费送的");
		}
		if (item.getString("member_id").equals(meId)) {
			throw new Fail("不能申请自己送出的宝贝");
		}
		if (!Goods.ON_SALE.equals(item.getString("status")) || g.shareOf(item.getString("mer_id")) != null) {
			throw new Fail("该宝贝已经送出了");
		}
		for (JSONObject w : g.wantedOf(item.getString("mer_id"))) {
			if (w.getString("member_id").equals(meId)) {
				throw new Fail("你已经申请过了，请等待宝贝主人挑选");
			}
		}
		String addressId = q.need("address_id", "请选择收货地址");
		JSONObject address = MemberApi.address(q.store, meId, addressId);
		JSONObject w = new JSONObject(true);
		w.put("wp_id", q.store.nextId("wanted", 1));
		w.put("mer_id", item.getString("mer_id"));
		w.put("member_id", meId);
		w.put("address_id", addressId);
		for (String k : new String[] { "rec_name", "telephone", "area", "address", "postcode" }) {
			w.put(k, address.getString(k) == null ? "" : address.getString(k));
		}
		w.put("message", q.param("message", ""));
		w.put("voice", q.param("voice", ""));
		w.put("status", "0");
		w.put("create_at", Store.now());
		g.wanted.add(w);
		JSONObject n = Notices.add(q.store, item.getString("member_id"), Notices.SHARE, Notices.WANTED, me,
				item.getString("title"), w.getString("message").isEmpty() ? "想要你送的宝贝" : w.getString("message"),
				w.getString("wp_id"));
		n.put("mer_image", Goods.cover(q.store, item));
		n.put("seller_id", meId);
		return g.wantedView(q.store, w);
	}

	/** WantPersonsExtBean: an item's applicants, earliest first, 10 a page unless rows says */
	static Object getWantedPersons(Req q) {
		Goods g = Goods.of(q.store);
		JSONObject item = g.live(q.need("mer_id", "宝贝不存在或已删除"));
		return Goods.page(q, "wpList", g.wantedOf(item.getString("mer_id")), 10, w -> g.wantedView(q.store, w));
	}

	/** the application, for the giver or the applicant */
	static JSONObject application(Req q, String me) {
		Goods g = Goods.of(q.store);
		String id = q.need("wp_id", "申请不存在");
		for (JSONObject w : g.wanted) {
			if (w.getString("wp_id").equals(id)) {
				JSONObject item = g.item(w.getString("mer_id"));
				if (!me.equals(w.getString("member_id")) && (item == null || !me.equals(item.getString("member_id")))) {
					throw new Fail("不是宝贝主人所以看不了喔~");
				}
				return w;
			}
		}
		throw new Fail("申请不存在");
	}

	/** WantPersonBean */
	static Object getWantedPersonById(Req q) {
		return Goods.of(q.store).wantedView(q.store, application(q, q.memberId()));
	}

	/**
	 * The giver picks an applicant: the hand-over (Share, status "0" to ship) is made with the
	 * applicant's address; the picked one and the others hear of it.
	 */
	static Object sendToWantedPerson(Req q) {
		JSONObject me = q.member();
		String meId = me.getString("member_id");
		Goods g = Goods.of(q.store);
		JSONObject w = application(q, meId);
		JSONObject item = g.live(w.getString("mer_id"));
		if (!meId.equals(item.getString("member_id"))) {
			throw new Fail("只有宝贝主人才能挑选");
		}
		if (g.shareOf(item.getString("mer_id")) != null) {
			throw new Fail("该宝贝已经送出了");
		}
		String taker = w.getString("member_id");
		String image = Goods.cover(q.store, item);
		JSONObject s = new JSONObject(true);
		String id = q.store.nextId("share", 1);
		s.put("share_id", id);
		s.put("share_code", String.format("S%010d", Long.parseLong(id)));
		s.put("wp_id", w.getString("wp_id"));
		s.put("mer_id", item.getString("mer_id"));
		s.put("member_id", taker);
		s.put("share_member_id", meId);
		s.put("address_id", w.getString("address_id"));
		s.put("express_name", "");
		s.put("express_no", "");
		s.put("status", "0");
		s.put("send_time", "");
		s.put("delivery_time", "");
		s.put("first_img", image);
		s.put("mer_title", item.getString("title"));
		s.put("mer_desc", item.getString("description"));
		s.put("member_name", Goods.name(q.store, taker));
		s.put("member_head", Goods.head(q.store, taker));
		s.put("share_name", me.getString("nickname"));
		s.put("share_head", Goods.head(q.store, meId));
		s.put("create_at", Store.now());
		g.shares.add(s);
		for (JSONObject other : g.wantedOf(item.getString("mer_id"))) {
			boolean picked = other == w;
			other.put("status", picked ? "1" : "2");
			JSONObject n = Notices.add(q.store, other.getString("member_id"), Notices.SHARE,
					picked ? Notices.GOT : Notices.NOT_GOT, me, item.getString("title"),
					picked ? "恭喜你，宝贝主人选择把宝贝送给你" : "很遗憾，宝贝已经送给别人了", item.getString("mer_id"));
			n.put("mer_image", image);
			n.put("seller_id", meId);
		}
		return s;
	}

	/** the giver ships the hand-over (courier exp_id, tracking number); the taker hears of it */
	static Object shareShipments(Req q) {
		JSONObject me = q.member();
		Goods g = Goods.of(q.store);
		JSONObject s = g.share(q.need("share_id", "该赠送不存在"));
		if (s == null) {
			throw new Fail("该赠送不存在");
		}
		if (!me.getString("member_id").equals(s.getString("share_member_id"))) {
			throw new Fail("只有宝贝主人才能发货");
		}
		if (!"0".equals(s.getString("status"))) {
			throw new Fail("该宝贝已经发货了");
		}
		String expId = q.need("exp_id", "请选择快递公司");
		JSONObject express = OrderApi.express(q.store, expId);
		if (express == null) {
			throw new Fail("请选择快递公司");
		}
		String no = q.need("express_no", "请输入快递单号").trim();
		if (no.isEmpty()) {
			throw new Fail("请输入快递单号");
		}
		s.put("exp_id", expId);
		s.put("express_name", express.getString("exp_name"));
		s.put("express_no", no);
		s.put("status", "1");
		s.put("send_time", Store.now());
		JSONObject n = Notices.add(q.store, s.getString("member_id"), Notices.SHARE, Notices.SHIPPED, me,
				s.getString("mer_title"), "宝贝已发出：" + express.getString("exp_name") + " " + no, s.getString("mer_id"));
		n.put("mer_image", s.getString("first_img"));
		n.put("seller_id", me.getString("member_id"));
		return null;
	}

	/**
	 * ParticipateMerchandiseExtBean: the give-aways the signed-in member applied for; selected
	 * "1" when it went to them, "0" when to someone else.
	 */
	static Object getMerchandiseListByWP(Req q) {
		String me = q.memberId();
		Goods g = Goods.of(q.store);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int n = g.wanted.size() - 1; n >= 0; n--) {
			JSONObject w = g.wanted.get(n);
			JSONObject item = g.item(w.getString("mer_id"));
			if (me.equals(w.getString("member_id")) && item != null && !"1".equals(item.getString("deleted"))) {
				found.add(item);
			}
		}
		JSONObject page = viewPage(q, g, found, me);
		JSONArray rows = page.getJSONArray("merchandiseList");
		for (int n = 0; n < rows.size(); n++) {
			JSONObject row = rows.getJSONObject(n);
			row.put("selected", !row.getBooleanValue("sendToWP") ? "" : me.equals(row.getString("getter_id")) ? "1" : "0");
		}
		return page;
	}
}
