// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * The members' notices (the app's NoticeBean), which the other methods make with add(...): a
 * comment, a follow, a give-away event, a price drop, a trade event. The official notices are the
 * catalogue's ("officialNotices"). messageApi reads them.
 */
public class Notices {

	/** lists, as the message screens ask for them (getNoticList type) */
	public static final String NOTICE = "0";
	public static final String SHARE = "1";
	public static final String PRICE = "2";
	public static final String TRADE = "3";
	public static final String OFFICIAL = "4";

	/** types the screens tell apart. NOTICE: a comment on one's item, a reply, a follow */
	public static final String COMMENT = "8";
	public static final String REPLY = "10";
	public static final String FOLLOW = "9";
	/** NOTICE: a wallet event (shown with its context only, not URL-decoded) */
	public static final String WALLET = "18";
	/** SHARE: someone wants one's give-away (relation: wp_id); one got it; one didn't; shipped (relation: mer_id) */
	public static final String WANTED = "5";
	public static final String GOT = "6";
	public static final String NOT_GOT = "12";
	public static final String SHIPPED = "13";
	/** PRICE: a collected item's price went down (relation: mer_id) */
	public static final String PRICE_DROP = "7";
	/**
	 * TRADE (relation: order_id; the screen shows title and context, and its icon by title:
	 * 签收提醒, 发货提醒, 收货提醒, 订单关闭, 价格修改, 交易提醒): an order event; REFUND: a refund event
	 * (opens the refund screen). Set buyer_id on the notice: the screen opens the order as the
	 * buyer when it is the reader.
	 */
	public static final String TRADE_EVENT = "0";
	public static final String REFUND = "2";

	/** notice_id, member_id (whose), list, type, title, context, sender_*, relation_id, ..., send_time */
	public final List<JSONObject> notices = new ArrayList<JSONObject>();

	/**
	 * A notice for the member `to` in a list (NOTICE, SHARE, PRICE, TRADE) of a type (see above),
	 * from a member (null: the platform). The caller may put more of NoticeBean's fields on the
	 * returned notice: mer_image, seller_id, buyer_id, old_mer_price, now_mer_price, image_url.
	 */
	public static JSONObject add(Store store, String to, String list, String type, JSONObject from, String title,
			String context, String relationId) {
		Notices all = store.part(Notices.class);
		JSONObject n = new JSONObject(true);
		n.put("notice_id", store.nextId("notice", 1));
		n.put("member_id", to);
		n.put("list", list);
		n.put("type", type);
		n.put("title", title == null ? "" : title);
		n.put("context", context == null ? "" : context);
		String sender = from == null ? "" : from.getString("member_id");
		n.put("sender_id", sender);
		n.put("sender_name", from == null ? "好闲置" : from.getString("nickname"));
		n.put("sender_head", from == null ? "" : store.fileUrl(from.getString("image_url")));
		n.put("relation_id", relationId == null ? "" : relationId);
		n.put("mer_image", "");
		n.put("image_url", "");
		n.put("seller_id", "");
		n.put("buyer_id", "");
		n.put("send_time", Store.now());
		all.notices.add(n);
		return n;
	}
}
