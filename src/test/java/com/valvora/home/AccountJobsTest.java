package com.valvora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvora.R;
import com.valvora.host.AppCase;
import com.valvora.host.Host;
import com.valvora.ui.SDKCoreHelper;
import com.valvora.util.SharedprefUtil;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;

import java.util.List;

import stubserver.Des;

/** The account jobs, each walked from the launcher as a user does. */
public class AccountJobsTest extends AppCase {

	private boolean shows(int id) {
		return host.top().findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String pref(String key) {
		return SharedprefUtil.get(host.application(), key, "");
	}

	/** Splash, the four guide pages, home; the next start goes straight home. */
	@Test
	public void firstRunShowsTheGuideOnce() {
		host.launch();
		assertEquals("SplashActivity", top());
		host.waitFor(3000);
		assertEquals("GuideActivity", top());
		assertEquals(4, ((android.support.v4.view.ViewPager) host.find("pager")).getAdapter().getCount());
		host.tap("startOpen");
		assertEquals("HomeActivity", top());

		host = new Host();
		host.launch();
		host.waitFor(3000);
		assertEquals("HomeActivity", top());
	}

	/** From the guide: register with the SMS code and a referrer, set the nickname, land home logged in. */
	@Test
	public void registerFromTheGuideEndsHomeLoggedIn() {
		String referrer = freshPhone();
		String referrerId = createMember(referrer, "pw0001").getJSONObject("member").getString("member_id");
		String phone = freshPhone();
		host.launch();
		host.waitFor(3000);
		host.tap("loginReigst");
		host.tap("rightTitleTv");
		host.type("inputTelephoneEdt", phone);
		host.tap("getVerifyCodeBtn");
		host.type("inputVerifyCodeEdt", smsCode(phone));
		host.type("inputPasswordEdt", "pw0002");
		host.type("recommendedEdt", referrer);
		host.tap("confirmVerifyLl");
		assertEquals("SetNickNameActivity", top());
		host.type("inputNickNameEdt", "Ann");
		host.tap("nextStepLl");

		assertEquals("HomeActivity", top());
		assertEquals("Ann", store().memberByPhone(phone).getString("nickname"));
		assertEquals(referrerId, store().memberByPhone(phone).getString("recommended"));
		assertEquals(phone, pref("username_key"));
		host.tap("myhome_layout");
		assertEquals("Ann", text("nickNameTv"));
	}

	/** A wrong password is refused with the server's word; the right one hands the member back to 我的. */
	@Test
	public void loginShowsTheMemberAndKeepsTheCredentials() {
		String phone = freshPhone();
		createMember(phone, "pw0003");
		openHome();
		host.tap("myhome_layout");
		host.tap("loginRegistBtn");
		host.type("inputTeleEdt", phone);
		host.type("inputPasswordEdt", "wrong1");
		host.tap("loginLl");
		assertEquals("LoginActivity", top());
		assertTrue(host.takeNotes().contains("toast: 密码错误"));

		host.type("inputPasswordEdt", "pw0003");
		host.tap("loginLl");
		assertEquals("HomeActivity", top());
		assertEquals("闲友" + phone.substring(7), text("nickNameTv"));
		assertFalse(shows(R.id.loginRegistBtn));
		assertEquals(phone, pref("username_key"));
		assertEquals("pw0003", pref("user_password_key"));
	}

	/** WeChat, QQ and Weibo sign-in can't be had: each says so and nobody is logged in. */
	@Test
	public void thirdPartyLoginStaysLoggedOut() {
		openHome();
		host.tap("myhome_layout");
		host.tap("loginRegistBtn");
		host.takeNotes();
		for (String button : new String[] { "loginweixinIv", "loginqqIv", "loginSinaIv" }) {
			host.tap(button);
			assertEquals("LoginActivity", top());
			List<String> notes = host.takeNotes();
			assertTrue(button + " " + notes, notes.size() == 1 && notes.get(0).startsWith("toast: ") && notes.get(0).length() > 8);
		}
		assertFalse(SharedprefUtil.userExists(host.application()));
	}

	/** 跳过 on the password screen that a third-party login from the guide opens goes home. */
	@Test
	public void passwordAfterThirdPartyLoginIsSkipped() {
		openHome();
		host.application().startActivity(new Intent(host.application(), SetLoginPasswordActivity.class)
				.putExtra("comfrom", "guide").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.settle();
		host.tap("跳过");
		assertEquals("HomeActivity", top());
	}

	/** A new password by SMS: a wrong code is refused, the right one sets it, and it logs in. */
	@Test
	public void forgottenPasswordIsResetBySms() {
		String phone = freshPhone();
		createMember(phone, "pw0005");
		openHome();
		host.tap("myhome_layout");
		host.tap("loginRegistBtn");
		host.tap("forgetPwdTv");
		host.type("inputTelephoneEdt", phone);
		host.tap("getVerifyCodeBtn");
		String code = smsCode(phone);
		host.type("inputVerifyCodeEdt", code.equals("000000") ? "111111" : "000000");
		host.type("inputNewPasswordEdt", "new005");
		host.tap("doneLl");
		assertEquals("ForgetPasswordActivity", top());
		assertTrue(host.takeNotes().contains("toast: 验证码错误"));
		host.type("inputVerifyCodeEdt", code);
		host.tap("doneLl");
		assertEquals("LoginActivity", top());
		assertEquals("new005", Des.decrypt(store().memberByPhone(phone).getString("password")));

		host.type("inputTeleEdt", phone);
		host.type("inputPasswordEdt", "new005");
		host.tap("loginLl");
		assertEquals("HomeActivity", top());
	}

	/** Change the password in Settings: an empty field stops at the screen, a wrong old one at the server. */
	@Test
	public void passwordIsChangedFromSettings() {
		String phone = freshPhone();
		createMember(phone, "pw0006");
		signIn(phone, "pw0006");
		host.tap("myhome_layout");
		host.tap("settingFl");
		host.tap("loginPwdFl");
		host.takeNotes();
		host.tap("completeBtn");
		assertEquals("[toast: 密码不能位空]", host.takeNotes().toString());
		host.type("originPwdEdt", "wrong6");
		host.type("newPwdEdt", "new006");
		host.type("comfirmPwdEdt", "new006");
		host.tap("completeBtn");
		assertEquals("ReviseLoginPasswordActivity", top());
		assertTrue(host.takeNotes().contains("toast: 原密码错误"));
		host.type("originPwdEdt", "pw0006");
		host.tap("completeBtn");
		assertEquals("SettingsActivity", top());
		assertEquals("new006", Des.decrypt(store().memberByPhone(phone).getString("password")));
	}

	/**
	 * Log out from Settings: the session goes, 我的 shows the logged-out header, the IM logs out.
	 * Logged in again, a login of the same member elsewhere puts the app offline: its dialog opens the login screen.
	 */
	@Test
	public void logoutClearsTheSession() {
		String phone = freshPhone();
		String id = signUp(phone, "pw0007", "Cy");
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		signOut();

		assertEquals("HomeActivity", top());
		assertTrue(shows(R.id.loginRegistBtn));
		assertFalse(shows(R.id.nickNameTv));
		assertEquals("", pref("user_member_id_key") + pref("user_token_key") + pref("username_key"));
		assertNotEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		assertFalse(ECDevice.isInitialized());

		signIn(phone, "pw0007");
		api(null, "imRelay/login", "member", id);
		for (int i = 0; i < 50 && !host.screen().contains("异地登陆"); i++) {
			host.waitFor(100);
		}
		host.tap("确定");
		assertEquals("LoginActivity", top());
		assertEquals("", pref("user_member_id_key"));
	}
}
