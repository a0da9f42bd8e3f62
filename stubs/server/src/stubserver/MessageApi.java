// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/** messageApi: the unread counts and the lists of the member's notices and the official ones. */
public class MessageApi {

	public static void register(Routes r) {
		r.api("messageApi/getNoticeNum", MessageApi::getNoticeNum);
		r.api("messageApi/getNoticList", MessageApi::getNoticList);
	}

	/**
	 * MsgNumExtBean: per list the notices newer than the history_timeN the app sends (0 notices,
	 * 1 share, 2 price, 3 trade, 4 official; empty: all), and the newest official notice. Without a
	 * token only the official ones count.
	 */
	static Object getNoticeNum(Req q) {
		String token = q.header("token");
		String me = token == null || token.isEmpty() ? null : q.memberId();
		int[] counts = new int[4];
		if (me != null) {
			for (JSONObject n : q.store.part(Notices.class).notices) {
				int list = Integer.parseInt(n.getString("list"));
				if (me.equals(n.getString("member_id")) && list < 4
						&& n.getString("send_time").compareTo(q.param("history_time" + list, "")) > 0) {
					counts[list]++;
				}
			}
		}
		List<JSONObject> official = official(q.store);
		int officialNum = 0;
		for (JSONObject n : official) {
			if (n.getString("send_time").compareTo(q.param("history_time4", "")) > 0) {
				officialNum++;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("noticeNum", counts[0]);
		o.put("shareNum", counts[1]);
		o.put("priceNum", counts[2]);
		o.put("tradingNum", counts[3]);
		o.put("officialNum", officialNum);
		if (!official.isEmpty()) {
			o.put("noticeTop", official.get(0));
		}
		return o;
	}

	/** NoticeExtBean: one list (type 0-3 the member's, 4 official), newest first, 10 a page unless rows says */
	static Object getNoticList(Req q) {
		String list = q.param("type", Notices.NOTICE);
		if (Notices.OFFICIAL.equals(list)) {
			return Goods.page(q, "noticeList", official(q.store), 10);
		}
		String me = q.memberId();
		List<JSONObject> mine = new ArrayList<JSONObject>();
		List<JSONObject> all = q.store.part(Notices.class).notices;
		for (int n = all.size() - 1; n >= 0; n--) {
			JSONObject notice = all.get(n);
			if (me.equals(notice.getString("member_id")) && list.equals(notice.getString("list"))) {
				mine.add(notice);
			}
		}
		return Goods.page(q, "noticeList", mine, 10, n -> view(q.store, n, me));
	}

	/**
	 * A notice as the screens read it: the text they URL-decode encoded (the context, and for
	 * price notices the title too); is_attend whether the reader follows the sender.
	 */
	static JSONObject view(Store store, JSONObject n, String reader) {
		JSONObject o = new JSONObject(true);
		o.putAll(n);
		if (!Notices.WALLET.equals(n.getString("type"))) {
			o.put("context", Goods.encode(n.getString("context")));
		}
		if (Notices.PRICE.equals(n.getString("list"))) {
			o.put("title", Goods.encode(n.getString("title")));
		}
		String sender = n.getString("sender_id");
		o.put("is_attend", !sender.isEmpty() && FollowApi.follows(store, reader, sender) ? "1" : "0");
		return o;
	}

	/**
	 * The catalogue's official notices, newest first, as NoticeBean: type 14 (an app update),
	 * 15 (a picture page: mer_image the picture's name), 16 (a special subject: relation_id its
	 * ss_id), 17 (text only, the default).
	 */
	static List<JSONObject> official(Store store) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : store.list("officialNotices")) {
			JSONObject s = (JSONObject) o;
			JSONObject n = new JSONObject(true);
			n.put("notice_id", s.getString("notice_id"));
			n.put("type", s.getString("type") == null ? "17" : s.getString("type"));
			n.put("title", s.getString("title"));
			n.put("context", s.getString("context"));
			n.put("image_url", s.getString("image_url") == null ? "" : s.getString("image_url"));
			n.put("mer_image", s.getString("mer_image") == null ? "" : s.getString("mer_image"));
			n.put("relation_id", s.getString("relation_id") == null ? "" : s.getString("relation_id"));
			n.put("sender_name", "好闲置");
			n.put("send_time", s.getString("send_time"));
			list.add(n);
		}
		list.sort((a, b) -> b.getString("send_time").compareTo(a.getString("send_time")));
		return list;
	}
}
