package com.valvora.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;

import org.junit.Test;

/** The profile and settings jobs (jobs.md §1.H, J46–J51), walked from the launcher as a user does. */
public class SettingsJobsTest extends AppCase {

	private String top() {
		return host.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/** J46: logged out every entry asks to log in; logged in the counts show and each entry opens its screen. */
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
}
