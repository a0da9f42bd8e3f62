/*
 * Walks the browse features through the app's screens: the inherited host taps, types, pulls and
 * reads views, while members, items, comments and subject entries are made straight through api
 * calls and checked in store() via Goods. The helpers read a screen from its adapter data, not its
 * drawn text. items unwraps a pull-to-refresh frame to its inner AdapterView and takes every
 * position. titles turns those into product titles or comment text, and rows turns them into
 * keyword names. Seeded titles and keywords carry a test tag and freshPhone(), and the assertions
 * match on those.
 */
package com.valvora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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

/** The browse jobs, each walked from the launcher as a user does. */
public class BrowseJobsTest extends AppCase {

	private boolean shown(String id) {
		// The id name is resolved at run time in the com.valvora package. isShown is true only if
		// this view and every ancestor are visible, so a view inside a hidden panel counts as not
		// shown.
		return host.top().findViewById(host.top().getResources().getIdentifier(id, "id", "com.valvora")).isShown();
	}

	private boolean toasted(String text) {
		// The match is on the whole note, "toast: " plus the text, not a substring of it.
		return host.takeNotes().contains("toast: " + text);
	}

	/** The titles of the items a list or grid (or a pull-to-refresh frame's) holds. */
	private List<String> titles(String list) {
		// Items of any other type are skipped, including the null that a list's header row
		// returns, so the result holds adapter rows only.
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
		// A frame is unwrapped to its refreshable view. Any other view must itself be an
		// AdapterView, or the cast throws.
		AdapterView<?> a = (AdapterView<?>) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
		List<Object> items = new ArrayList<>();
		// getCount includes header rows, so positions here line up with the ones host.pick uses.
		for (int i = 0; i < a.getCount(); i++) {
			items.add(a.getItemAtPosition(i));
		}
		return items;
	}

	/** An item of the member's for sale, its fields after the defaults (女鞋, 九五新); returns its id. */
	private static String sell(String token, String title, String price, String... fields) {
		// true makes the fastjson object keep insertion order. A later put of the same key
		// replaces the value in its first place, so cate_id 502 from fields stays where the
		// default 103 was.
		JSONObject form = new JSONObject(true);
		String[] defaults = { "cate_id", "103", "cate_name", "女鞋", "qua_id", "2", "qua_name", "九五新", "ori_price", "500",
				"first_picture", "img/goods_shoes.png*640*640" };
		for (int i = 0; i < defaults.length; i += 2) {
			form.put(defaults[i], defaults[i + 1]);
		}
		// Expects key/value pairs, so an odd-length fields array throws on its last key.
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		// title and sale_price go last and override any value passed in fields.
		form.put("title", title);
		form.put("sale_price", price);
		List<String> pairs = new ArrayList<>();
		// Flattens the ordered map back into the alternating key, value varargs that api takes.
		form.forEach((k, val) -> {
			pairs.add(k);
			pairs.add(String.valueOf(val));
		});
		return api(token, "merchandiseApi/saveMerchandise", pairs.toArray(new String[0])).getString("mer_id");
	}

	private static String giveAway(String token, String title, String crowd) {
		// A give-away is saved with source 1 and a crowd type instead of a price, category or
		// quality.
		return api(token, "merchandiseApi/saveMerchandise", "source", "1", "title", title, "crowd_type", crowd,
				"first_picture", "img/goods_books.png*600*600").getString("mer_id");
	}

	/** A member made through the API (a seller, say): its token. */
	private static String member(String nickname) {
		// Every such member gets the password pw0001. Only the token is kept; the phone is not.
		String token = createMember(freshPhone(), "pw0001").getString("token");
		api(token, "memberApi/updateMember", "key", "nickname", "value", nickname);
		return token;
	}

	/** Finds an item as a user does: the home search box, its title, the first result's picture. */
	private void openItem(String title) {
		openHome();
		host.tap("icet_search");
		search(title);
		// Taps the productImage view inside the first result, position 0, to reach the detail
		// screen.
		host.pick("grid_view", 0, "productImage");
		host.waitFor(100);
		assertEquals("ProductDetailActivity", top());
	}

	private void search(String keyword) {
		host.type("keyword_edittext", keyword);
		// The ENTER key on the keyword field runs the search; there is no search button.
		host.press("keyword_edittext", "ENTER");
	}

	/** Categories, the banner opens its page, a pull shows a new item, the grid's end loads the next page. */
	@Test
	public void homeFeedShowsCataloguePagesAndMoreItems() {
		String seller = member("J8 seller");
		// 31 items in one category, so the feed holds more than one page once the new item is
		// added.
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
		// The new item is not in the grid until a pull reloads it.
		assertFalse(titles("grid_view").contains(title));
		host.pull("grid_view");
		host.waitFor(1500);
		assertEquals(title, titles("grid_view").get(0));
		// After the pull the first page holds 30 items, the newest first.
		assertEquals(30, titles("grid_view").size());
		// Picking the last position reaches the grid's end, which loads the next page. With 32
		// items seeded, that page is not empty.
		host.pick("grid_view", ((AdapterView<?>) host.find("grid_view")).getCount() - 1);
		assertTrue(titles("grid_view").size() > 30);
	}

