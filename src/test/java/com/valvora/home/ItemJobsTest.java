package com.valvora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.R;
import com.valvora.host.AppCase;
import com.valvora.host.Host;

import org.junit.Test;

import stubserver.Goods;

/** The item jobs, each walked from the launcher as a user does. */
public class ItemJobsTest extends AppCase {

	/** The texts row {@code i} of a list shows (scrolled to or not). */
	private String row(String list, int i) {
		AdapterView<?> v = (AdapterView<?>) host.find(list);
		return Host.texts(v.getAdapter().getView(i, null, v));
	}

	/** A seller's new item (sale, or give-away with {@code share}) with two pictures; answers its id. */
	private static String sell(String token, String title, boolean share) {
		return api(token, "merchandiseApi/saveMerchandise", "source", share ? "1" : "0", "title", title,
				"description", "little worn", "crowd_type", "女性", "cate_id", "1", "qua_id", "1", "qua_name", "九成新",
				"sale_price", "88", "ori_price", "200", "carriage", "6", "first_picture", "p1*400*400",
				"other_pictures", "p2*400*400").getString("mer_id");
	}

	/** Opens the newest item for sale (the home feed's first row below the categories) or to give away (白送's first). */
	private void openNewest(boolean share) {
		openHome();
		host.waitFor(3000);
		if (share) {
			host.tap("song_image");
			host.waitFor(2000);
		}
		host.pick("grid_view", share ? 0 : 2, "productImage");
		assertEquals("ProductDetailActivity", top());
	}

	/** Sale mode shows pictures, price, seller and comments; a picture opens the pager. */
	@Test
	public void saleDetailShowsTheItemAndItsPictures() {
		JSONObject seller = createMember(freshPhone(), "pw1301");
		String token = seller.getString("token");
		String id = sell(token, "Wool coat", false);
		api(token, "merchandiseApi/saveMerComment", "mer_id", id, "comment", "still here", "re_member_id", "");
		openNewest(false);

		assertEquals("1/2", text("image_count"));
		assertEquals("88.00", text("salePriceText"));
		assertEquals(seller.getJSONObject("member").getString("nickname"), text("member_name"));
		assertTrue(text("goods_description").startsWith("Wool coat"));
		assertEquals("热门评论(1)", text("commentCountText"));
		assertTrue(row("mlistview", 1).contains("still here"));

		host.pick("image_wall_gallery", 1);
		assertEquals("ImagePagerActivity", top());
		assertEquals("2/2", text("indicator"));
		host.back();
		assertEquals("ProductDetailActivity", top());
	}

	/** Give-away mode shows no price but the people who want it. */
	@Test
	public void giveAwayDetailShowsWhoWantsIt() {
		String token = createMember(freshPhone(), "pw1302").getString("token");
		String id = sell(token, "Baby shoes", true);
		JSONObject fan = createMember(freshPhone(), "pw1303");
		String fanToken = fan.getString("token");
		String address = api(fanToken, "memberApi/saveMemAddress", "rec_name", "Bo", "telephone", freshPhone(),
				"area", "Town", "address", "1 Road").getString("address_id");
		api(fanToken, "merchandiseApi/saveWantedPerson", "mer_id", id, "address_id", address);
		openNewest(true);

		assertTrue(text("goods_description").startsWith("Baby shoes"));
		assertEquals("免费送了/运费到付", text("goods_send_money"));
		assertEquals("想要的人(1)", text("commentCountText"));
		assertEquals(1, ((AdapterView<?>) host.find("user_gridView")).getCount());
		assertTrue(host.screen().contains("[addproduct_tocar] TextView \"我想要\""));
	}

