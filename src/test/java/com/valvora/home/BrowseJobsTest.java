package com.valvora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.PinyinAndBrandSearchBean;
import com.valvora.entity.CommentBean;
import com.valvora.entity.ProductBean;
import com.valvora.host.AppCase;
import com.valvora.host.Host;
import com.valvora.util.SharedprefUtil;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Goods;

/** The browse jobs (jobs.md §1.B, J8–J17), each walked from the launcher as a user does. */
public class BrowseJobsTest extends AppCase {

	private String top() {
		return host.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	private boolean shown(String id) {
		return host.top().findViewById(host.top().getResources().getIdentifier(id, "id", "com.valvora")).isShown();
	}

	/** Taps after the screens' double-tap guard has passed. */
	private void tapLater(String target) {
		host.waitFor(600);
		host.tap(target);
	}

	private boolean toasted(String text) {
		return host.takeNotes().contains("toast: " + text);
	}

	/** The titles of the items a list or grid (or a pull-to-refresh frame's) holds. */
	private List<String> titles(String list) {
		List<String> titles = new ArrayList<>();
		for (Object item : items(list)) {
			if (item instanceof ProductBean) {
				titles.add(((ProductBean) item).getTitle());
			} else if (item instanceof CommentBean) {
				titles.add(((CommentBean) item).getComment());
			}
		}
		return titles;
	}

	private List<Object> items(String list) {
		View v = host.find(list);
		AdapterView<?> a = (AdapterView<?>) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			items.add(a.getItemAtPosition(i));
		}
		return items;
	}

	/** An item of the member's for sale, its fields after the defaults (女鞋, 九五新); returns its id. */
	private static String sell(String token, String title, String price, String... fields) {
		JSONObject form = new JSONObject(true);
		String[] defaults = { "cate_id", "103", "cate_name", "女鞋", "qua_id", "2", "qua_name", "九五新", "ori_price", "500",
				"first_picture", "img/goods_shoes.png*640*640" };
		for (int i = 0; i < defaults.length; i += 2) {
			form.put(defaults[i], defaults[i + 1]);
		}
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		form.put("title", title);
		form.put("sale_price", price);
		List<String> pairs = new ArrayList<>();
		form.forEach((k, val) -> {
			pairs.add(k);
			pairs.add(String.valueOf(val));
		});
		return api(token, "merchandiseApi/saveMerchandise", pairs.toArray(new String[0])).getString("mer_id");
	}

	private static String giveAway(String token, String title, String crowd) {
		return api(token, "merchandiseApi/saveMerchandise", "source", "1", "title", title, "crowd_type", crowd,
				"first_picture", "img/goods_books.png*600*600").getString("mer_id");
	}

	/** A member made through the API (a seller, say): its token. */
	private static String member(String nickname) {
		String token = createMember(freshPhone(), "pw0001").getString("token");
		api(token, "memberApi/updateMember", "key", "nickname", "value", nickname);
		return token;
	}

	private static String memberId(String token) {
		return store().memberByToken(token).getString("member_id");
	}

	/** Finds an item as a user does: the home search box, its title, the first result's picture. */
	private void openItem(String title) {
		openHome();
		host.tap("icet_search");
		search(title);
		host.pick("grid_view", 0, "productImage");
		host.waitFor(100);
		assertEquals("ProductDetailActivity", top());
	}

	private void search(String keyword) {
		host.type("keyword_edittext", keyword);
		host.press("keyword_edittext", "ENTER");
	}

	/** J8: categories, the banner opens its page, a pull shows a new item, the grid's end loads the next page. */
	@Test
	public void homeFeedShowsCataloguePagesAndMoreItems() {
		String seller = member("J8 seller");
		for (int i = 0; i < 31; i++) {
			sell(seller, "J8 教材 " + i, "5", "cate_id", "502");
		}
		openHome();
		host.waitFor(1500); // the first load's refresh header stays a second at least
		assertTrue(Host.texts(host.find("home_gridview")).startsWith("女装 | 母婴 | 数码"));
		host.touch("banner");
		assertEquals("WebHomeActivity", top());
		assertTrue(host.top().getIntent().getStringExtra("url").endsWith("h5Api/h5?imageName=ad_season_detail.png"));
		host.back();

		String title = "J8 新到 " + freshPhone();
		sell(seller, title, "9");
		assertFalse(titles("grid_view").contains(title));
		host.pull("grid_view");
		host.waitFor(1500);
		assertEquals(title, titles("grid_view").get(0));
		assertEquals(30, titles("grid_view").size());
		host.pick("grid_view", ((AdapterView<?>) host.find("grid_view")).getCount() - 1);
		assertTrue(titles("grid_view").size() > 30);
	}