	/** A keyword finds its item and is kept; after an empty one, one with no match shows the empty list; the history clears. */
	@Test
	public void searchKeepsItsHistoryAndAnUnmatchedKeywordShowsTheEmptyList() {
		String title = "J9 羊毛围巾 " + freshPhone();
		sell(member("J9 seller"), title, "35");
		openHome();
		host.tap("icet_search");
		// The keyword panel shows as soon as the search screen opens, before any search.
		assertTrue(shown("list_panel"));
		search(title);
		assertEquals(List.of(title), titles("grid_view"));
		// An empty search runs before the unmatched one. The history check below shows it is not
		// stored.
		search("");
		search("J9 没有这种东西");
		// The empty-list notice is located by its text.
		host.find("暂无相关宝贝");
		assertFalse(shown("grid_view"));

		host.tap("search_book_img");
		host.back();
		// History lists the newest keyword first and holds no entry for the empty search.
		assertEquals(List.of("J9 没有这种东西", title), rows("type_keyword_listview"));
		host.tap("clear_linear");
		assertEquals(0, ((AdapterView<?>) host.find("type_keyword_listview")).getCount());
		// Clearing removes the pref key altogether. With null as the default, an empty list left
		// under the key would fail here.
		assertNull(SharedprefUtil.get(host.application(), "cache_keyword_list", null));
	}

	private List<String> rows(String list) {
		AdapterView<?> a = (AdapterView<?>) host.find(list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row must be a KeywordBean; any other item makes the cast throw.
			rows.add(((com.valvora.externalBean.KeywordBean) a.getItemAtPosition(i)).getName());
		}
		return rows;
	}

	/** Price sorts both ways; brand (pinyin index), price and category filters; the give-away crowd. */
	@Test
	public void filterAndSortTheProductList() {
		String key = "J10" + freshPhone();
		String seller = member("J10 seller");
		sell(seller, key + " 裙", "150", "cate_id", "101", "qua_id", "1", "brand_id", "1", "brand_name", "Nike");
		sell(seller, key + " 包", "800", "cate_id", "401", "brand_id", "12", "brand_name", "新秀丽");
		// The give-away must not appear in the sale results; the price order below lists only the
		// two sale items.
		giveAway(seller, key + " 旧书", "女性");
		openHome();
		host.tap("icet_search");
		search(key);
		// The first tap sorts by price from low to high (150 before 800), and the second tap
		// reverses that order.
		host.tap("价格");
		assertEquals(List.of(key + " 裙", key + " 包"), titles("grid_view"));
		host.tap("价格");
		assertEquals(List.of(key + " 包", key + " 裙"), titles("grid_view"));

		host.tap("筛选");
		host.tap("relative_brand");
		AdapterView<?> brands = (AdapterView<?>) host.find("brand_listview");
		int nike = 0;
		// A linear scan for the brand row. If Nike were absent it would run past the end and
		// throw.
		while (!"Nike".equals(((PinyinAndBrandSearchBean) brands.getItemAtPosition(nike)).getBean().getBrand_name())) {
			nike++;
		}
		// The row's pinyin index letter for Nike is N.
		assertEquals("N", ((PinyinAndBrandSearchBean) brands.getItemAtPosition(nike)).getName());
		host.pick("brand_listview", nike, "searchKeyText");
		// Two confirms: one closes the brand page and one closes the filter panel, which applies
		// the filter.
		host.tap("comfirm");
		host.tap("comfirm");
		assertEquals(List.of(key + " 裙"), titles("grid_view"));

		host.tap("筛选");
		host.tap("clearBtn");
		host.tap("relative_price");
		// The 500–1000 range keeps the 800 item and drops the 150 one.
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
		// With the filter cleared, these taps switch to give-away search. The same key then finds
		// only the give-away and shows the give-away tab bar.
		host.tap("saletextview");
		host.tap("relative_gril");
		search(key);
		assertTrue(shown("products_sharetabbar"));
		assertEquals(List.of(key + " 旧书"), titles("grid_view"));
	}

