package com.valvora.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;
import com.valvora.host.Backend;
import com.valvora.net.image.ImageLoaderUtil;
import com.valvora.util.SharedprefUtil;

import org.junit.Test;

/** The profile and settings jobs, walked from the launcher as a user does. */
public class SettingsJobsTest extends AppCase {

	/** Logged out every entry asks to log in; logged in the counts show and each entry opens its screen. */
	@Test
	public void profileHubOpensEachEntry() {
		openHome();
		host.tap("myhome_layout");
		String[] entries = { "i_sale_tv", "i_buy_tv", "i_sell_tv", "i_free_send_tv", "i_free_get_tv", "yhqFl", "ipointsFl",
				"iwalletFl", "express_serviceFl", "settingFl", "help_feedbackFl", "likeTv", "followTv", "fanTv" };
		for (String entry : entries) {
			host.tap(entry);
			assertEquals(entry, "LoginActivity", top());
			host.back();
		}

		String phone = freshPhone();
		JSONObject me = createMember(phone, "pw4601");
		JSONObject fan = createMember(freshPhone(), "pw4602");
		api(fan.getString("token"), "memberApi/saveMemAttention", "sec_member_id", me.getJSONObject("member").getString("member_id"));
		api(me.getString("token"), "memberApi/saveMemAttention", "sec_member_id", fan.getJSONObject("member").getString("member_id"));
		api(me.getString("token"), "memberApi/saveMemCollect", "mer_id", "1");
		signIn(phone, "pw4601");
		host.tap("myhome_layout");
		assertEquals("1 喜欢", text("likeTv"));
		assertEquals("1 关注", text("followTv"));
		assertEquals("1 粉丝", text("fanTv"));
		String[] screens = { "ReleaseSaleActivity", "ReleaseSaleActivity", "ReleaseSaleActivity", "FriendShareActivity",
				"FriendShareActivity", "MyQuanActivity", "IntegralActivity", "MyWalletActivity", "ExpressServiceActivity",
				"SettingsActivity", "HelpAndFeedBackActivity", "LikeActivity", "FollowAndFansActivity", "FollowAndFansActivity" };
		for (int i = 0; i < entries.length; i++) {
			host.tap(entries[i]);
			assertEquals(entries[i], screens[i], top());
			host.back();
			assertEquals(entries[i], "HomeActivity", top());
		}
		host.tap("i_icon_framelayout");
		assertEquals("MyProfileActivity", top());
		host.back();
		host.tap("tuijian_iv");
		assertEquals("TuijianyoujiangActivity", top());
	}

	/** Settings' notice switches, bindings, about, clear cache, update check and share each answer the user. */
	@Test
	public void settingsEntriesAnswer() {
		String phone = freshPhone();
		createMember(phone, "pw4801");
		signIn(phone, "pw4801");
		host.tap("myhome_layout");
		host.tap("settingFl");
		host.tap("notificationFl");
		host.tap("jiaoyi_kaiguan");
		assertTrue(SharedprefUtil.getBoolean(host.application(), "jiaoyi_kaiguan", false));
		assertFalse(SharedprefUtil.getBoolean(host.application(), "new_kaiguan", false));
		host.back();
		host.tap("bindSettingsFl");
		assertEquals("BindSettingsActivity", top());
		assertEquals("QQ    未绑定", text("qq_tv"));
		host.back();
		host.tap("aboutFl");
		assertEquals("AboutActivity", top());
		assertEquals("版本号：1.0", text("versionTv"));
		host.back();
		host.takeNotes();
		host.tap("clearCacheFl");
		host.tap("okTv");
		assertEquals("[]", java.util.Arrays.toString(ImageLoaderUtil.CACHE_ROOT_DIR1.list()));
		host.tap("toScoreFl");
		assertEquals("[toast: 清除成功, toast: 没有更新]", host.takeNotes().toString());
		host.tap("recommendToFriendFl");
		host.tap("QQ");
		assertEquals("[toast: 分享失败]", host.takeNotes().toString());
		assertEquals("SettingsActivity", top());
	}

	/** The courier directory lists the backend's couriers; tapping a number hands it to the phone. */
	@Test
	public void courierIsCalledFromTheDirectory() {
		String phone = freshPhone();
		createMember(phone, "pw4901");
		signIn(phone, "pw4901");
		host.tap("myhome_layout");
		host.tap("express_serviceFl");
		JSONObject first = (JSONObject) store().list("express").get(0);
		assertEquals(store().list("express").size(), ((android.widget.ListView) host.find("express_service_lv")).getCount());
		host.takeNotes();
		host.pick("express_service_lv", 0, "item_express_call");
		assertEquals("[outside the app: android.intent.action.CALL tel:" + first.getString("telephone") + "]", host.takeNotes().toString());
	}

	/** The page the top screen's WebView loaded, as the backend serves it (the address, then the text). */
	private String page(String id) {
		android.webkit.WebView web = (android.webkit.WebView) host.find(id);
		String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Backend.url()));
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return url.substring(Backend.url().length()) + " " + new String(in.readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
	}

	/** The H5 rule pages (H5Activity by code, WebActivity by title) load from the backend. */
	@Test
	public void infoPagesLoadFromTheBackend() {
		openHome();
		host.waitFor(3000);
		host.pick("grid_view", 2, "productImage");
		host.tap("zfb_relative");
		assertEquals("WebActivity", top());
		String alipay = page("promwebview");
		assertTrue(alipay, alipay.startsWith("h5Api/alipay ") && alipay.contains("支付宝保障"));
		host.back();
		host.back();

		String phone = freshPhone();
		createMember(phone, "pw5001");
		signIn(phone, "pw5001");
		host.tap("myhome_layout");
		host.tap("ipointsFl");
		host.tap("integral_rule_tv");
		assertEquals("H5Activity", top());
		String rule = page("webView");
		assertTrue(rule, rule.startsWith("h5Api/integralRule ") && rule.contains("积分规则"));
	}

	/** Push is enabled at start and takes the member's id as its "hxz" alias on login; no push or update comes and nothing fails. */
	@Test
	public void pushIsEnabledAndTheMemberIsItsAlias() throws Exception {
		String phone = freshPhone();
		createMember(phone, "pw5101");
		String id = signIn(phone, "pw5101");
		com.umeng.message.PushAgent push = com.umeng.message.PushAgent.getInstance(host.application());
		assertTrue(push.isEnabled() && push.isRegistered());
		host.takeNotes();
		host.waitFor(10000);
		assertEquals("HomeActivity", top());
		assertEquals("[]", host.takeNotes().toString());
		assertTrue(push.removeAlias(id, "hxz"));
	}
}