	/** J9: a keyword finds its item and is kept; one with no match shows the empty list; the history clears. */
	@Test
	public void searchKeepsItsHistoryAndAnUnmatchedKeywordShowsTheEmptyList() {
		String title = "J9 羊毛围巾 " + freshPhone();
		sell(member("J9 seller"), title, "35");
		openHome();
		host.tap("icet_search");
		assertTrue(shown("list_panel"));
		search(title);
		assertEquals(List.of(title), titles("grid_view"));
		search("J9 没有这种东西");
		host.find("暂无相关宝贝");
		assertFalse(shown("grid_view"));

		host.tap("search_book_img");
		host.back();
		assertEquals(List.of("J9 没有这种东西", title), rows("type_keyword_listview"));
		host.tap("clear_linear");
		assertEquals(0, ((AdapterView<?>) host.find("type_keyword_listview")).getCount());
		assertNull(SharedprefUtil.get(host.application(), "cache_keyword_list", null));
	}

	private List<String> rows(String list) {
		AdapterView<?> a = (AdapterView<?>) host.find(list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			rows.add(((com.valvora.externalBean.KeywordBean) a.getItemAtPosition(i)).getName());
		}
		return rows;
	}

	/** J10: price sorts both ways; brand (pinyin index), price and category filters; the give-away crowd. */
	@Test
	public void filterAndSortTheProductList() {
		String key = "J10" + freshPhone();
		String seller = member("J10 seller");
		sell(seller, key + " 裙", "150", "cate_id", "101", "qua_id", "1", "brand_id", "1", "brand_name", "Nike");
		sell(seller, key + " 包", "800", "cate_id", "401", "brand_id", "12", "brand_name", "新秀丽");
		giveAway(seller, key + " 旧书", "女性");
		openHome();
		host.tap("icet_search");
		search(key);
		host.tap("价格");
		assertEquals(List.of(key + " 裙", key + " 包"), titles("grid_view"));
		host.tap("价格");
		assertEquals(List.of(key + " 包", key + " 裙"), titles("grid_view"));

		host.tap("筛选");
		host.tap("relative_brand");
		AdapterView<?> brands = (AdapterView<?>) host.find("brand_listview");
		int nike = 0;
		while (!"Nike".equals(((PinyinAndBrandSearchBean) brands.getItemAtPosition(nike)).getBean().getBrand_name())) {
			nike++;
		}
		assertEquals("N", ((PinyinAndBrandSearchBean) brands.getItemAtPosition(nike)).getName());
		host.pick("brand_listview", nike, "searchKeyText");
		host.tap("comfirm");
		host.tap("comfirm");
		assertEquals(List.of(key + " 裙"), titles("grid_view"));

		host.tap("筛选");
		host.tap("clearBtn");
		host.tap("relative_price");
		host.tap("500-1000");
		host.tap("comfirm");
		host.tap("comfirm");
		assertEquals(List.of(key + " 包"), titles("grid_view"));

		host.tap("筛选");
		host.tap("clearBtn");
		host.tap("relative_cate");
		host.tap("连衣裙");
		host.tap("comfirm");
		host.tap("comfirm");
		assertEquals(List.of(key + " 裙"), titles("grid_view"));

		host.tap("筛选");
		host.tap("clearBtn");
		host.tap("comfirm");
		host.tap("saletextview");
		host.tap("relative_gril");
		search(key);
		assertTrue(shown("products_sharetabbar"));
		assertEquals(List.of(key + " 旧书"), titles("grid_view"));
	}