	/** A size picked for one category is dropped when the filter's category changes. */
	@Test
	public void changingTheFilterCategoryDropsTheSize() {
		String key = "J10s" + freshPhone();
		String seller = member("J10s seller");
		// Only the dress has a size, so the shoe is listed only if the size pick was dropped.
		sell(seller, key + " 裙", "150", "cate_id", "101", "size_id", "11", "size_name", "S");
		sell(seller, key + " 鞋", "90", "cate_id", "103");
		openHome();
		host.tap("icet_search");
		search(key);

		host.tap("筛选");
		host.tap("relative_cate");
		host.tap("连衣裙");
		host.tap("comfirm");
		host.tap("relative_size");
		host.tap("comfirm");
		host.tap("relative_cate");
		host.tap("女鞋");
		host.tap("comfirm");
		host.tap("comfirm");
		// Had the size picked under the dress category stayed after switching to shoes, the shoe
		// (which has no size) would have been filtered out.
		assertEquals(List.of(key + " 鞋"), titles("grid_view"));
	}

	/** A subject lists its items; the member enters one of theirs once, then sees it entered. */
	@Test
	public void enterOwnItemInASubjectOnce() {
		String other = member("J11 other");
		String theirs = sell(other, "J11 别人的报名宝贝 " + freshPhone(), "50");
		// Another member's item entered in subject 1, so the subject's list is not empty.
		api(other, "specialSubjectApi/entered", "ss_id", "1", "mer_id", theirs);
		signUp(freshPhone(), "pw0001", "J11");
		// Reads the token that signUp stored in prefs, so this item belongs to the member who is
		// logged in.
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
		// Checks the backend's entries for subject 1, not the screen.
		assertEquals(mine, entered("1", SharedprefUtil.get(host.application(), "user_member_id_key", "")));

		tapLater("baoming");
		assertEquals("EnteredSubjectActivity", top());
		assertEquals("J11 我的凉鞋", text("mer_title"));
		// Once the member has an entry, the enter button is hidden.
		assertFalse(shown("baoming"));
	}

	/** The give-away plaza lists women's give-aways, and babies' on its second tab. */
	@Test
	public void giveAwayPlazaHasWomenAndBabyTabs() {
		String seller = member("J12 seller");
		giveAway(seller, "J12 旧书 " + freshPhone(), "女性");
		giveAway(seller, "J12 推车 " + freshPhone(), "婴幼儿");
		openHome();
		// Waits for the first load's refresh to end before tapping into the plaza.
		host.waitFor(1500);
		host.tap("song_image");
		assertEquals("ShareActivity", top());
		assertTrue(titles("grid_view").get(0).startsWith("J12 旧书"));
		// This title must be absent from the women's tab and present on the baby tab.
		assertFalse(titles("grid_view").contains("婴儿推车免费送"));
		host.tap("babyTab");
		assertTrue(titles("grid_view").get(0).startsWith("J12 推车"));
		assertTrue(titles("grid_view").contains("婴儿推车免费送"));
	}

	/** All of an item's comments, as the feeds' comment button opens them; a comment added there, an empty one stopped. */
	@Test
	public void allCommentsListAndAddOne() {
		String seller = member("J15 seller");
		String id = sell(seller, "J15 台灯 " + freshPhone(), "45");
		api(seller, "merchandiseApi/saveMerComment", "mer_id", id, "comment", "包邮哦");
		signUp(freshPhone(), "pw0001", "J15");
		// Opened by its action string with mer_id, as the feeds' comment button does.
		host.top().startActivity(new Intent("com.valvora.home.CommentListActivity").putExtra("mer_id", id));
		host.settle();
		assertEquals(List.of("包邮哦"), titles("listView"));
		host.tap("commentEdit");
		host.tap("publishText");
		assertTrue(toasted("请输入评论内容"));
		// The empty comment never reached the backend; only the seller's comment is there.
		assertEquals(1, comments(id).size());
		host.type("content", "周末能自提吗");
		host.tap("publishText");
		assertEquals("CommentListActivity", top());
		// Newest first, both on screen and in commentsOf, as the next line checks at index 0.
		assertEquals(List.of("周末能自提吗", "包邮哦"), titles("listView"));
		assertEquals("周末能自提吗", comments(id).get(0).getString("comment"));

		api(seller, "merchandiseApi/saveMerComment", "mer_id", id, "comment", "今天发货");
		// A comment added on the server shows only after a pull reloads the list.
		host.pull("listView");
		assertEquals(List.of("今天发货", "周末能自提吗", "包邮哦"), titles("listView"));
	}

	private static List<JSONObject> comments(String merId) {
		return Goods.of(store()).commentsOf(merId);
	}

	/** An item, a give-away and the app go to the share stand-ins, which report them not sent. */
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

	/** The item the member entered in a subject, from the backend's data. */
	private static String entered(String ssId, String memberId) {
		// The first entry by the member wins. The result is null when the member entered nothing
		// in that subject.
		for (Object e : Goods.entries(Goods.subject(store(), ssId))) {
			if (memberId.equals(((JSONObject) e).getString("member_id"))) {
				return ((JSONObject) e).getString("mer_id");
			}
		}
		return null;
	}
}
