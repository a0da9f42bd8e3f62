/*
 * Shows whether WeChat, QQ and Weibo are bound, reading each state from what is stored on the
 * phone. The rows are redrawn on every resume, and again when a QQ or Weibo sign-in completes. A
 * tap on an unbound row starts that service's sign-in: WeChat through HomeActivity.mIWXAPI, QQ
 * through HomeActivity.mTencent, and Weibo through Util.sinaOauth with mSsoHandler. QQ and Weibo
 * report back through onActivityResult, which passes each result on to their SDKs.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.pub.PubBean;
import com.valvora.util.IWeixinUserInfoKeeper;
import com.valvora.util.QQAccessTokenKeeper;
import com.valvora.util.ShareUtils;
import com.valvora.util.SinaAccessTokenKeeper;
import com.valvora.util.Util;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 绑定第三方账号: WeChat, QQ and Weibo, each shown bound while its account is kept on this phone
 * (IWeixinUserInfoKeeper, QQAccessTokenKeeper, SinaAccessTokenKeeper). A tap on an unbound one
 * asks that service to sign in.
 */
public class BindSettingsActivity extends BaseInitActivity {

	private TextView weixin_tv;
	private TextView qq_tv;
	private TextView sina_tv;

	/** 微博授权 */
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_settings);
	}

	@Override
	protected void initData() {
		setTitleText("绑定第三方账号");
		weixin_tv = (TextView) findViewById(R.id.weixin_tv);
		qq_tv = (TextView) findViewById(R.id.qq_tv);
		sina_tv = (TextView) findViewById(R.id.sina_tv);
		weixin_tv.setOnClickListener(this);
		qq_tv.setOnClickListener(this);
		sina_tv.setOnClickListener(this);

		// Built once, and reused by every tap on the Weibo row.
		mWeiboAuth = new WeiboAuth(this, "YOUR_SINA_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The SSO handler wraps mWeiboAuth and also receives results in onActivityResult, so it is
		// kept in a field for the life of the screen.
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WeChat answer is kept by WXEntryActivity while this screen is away.
		showBindState();
	}

	/**
	 * A row counts as bound when the first stored element is non-empty; checking it makes no
	 * request.
	 */
	private boolean isWeixinBound() {
		return !"".equals(IWeixinUserInfoKeeper.getInstance(this).readUserInfo(this)[0]);
	}

	private boolean isQQBound() {
		return !"".equals(QQAccessTokenKeeper.getInstance(this).readAccessToken(this)[0]);
	}

	/**
	 * Weibo uses the SDK token's own validity check, so an expired token reads as unbound.
	 */
	private boolean isSinaBound() {
		return SinaAccessTokenKeeper.readAccessToken(this).isSessionValid();
	}

	private void showBindState() {
		weixin_tv.setText("微信    " + (isWeixinBound() ? "已绑定" : "未绑定"));
		qq_tv.setText("QQ    " + (isQQBound() ? "已绑定" : "未绑定"));
		sina_tv.setText("微博    " + (isSinaBound() ? "已绑定" : "未绑定"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_tv:
			// Nothing happens when WeChat is already bound, or when isWeixinReady rejects login.
			// The state string marks this as a bind request, apart from LoginActivity's
			// "valvora_login".
			if (!isWeixinBound() && ShareUtils.isWeixinReady(this, ShareUtils.WEIXIN_LOGIN)) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "valvora_bind";
				HomeActivity.mIWXAPI.sendReq(req);
			}
			break;
		case R.id.qq_tv:
			if (!isQQBound()) {
				// On success only the rows are redrawn; an error shows the SDK's message, and a
				// cancel does nothing.
				HomeActivity.mTencent.login(this, "all", new IUiListener() {

					@Override
					public void onComplete(Object response) {
						showBindState();
					}

					@Override
					public void onError(UiError error) {
						showToast(error.errorMessage);
					}

					@Override
					public void onCancel() {
					}
				});
			}
			break;
		case R.id.sina_tv:
			if (!isSinaBound()) {
				// The token is kept, so the row reads bound afterwards.
				Util.sinaOauth(this, mSsoHandler, mWeiboAuth, new BaseExecuteable() {
					@Override
					public void executeSina(String openId) {
						super.executeSina(openId);
						showBindState();
					}
				}, true);
			}
			break;
		default:
			break;
		}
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
	protected void success(PubBean pubBean, int actionId) {
	}

}
