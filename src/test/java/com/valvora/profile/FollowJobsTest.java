/*
 * Drives the follow features through the app's screens as a signed-in member, after seeding other
 * members, their items and follow links through direct server API calls so each test starts from a
 * known state. Each test then checks what the screens show and, where a tap should change a
 * follow, reads the server store through FollowApi.follows to confirm it.
 */
package com.valvora.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;
import com.valvora.util.SharedprefUtil;

import org.junit.Test;

import stubserver.FollowApi;

/** The follow jobs, walked from the launcher as a user does. */
public class FollowJobsTest extends AppCase {

	/** A member who has set a nickname and put an item up for sale. */
	private static JSONObject seller(String nickname, String title) {
		// freshPhone gives each seller its own account, so several calls never share a member; the
		// token in the returned JSON authorises both calls below.
		JSONObject seller = createMember(freshPhone(), "pw1801");
		api(seller.getString("token"), "memberApi/updateMember", "key", "nickname", "value", nickname);
		// The item is saved under the seller's token, so it belongs to the seller and can appear
		// in the feed of whoever follows them.
		api(seller.getString("token"), "merchandiseApi/saveMerchandise", "title", title, "first_picture",
				"img/goods_dress.png", "cate_id", "101", "qua_id", "2", "sale_price", "50", "ori_price", "90");
		return seller;
	}

	/** The 关注 tab is empty while I follow nobody, then shows the items of whom I follow, which 分享 hands to the stand-ins. */
	@Test
	public void followFeedShowsTheItemsOfWhomIFollow() {
		// Only the seller's member_id is kept, since the follow below is made by the signed-in
		// member and not by the seller.
		String sellerId = seller("小红", "红色围巾").getJSONObject("member").getString("member_id");
		String phone = freshPhone();
		createMember(phone, "pw1802");
		signIn(phone, "pw1802");
		// Before any follow exists, the follow tab must show its empty message and no trace of the
		// seller.
		host.tap("attent_layout");
		assertTrue(host.screen().contains("还没有关注的人发布宝贝"));
		assertFalse(host.screen().contains("小红"));

		// The token is the one the app saved at sign-in, so the follow is made by the signed-in
		// member.
		api(SharedprefUtil.get(host.application(), "user_token_key", ""), "memberApi/saveMemAttention",
				"sec_member_id", sellerId);
		// Leaving for the home tab and opening the follow tab again makes it load anew, so it now
		// lists the seller's item.
		host.tap("home_layout");
		host.tap("attent_layout");
		assertTrue(host.screen(), host.screen().contains("row 1: 小红 |"));
		host.tap("分享");
		host.tap("QQ");
		assertTrue(host.takeNotes().contains("toast: 分享失败"));
	}

	/** A fan is followed back from 我的粉丝, then unfollowed from 我的关注. */
	@Test
	public void followAndUnfollowFromMyLists() {
		JSONObject fan = seller("小红", "红色围巾");
		String fanId = fan.getJSONObject("member").getString("member_id");
		String phone = freshPhone();
		String me = createMember(phone, "pw1903").getJSONObject("member").getString("member_id");
		api(fan.getString("token"), "memberApi/saveMemAttention", "sec_member_id", me);
		signIn(phone, "pw1903");
		host.tap("myhome_layout");
		assertEquals("1 粉丝", text("fanTv"));
		host.tap("fanTv");
		assertEquals("我的粉丝", text("headTitleTv"));
		// The same icon follows back here and unfollows in 我的关注 below; each effect is checked in
		// the server store, not only by its toast.
		host.tap("member_attention_iv");
		assertTrue(host.takeNotes().contains("toast: 关注成功"));
		assertTrue(FollowApi.follows(store(), me, fanId));

		host.back();
		host.tap("followTv");
		assertTrue(host.screen().contains("我的关注"));
		assertTrue(host.screen().contains("小红"));
		host.tap("member_attention_iv");
		assertTrue(host.takeNotes().contains("toast: 关注已取消"));
		assertFalse(FollowApi.follows(store(), me, fanId));
	}

	/** Another member's profile: header, counts, items and give-aways, follow, their fans, chat. */
	@Test
	public void anotherMembersProfile() {
		JSONObject ta = seller("小红", "红色围巾");
		String taId = ta.getJSONObject("member").getString("member_id");
		// This second item has source 1 and a crowd type, and is expected under the profile's
		// give-away tab opened below.
		api(ta.getString("token"), "merchandiseApi/saveMerchandise", "source", "1", "crowd_type", "女性", "title",
				"旧书一箱", "first_picture", "img/goods_books.png");
		String phone = freshPhone();
		String me = createMember(phone, "pw2004").getJSONObject("member").getString("member_id");
		// Ta following me puts ta in my fans list, which is the path to ta's profile, and gives ta
		// the "1 关注" count checked below.
		api(ta.getString("token"), "memberApi/saveMemAttention", "sec_member_id", me);
		signIn(phone, "pw2004");
		host.tap("myhome_layout");
		host.tap("fanTv");
		host.tap("head_icon_iv");
		assertEquals("TaProfileActivity", top());
		String screen = host.screen();
		assertTrue(screen, screen.contains("[ta_profile_nickname_tv] TextView \"小红\""));
		assertTrue(screen, screen.contains("\"1 关注\"") && screen.contains("\"0 粉丝\""));
		assertTrue(screen, screen.contains("红色围巾"));
		host.tap("tab_firshare");
		host.tap("relative_gril");
		assertTrue(host.screen().contains("旧书一箱"));

		host.tap("ta_profile_follow_iv");
		assertTrue(FollowApi.follows(store(), me, taId));
		// After the follow, ta's fan list must show my nickname as the store holds it.
		host.tap("ta_profile_fan_tv");
		assertEquals("TA的粉丝", text("headTitleTv"));
		assertTrue(host.screen().contains(store().memberById(me).getString("nickname")));
		host.back();
		host.tap("ta_profile_private_chat_iv");
		assertEquals("ChattingActivity", top());
		assertEquals("小红", text("headTitleTv"));
	}
}