	/** J11: a subject lists its items; the member enters one of theirs once, then sees it entered. */
	@Test
	public void enterOwnItemInASubjectOnce() {
		String other = member("J11 other");
		String theirs = sell(other, "J11 别人的报名宝贝 " + freshPhone(), "50");
		api(other, "specialSubjectApi/entered", "ss_id", "1", "mer_id", theirs);
		signUp(freshPhone(), "pw0001", "J11");
		String mine = sell(SharedprefUtil.get(host.application(), "user_token_key", ""), "J11 我的凉鞋", "88");

		host.pick("grid_view", 0);
		host.tap("theme_image");
		assertEquals("SpecialSubjectActivity", top());
		assertEquals("春季衣橱清仓", text("headTitleTv"));
		assertTrue(titles("grid_view").contains(Goods.of(store()).item(theirs).getString("title")));
		host.tap("baoming");
		assertEquals("EnteredSubjectActivity", top());
		host.tap("J11 我的凉鞋");
		host.tap("baoming");
		assertEquals("SpecialSubjectActivity", top());
		assertEquals(mine, entered("1", SharedprefUtil.get(host.application(), "user_member_id_key", "")));

		tapLater("baoming");
		assertEquals("EnteredSubjectActivity", top());
		assertEquals("J11 我的凉鞋", text("mer_title"));
		assertFalse(shown("baoming"));
	}

	/** J12: the give-away plaza lists women's give-aways, and babies' on its second tab. */
	@Test
	public void giveAwayPlazaHasWomenAndBabyTabs() {
		String seller = member("J12 seller");
		giveAway(seller, "J12 旧书 " + freshPhone(), "女性");
		giveAway(seller, "J12 推车 " + freshPhone(), "婴幼儿");
		openHome();
		host.waitFor(1500);
		host.tap("song_image");
		assertEquals("ShareActivity", top());
		assertTrue(titles("grid_view").get(0).startsWith("J12 旧书"));
		assertFalse(titles("grid_view").contains("婴儿推车免费送"));
		host.tap("babyTab");
		assertTrue(titles("grid_view").get(0).startsWith("J12 推车"));
		assertTrue(titles("grid_view").contains("婴儿推车免费送"));
	}

	/** J13: a sale item's pictures, price, seller and comments; a give-away's wanted persons. */
	@Test
	public void detailShowsSaleAndGiveAwayModes() {
		String seller = member("J13 seller");
		String title = "J13 相机 " + freshPhone();
		String id = sell(seller, title, "1200", "other_pictures", "img/goods_phone_side.png*640*640");
		api(seller, "merchandiseApi/saveMerComment", "mer_id", id, "comment", "可小刀");
		openItem(title);
		assertEquals("1/2", text("image_count"));
		assertTrue(text("salePriceText").contains("1200"));
		assertEquals("J13 seller", text("member_name"));
		assertEquals("热门评论(1)", text("commentCountText"));
		assertEquals(List.of("可小刀"), titles("mlistview"));
		host.pick("image_wall_gallery", 1);
		assertEquals("ImagePagerActivity", top());
		assertEquals("2/2", text("indicator"));
		host.back();
		host.back();
		host.back();

		String gift = giveAway(seller, "J13 旧书 " + freshPhone(), "女性");
		String fan = member("J13 fan");
		String address = api(fan, "memberApi/saveMemAddress", "rec_name", "小周", "telephone", "13900000000",
				"area", "北京", "address", "朝阳路1号").getString("address_id");
		api(fan, "merchandiseApi/saveWantedPerson", "mer_id", gift, "address_id", address, "message", "想要");
		host.tap("song_image");
		host.pick("grid_view", 0, "productImage");
		assertEquals("ProductDetailActivity", top());
		assertEquals("想要的人(1)", text("commentCountText"));
		assertFalse(shown("salePriceText"));
		assertEquals("我想要", text("addproduct_tocar"));
	}

	/** J14: logged out the heart asks to log in; collect, my likes, un-collect; another member's likes. */
	@Test
	public void collectAndUncollectAndLikeLists() {
		String seller = member("J14 seller");
		String title = "J14 球鞋 " + freshPhone();
		String id = sell(seller, title, "99");
		api(seller, "memberApi/saveMemCollect", "mer_id", "1");
		openItem(title);
		host.tap("love_relative_01");
		assertEquals("LoginActivity", top());
		host.back();
		host.back();
		host.back();
		String me = signUp(freshPhone(), "pw0001", "J14");

		openItem(title);
		host.tap("love_relative_01");
		assertEquals("1", text("love_count"));
		assertTrue(collected(me, id));
		tapLater("homeImage");
		host.tap("myhome_layout");
		host.tap("likeTv");
		assertEquals("我的喜欢", text("headTitleTv"));
		assertEquals(1, ((AdapterView<?>) host.find("grid_view")).getCount());
		host.back();
		host.tap("home_layout");

		openItem(title);
		host.tap("love_relative_01");
		assertFalse(collected(me, id));
		tapLater("user_image");
		host.tap("ta_profile_like_tv");
		assertEquals("TA的喜欢", text("headTitleTv"));
		assertEquals(1, ((AdapterView<?>) host.find("grid_view")).getCount());
	}

