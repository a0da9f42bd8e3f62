package com.valvora.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.host.AppCase;
import com.valvora.util.Config;
import com.valvora.util.SharedprefUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import org.junit.Test;

import stubserver.Store;

/** Help and feedback and my profile, walked from the launcher as a user does. */
public class ProfileJobsTest extends AppCase {

	/** The help page comes from the backend; an empty feedback is stopped, a written one sent; 在线客服 starts a chat. */
	@Test
	public void helpPageFeedbackAndCustomerService() throws IOException {
		String phone = freshPhone();
		createMember(phone, "pw3701");
		String me = signIn(phone, "pw3701");
		host.tap("myhome_layout");
		host.tap("help_feedbackFl");
		String page = ((WebView) host.find("webview")).getUrl();
		assertEquals(Config.SERVER_IP + "h5Api/helpAndFeedback", page);
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("帮助与反馈"));
		}

		host.tap("yjfk_layout");
		tapLater("qrtj_bt");
		assertTrue(host.takeNotes().contains("toast: 意见不能为空"));
		host.type("feedback_et", "希望增加夜间模式");
		tapLater("qrtj_bt");
		assertTrue(host.takeNotes().contains("toast: 提交成功！"));
		JSONObject sent = store().feedback.get(store().feedback.size() - 1);
		assertTrue(sent.toString(), sent.toString().contains("希望增加夜间模式") && sent.toString().contains(me));

		assertEquals("HelpAndFeedBackActivity", top());
		tapLater("zxkf_iv");
		assertEquals("ChattingActivity", top());
		assertEquals("在线客服", text("headTitleTv"));
	}

	/** A new avatar from the camera is uploaded and kept; the nickname follows the length rules and shows on 我的. */
	@Test
	public void avatarAndNickname() throws IOException {
		String picture = picture("face", 200, 200);
		String phone = freshPhone();
		createMember(phone, "pw4701");
		String me = signIn(phone, "pw4701");
		host.tap("myhome_layout");
		host.tap("i_icon_framelayout");
		host.tap("head_icon_ll");
		host.tap("拍照");
		host.answer(picture);
		host.answer(null);
		assertTrue(host.takeNotes().contains("toast: 修改成功"));
		Store s = store();
		String key;
		synchronized (s) {
			key = s.memberById(me).getString("image_url");
			assertTrue(key, s.files.containsKey(key));
		}
		assertEquals(Config.SERVER_IP + key, SharedprefUtil.get(host.application(), "user_member_image_key", ""));

		host.tap("i_icon_framelayout");
		host.type("nickname_edt", "阿");
		host.tap("rightTitleTv");
		assertTrue(host.takeNotes().contains("toast: 昵称至少2个字"));
		host.type("nickname_edt", "阿明");
		host.tap("rightTitleTv");
		assertEquals("HomeActivity", top());
		assertEquals("阿明", text("nickNameTv"));
		assertEquals("阿明", store().memberById(me).getString("nickname"));
	}
}