	/** Logged out the heart asks to log in; logged in it collects and uncollects; my likes and the seller's likes list them. */
	@Test
	public void collectAndListLikes() {
		String lamp = sell(createMember(freshPhone(), "pw1401").getString("token"), "Old lamp", false);
		String sellerToken = createMember(freshPhone(), "pw1402").getString("token");
		sell(sellerToken, "Silk scarf", false);
		api(sellerToken, "memberApi/saveMemCollect", "mer_id", lamp);
		openNewest(false);
		tapLater("love_relative_01");
		assertEquals("LoginActivity", top());
		host.back();
		host.back();

		String phone = freshPhone();
		createMember(phone, "pw1403");
		String me = signIn(phone, "pw1403");
		openNewest(false);
		tapLater("love_relative_01");
		assertEquals("1", text("love_count"));
		assertEquals(1, store().collects.stream().filter(c -> me.equals(c.getString("member_id"))).count());
		tapLater("user_image");
		host.tap("ta_profile_like_tv");
		assertEquals("TA的喜欢", text("headTitleTv"));
		assertEquals(1, ((AdapterView<?>) host.find("grid_view")).getCount());
		assertEquals("￥88", row("grid_view", 0));
		host.back();
		host.back();

		host.back();
		host.tap("myhome_layout");
		host.tap("likeTv");
		assertEquals("我的喜欢", text("headTitleTv"));
		assertEquals(1, ((AdapterView<?>) host.find("grid_view")).getCount());
		host.pick("grid_view", 0, "imageView");
		assertTrue(text("goods_description").startsWith("Silk scarf"));
		tapLater("love_relative_01");
		assertEquals(View.GONE, host.top().findViewById(R.id.love_count).getVisibility());
		host.back();
		assertEquals("LikeActivity", top());
		assertEquals(0, ((AdapterView<?>) host.find("grid_view")).getCount());
	}

	/** An empty comment stops at the screen; comment, reply to the owner, delete one's own. */
	@Test
	public void commentReplyAndDelete() {
		JSONObject seller = createMember(freshPhone(), "pw1501");
		String sellerId = seller.getJSONObject("member").getString("member_id");
		String id = sell(seller.getString("token"), "Rain boots", false);
		api(seller.getString("token"), "merchandiseApi/saveMerComment", "mer_id", id, "comment", "ask away", "re_member_id", "");
		String phone = freshPhone();
		createMember(phone, "pw1502");
		String me = signIn(phone, "pw1502");
		openNewest(false);
		TextView count = (TextView) host.find("commentCountText"); // the list header, scrolled away after a send

		tapLater("pinglun_layout");
		host.takeNotes();
		tapLater("pd_pop_fs_bt");
		assertEquals("[toast: 请输入评论内容~]", host.takeNotes().toString());
		host.type("pd_pop_et", "still dry?");
		tapLater("pd_pop_fs_bt");
		assertEquals("热门评论(2)", count.getText().toString());
		assertTrue(row("mlistview", 1).contains("still dry?"));

		host.waitFor(1000);
		host.pick("mlistview", 2);
		assertEquals("回复 " + seller.getJSONObject("member").getString("nickname"), ((TextView) host.find("pd_pop_et")).getHint());
		host.type("pd_pop_et", "size 38?");
		tapLater("pd_pop_fs_bt");
		assertEquals("热门评论(3)", count.getText().toString());
		JSONObject reply = Goods.of(store()).commentsOf(id).get(0);
		assertEquals("size 38?", reply.getString("comment"));
		assertEquals(sellerId, reply.getString("re_member_id"));

		host.waitFor(1000);
		host.pick("mlistview", 2);
		tapLater("confirm_btn");
		assertEquals("热门评论(2)", count.getText().toString());
		assertTrue(Goods.of(store()).commentsOf(id).stream().noneMatch(c -> "still dry?".equals(c.getString("comment"))));
		assertEquals(me, Goods.of(store()).commentsOf(id).get(0).getString("member_id"));
	}

	/** Report an item: a picked reason reaches the server and the result screen. */
	@Test
	public void reportWithAReason() {
		String id = sell(createMember(freshPhone(), "pw1701").getString("token"), "Fake bag", false);
		String phone = freshPhone();
		createMember(phone, "pw1702");
		signIn(phone, "pw1702");
		openNewest(false);
		tapLater("more_relative_01");
		host.tap("report_button");
		assertEquals("ReportActivity", top());
		String reason = row("originallist", 0);
		host.pick("originallist", 0);
		host.tap("title_menu_layout");
		assertEquals("ReportResultActivity", top());
		assertTrue(Goods.of(store()).complaints.stream().anyMatch(
				c -> id.equals(c.getString("mer_id")) && reason.equals(c.getString("reason"))));
	}
}