	/** J15: an empty comment is stopped; comment, reply to the owner, delete one's own; all comments. */
	@Test
	public void commentReplyDeleteAndAllComments() {
		String seller = member("J15 seller");
		String title = "J15 台灯 " + freshPhone();
		String id = sell(seller, title, "45");
		api(seller, "merchandiseApi/saveMerComment", "mer_id", id, "comment", "包邮哦");
		String me = signUp(freshPhone(), "pw0001", "J15");
		openItem(title);
		tapLater("pinglun_layout");
		tapLater("pd_pop_fs_bt");
		assertTrue(toasted("请输入评论内容~"));
		host.type("pd_pop_et", "还在吗");
		tapLater("pd_pop_fs_bt");
		assertEquals("热门评论(2)", text("commentCountText"));

		host.pick("mlistview", 2);
		assertEquals("回复 J15 seller", ((TextView) host.find("pd_pop_et")).getHint().toString());
		host.type("pd_pop_et", "能便宜吗");
		tapLater("pd_pop_fs_bt");
		JSONObject reply = comments(id).get(0);
		assertEquals(memberId(seller), reply.getString("re_member_id"));
		assertEquals(me, reply.getString("member_id"));

		host.pick("mlistview", 1);
		host.tap("confirm_btn");
		assertEquals(2, comments(id).size());

		host.top().startActivity(new Intent("com.valvora.home.CommentListActivity").putExtra("mer_id", id));
		host.settle();
		assertEquals(2, titles("listView").size());
		host.tap("commentEdit");
		host.tap("publishText");
		assertTrue(toasted("请输入评论内容"));
		host.type("content", "周末能自提吗");
		host.tap("publishText");
		assertEquals("CommentListActivity", top());
		assertEquals(3, comments(id).size());
		assertEquals("周末能自提吗", titles("listView").get(0));
	}

	private static boolean collected(String memberId, String merId) {
		for (JSONObject c : store().collects) {
			if (memberId.equals(c.getString("member_id")) && merId.equals(c.getString("mer_id"))) {
				return true;
			}
		}
		return false;
	}

	private static List<JSONObject> comments(String merId) {
		return Goods.of(store()).commentsOf(merId);
	}

	/** J16: an item, a give-away and the app go to the share stand-ins, which report them not sent. */
	@Test
	public void sharesAreHandedToTheStandInsAndNotSent() {
		String title = "J16 背包 " + freshPhone();
		sell(member("J16 seller"), title, "60");
		openItem(title);
		tapLater("share_relative_01");
		host.tap("QQ");
		assertTrue(toasted("分享失败"));
		tapLater("share_relative_01");
		host.tap("微信");
		assertTrue(toasted("亲，您的手机上没有微信的客户端"));
		tapLater("homeImage");

		host.tap("song_image");
		host.pick("grid_view", 0, "productImage");
		tapLater("shareImage");
		host.tap("QQ");
		assertTrue(toasted("分享失败"));
		host.back();
		host.back();
		host.tap("myhome_layout");
		host.tap("shareTv");
		host.tap("QQ");
		assertTrue(toasted("分享失败"));
	}

	/** J17: report an item with a reason and a note → the report's result screen. */
	@Test
	public void reportAnItem() {
		String title = "J17 手表 " + freshPhone();
		String id = sell(member("J17 seller"), title, "300");
		String me = signUp(freshPhone(), "pw0001", "J17");
		openItem(title);
		tapLater("more_relative_01");
		host.tap("report_button");
		assertEquals("ReportActivity", top());
		host.waitFor(100);
		host.tap("垃圾广告");
		host.type("content", "图片是网图");
		host.tap("提交");
		assertEquals("ReportResultActivity", top());
		JSONObject report = Goods.of(store()).complaints.get(Goods.of(store()).complaints.size() - 1);
		assertEquals(id, report.getString("mer_id"));
		assertEquals(me, report.getString("member_id"));
		assertEquals("垃圾广告,补充说明：图片是网图", report.getString("reason"));
	}

	/** The item the member entered in a subject, from the backend's data. */
	private static String entered(String ssId, String memberId) {
		for (Object e : Goods.entries(Goods.subject(store(), ssId))) {
			if (memberId.equals(((JSONObject) e).getString("member_id"))) {
				return ((JSONObject) e).getString("mer_id");
			}
		}
		return null;
	}
}
