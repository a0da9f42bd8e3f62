/*
 * Logs the user in with phone and password, or through WeChat, QQ or Weibo. Every path ends in an
 * HttpManager call whose answer reaches success as action 1 (phone) or 65 (third party). WeChat
 * answers through a broadcast to weixinUserInfoReceiver, which is registered in onCreate and
 * unregistered in onDestroy. QQ and Weibo answer through listeners fed from onActivityResult. A
 * third-party account with no member is refused, and one with no login password is sent on to
 * SetLoginPasswordActivity instead of going through loginDone.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.externalBean.MemberAndTokenBean;
import com.valvora.fragment.MyHomeFragment;
import com.valvora.parser.MemberInfoParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.IWeixinUserInfoKeeper;
import com.valvora.util.LoginUtils;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.valvora.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * 登录
 * 
 * Phone and password, or a WeChat / QQ / Weibo account. On success the user is saved under the
 * keys RegisterActivity saves (NetWorkUtils logs in again with them when the token runs out) and
 * the member goes back to the caller under "menber_token_key" (MyHomeFragment.MEMBER_TOKEN_KEY).
 * Started from the guide ("comfrom" = "guide"), it goes on to the home screen instead.
 */
public class LoginActivity extends BaseInitActivity {

	/**
	 * The open login screen; RegisterActivity closes it once an account is made.
	 */
	public static Activity loginActivity;

	/**
	 * Sent by WXEntryActivity once the WeChat user info is kept by IWeixinUserInfoKeeper.
	 */
	public static final String ACTION_WEIXIN_USERINFO = "com.valvora.iweixin.userinfo";

	/** channel names for memberApi/thirdPartylogin */
	private static final String CHANNEL_WEIXIN = "weixin";
	private static final String CHANNEL_QQ = "qq";
	private static final String CHANNEL_SINA = "weibo";

	@ViewInject(R.id.inputTeleEdt)
	private EditText inputTeleEdt;
	@ViewInject(R.id.inputPasswordEdt)
	private EditText inputPasswordEdt;
	@ViewInject(R.id.loginLl)
	private LinearLayout loginLl;
	@ViewInject(R.id.forgetPwdTv)
	private TextView forgetPwdTv;
	@ViewInject(R.id.loginweixinIv)
	private TextView loginweixinIv;
	@ViewInject(R.id.loginqqIv)
	private TextView loginqqIv;
	@ViewInject(R.id.loginSinaIv)
	private TextView loginSinaIv;

	private String inputTelephone;
	private String inputPassword;

	/**
	 * 标识进入登录界面的来源
	 */
	private String comfrom = null;

	/** 微博授权 */
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;

	/**
	 * The openid read from IWeixinUserInfoKeeper is sent as the auth code, so this relies on
	 * WXEntryActivity having stored the info before it broadcasts.
	 */
	private BroadcastReceiver weixinUserInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// openid first, then nickname
			String[] userInfo = IWeixinUserInfoKeeper.getInstance(context)
					.readUserInfo(context);
			thirdPartyLogin(CHANNEL_WEIXIN, userInfo[0]);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDestroy clears this only while it still points here, so a newer login screen keeps its
		// reference.
		loginActivity = this;
		setContentView(R.layout.activity_login);
		// Registered in onCreate, not onResume, so the broadcast is still received while WeChat's
		// own screen is on top.
		registerReceiver(weixinUserInfoReceiver, new IntentFilter(
				ACTION_WEIXIN_USERINFO));
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		// A null comfrom means a caller waiting for a result; only "guide" makes loginDone open
		// HomeActivity instead.
		comfrom = getIntent().getStringExtra("comfrom");
		setTitleText("登录");
		setRightTitleTvText(getResources().getString(R.string.register));
		getRightTextView().setOnClickListener(this);

		loginLl.setOnClickListener(this);
		forgetPwdTv.setOnClickListener(this);
		loginweixinIv.setOnClickListener(this);
		loginqqIv.setOnClickListener(this);
		loginSinaIv.setOnClickListener(this);

