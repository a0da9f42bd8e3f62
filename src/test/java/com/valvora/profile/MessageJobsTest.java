/*
 * Seeds one member's items, has a second member act on them through server API calls, then signs
 * in as the first member and checks the message tab. It checks the unread counts and that each
 * notice list row opens the expected screen. The open helper returns the top screen's name and
 * backs out twice, so each call starts again from the message tab.
 */
package com.valvora.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;
import com.valvora.util.Config;

import org.junit.Test;

/** The message centre, walked from the launcher as a user does. */
public class MessageJobsTest extends AppCase {

	/** Opens a notice list from the message tab, taps the row showing rowText, and names the screen it opened. */
	private String open(String list, String rowText) {
		host.tap(list);
		// Precondition: the message tab is showing, and the list must hold the row before it is
		// tapped.
		assertTrue(host.screen(), host.screen().contains(rowText));
		host.tap(rowText);
		// The screen is named before leaving; the two backs close it and then the list.
		String opened = top();
		host.back();
		host.back();
		return opened;
	}

	/**
	 * What another member did (a comment, a follow, a wish for a give-away, a price drop, an
	 * order) shows as unread counts and in the notice lists, and each notice opens its item or page.
	 */
	@Test
	public void noticesOfWhatOthersDidOpenTheirPages() {
		String phone = freshPhone();
		JSONObject me = createMember(phone, "pw3501");
		String meId = me.getJSONObject("member").getString("member_id");
		JSONObject other = createMember(freshPhone(), "pw3502");
		// mine is the sale item that the other member comments on and later orders.
		String mine = api(me.getString("token"), "merchandiseApi/saveMerchandise", "title", "蓝色外套", "first_picture",
				"img/goods_dress.png", "cate_id", "101", "qua_id", "2", "sale_price", "80", "ori_price", "200")
				.getString("mer_id");
		// gift is a give-away (source 1), so the other member can wish for it.
		String gift = api(me.getString("token"), "merchandiseApi/saveMerchandise", "source", "1", "crowd_type", "女性",
				"title", "旧书一箱", "first_picture", "img/goods_books.png").getString("mer_id");
		String theirs = api(other.getString("token"), "merchandiseApi/saveMerchandise", "title", "红色围巾",
				"first_picture", "img/goods_dress.png", "cate_id", "101", "qua_id", "2", "sale_price", "50").getString("mer_id");
		// One address serves both the wish and the order.
		String address = api(other.getString("token"), "memberApi/saveMemAddress", "rec_name", "小红", "telephone",
				"13900002222", "address", "长安街1号", "area", "北京市 北京市 东城区").getString("address_id");
		api(other.getString("token"), "merchandiseApi/saveMerComment", "mer_id", mine, "comment", "还在吗", "re_member_id", "");
		api(other.getString("token"), "memberApi/saveMemAttention", "sec_member_id", meId);
		api(other.getString("token"), "merchandiseApi/saveWantedPerson", "mer_id", gift, "address_id", address, "message", "我很想要");
		api(me.getString("token"), "memberApi/saveMemCollect", "mer_id", theirs);
		api(other.getString("token"), "merchandiseApi/updateMerchandise", "mer_id", theirs, "title", "红色围巾",
				"first_picture", "img/goods_dress.png", "cate_id", "101", "qua_id", "2", "sale_price", "30");
		api(other.getString("token"), "orderApi/saveOrder", "mer_id", mine, "address_id", address, "mer_member_id", meId);

		// Sign-in comes after every action, so all the notices are waiting.
		signIn(phone, "pw3501");
		host.tap("message_layout");
		assertEquals("2", text("num_textview"));
		assertEquals("1", text("num_textview1"));
		assertEquals("1", text("num_textview2"));
		assertEquals("1", text("num_textview3"));

		assertEquals("ProductDetailActivity", open("msg_item_my_notice_id", "还在吗"));
		assertEquals("ApplyDetailActivity", open("msg_item_share_id", "我很想要"));
		assertEquals("ProductDetailActivity", open("msg_item_jiangjia_id", "你收藏的宝贝降价了，现价￥30"));
		assertEquals("OrderDetailInfoActivity", open("msg_item_jiaoyi_id", "拍下了您的宝贝"));
		assertEquals("SpecialSubjectActivity", open("msg_item_guanfan_id", "换季好物低至一折，专场已开，快来看看。"));
		// The official list is opened again to tap its second row, which loads a web page rather
		// than a screen.
		host.tap("msg_item_guanfan_id");
		host.tap("闲置换新季活动说明，点击查看。");
		// The expected URL is the server base plus the h5 path and image name.
		assertEquals(Config.SERVER_IP + "h5Api/h5?imageName=ad_season_detail.png",
				((WebView) host.find("webview")).getUrl());
	}
}