		mWeiboAuth = new WeiboAuth(this, "YOUR_SINA_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTitleTv:// 注册
			// comfrom is handed on so registration ends the same way this screen would.
			startActivity(new Intent(this, RegisterActivity.class).putExtra("comfrom", comfrom));
			break;

		case R.id.forgetPwdTv:// 忘记密码
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;

		case R.id.loginLl:// 登录
			// The phone is trimmed but the password is taken as typed, so leading or trailing
			// spaces count as part of the password.
			inputTelephone = inputTeleEdt.getText().toString().trim();
			inputPassword = inputPasswordEdt.getText().toString();
			if (StringUtils.isEmpty(inputTelephone)) {
				showToast(getResources().getString(R.string.telephone_can_not_be_null));
			} else if (inputTelephone.length() != 11) {
				showToast(getResources().getString(R.string.telephone_must_be_11));
			} else if (StringUtils.isEmpty(inputPassword)) {
				showToast(getResources().getString(R.string.password_can_not_be_null));
			} else {
				showProgress();
				try {
					// The phone and password are kept in fields because success saves them only
					// after the server answers.
					new HttpManager(this, this).login(inputTelephone, inputPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.loginweixinIv:// 微信登录: the answer comes back through WXEntryActivity's broadcast
			if (ShareUtils.isWeixinReady(this, ShareUtils.WEIXIN_LOGIN)) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// This state marks the request as a login, apart from BindSettingsActivity's
				// "valvora_bind".
				req.state = "valvora_login";
				HomeActivity.mIWXAPI.sendReq(req);
			}
			break;

		case R.id.loginqqIv:// QQ登录
			HomeActivity.mTencent.login(this, "all", new IUiListener() {

				@Override
				public void onComplete(Object response) {
					try {
						// The QQ response is read as JSON. The openid and token are set on the
						// shared HomeActivity.mTencent, then the openid is sent as the auth code.
						// A missing key throws and is only logged, so no login request is made.
						JSONObject values = (JSONObject) response;
						HomeActivity.mTencent.setOpenId(values.getString("openid"));
						HomeActivity.mTencent.setAccessToken(values.getString("access_token"),
								values.getString("expires_in"));
						thirdPartyLogin(CHANNEL_QQ, values.getString("openid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(UiError error) {
					showToast(error.errorMessage);
				}

				@Override
				public void onCancel() {
				}
			});
			break;

		case R.id.loginSinaIv:// 微博登录
			// executeSina receives the Weibo id, which is sent as the auth code once the
			// superclass call has run.
			Util.sinaOauth(this, mSsoHandler, mWeiboAuth, new BaseExecuteable() {
				@Override
				public void executeSina(String openId) {
					super.executeSina(openId);
					thirdPartyLogin(CHANNEL_SINA, openId);
				}
			}, true);
			break;

		default:
			break;
		}
	}

	/**
	 * All three third-party paths share this method; its answer reaches success as action 65.
	 */
	private void thirdPartyLogin(String channel, String authcode) {
		showProgress();
		try {
			new HttpManager(this, this).thirdPartylogin(channel, authcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		// Both actions parse to MemberInfoParser.Result, so the cast is made once, before the
		// switch.
		MemberInfoParser.Result result = (MemberInfoParser.Result) pubBean.getData();
		switch (actionId) {
		case 1:// 手机号登录
			// Saved before loginDone, so the stored login is in place by the time the screen
			// closes.
			saveUser(result.memberAndTokenBean, inputTelephone, inputPassword);
			loginDone(result.memberAndTokenBean);
			break;

		case 65:// 第三方登录
			MemberAndTokenBean memberAndTokenBean = result.memberAndTokenBean;
			// The flags arrive as the strings "true" and "false". Any other value, null included,
			// counts as a registered member with a password set.
			if ("true".equals(memberAndTokenBean.getIsNotExist())) {
				// No member has this account yet.
				showToast("该账号尚未注册");
				return;
			}
			// The account's login password is not known here.
			saveUser(memberAndTokenBean, memberAndTokenBean.getMember().getTelephone(), "");
			if ("false".equals(memberAndTokenBean.getIsSetPassword())) {
				// 设置登录密码, which goes on to the nickname and the home screen from the guide
				Intent intent = new Intent(this, SetLoginPasswordActivity.class);
				intent.putExtra("comfrom", comfrom);
				startActivity(intent);
				// The IM login is done here because this path skips loginDone. No setResult is
				// called, so the caller gets RESULT_CANCELED.
				RegisterActivity.initYunTongXun(this, memberAndTokenBean.getMember().getMember_id());
				hideSoftInput();
				finish();
			} else {
				loginDone(memberAndTokenBean);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Logs in to the IM, then goes home (from the guide) or hands the member back to the caller.
	 */
	private void loginDone(MemberAndTokenBean memberAndTokenBean) {
		/**sdk登陆初始化*/
		RegisterActivity.initYunTongXun(this, memberAndTokenBean.getMember().getMember_id());
		hideSoftInput();
		// A start from the guide opens home and returns nothing. Any other start returns RESULT_OK
		// with the member and token as an extra.
		if (comfrom != null && comfrom.equals("guide")) {
			startActivity(new Intent(this, HomeActivity.class));
		} else {
			Intent data = new Intent();
			data.putExtra(MyHomeFragment.MEMBER_TOKEN_KEY, memberAndTokenBean);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/**
	 * 保存登陆成功的用户产生的数据, under the same keys as RegisterActivity
	 */
	private void saveUser(MemberAndTokenBean memberAndTokenBean, String telephone, String password) {
		// 绑定alias到Umeng
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Binds the member id as a Umeng push alias of type "hxz".
		mPushAgent.setExclusiveAlias(memberAndTokenBean.getMember()
				.getMember_id(), "hxz");
		LoginUtils.saveUser(this, memberAndTokenBean);
		// These key names are the ones RegisterActivity writes, and both login paths feed the same
		// stored user.
		SharedprefUtil.saveBoolean(this, "user_member_islogin_key", true);
		SharedprefUtil.save(this, "username_key", telephone);
		SharedprefUtil.save(this, "user_password_key", password);
		SharedprefUtil.save(this, "is_edit_nickname", memberAndTokenBean.getMember().getIs_edit_nickname());
		SharedprefUtil.save(this, "user_member_image_key", memberAndTokenBean
				.getMember().getImage_url());
		SharedprefUtil.save(this, "user_nickname_key", memberAndTokenBean
				.getMember().getNickname());
	}

	/** 隐藏键盘 */
	private void hideSoftInput() {
		ImeUtils.hideSoftInput(this, inputTeleEdt);
		ImeUtils.hideSoftInput(this, inputPasswordEdt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		if (mSsoHandler != null && data != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (HomeActivity.mTencent != null) {
			HomeActivity.mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate; a WeChat broadcast sent after this point is
		// not handled by this screen.
		unregisterReceiver(weixinUserInfoReceiver);
		if (loginActivity == this) {
			loginActivity = null;
		}
	}

}
