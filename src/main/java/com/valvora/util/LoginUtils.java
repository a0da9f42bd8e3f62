/*
 * Holds login parameters and a pluggable login strategy in one shared instance, plus a helper that
 * saves the member id and token through SharedprefUtil. Callers set params and loginAction, then
 * call startLogin, which keeps the Context in a static field and passes params to the strategy.
 * CommonLogin builds a username/password request body. AuthLogin builds a type/openId/nickName
 * body that subclasses can extend through getNameValuePair, and AlipayLogin adds alipay_user_id
 * and auth_code taken from nickName and openId.
 */
package com.valvora.util;

import android.content.Context;
import android.os.Handler;

import com.valvora.externalBean.MemberAndTokenBean;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginUtils {
	public LoginParams params;
	public LoginAction loginAction;
	private static Context mContext;

	private static LoginUtils instance = new LoginUtils();

	public static LoginUtils getInstance() {
		return instance;
	}

	private LoginUtils() {
	}

	/**
	 * 开始登录数据
	 * 
	 * @param ctx
	 */
	public void startLogin(Context ctx) {
		mContext = ctx;
		// loginAction and params must be assigned first; a null loginAction throws
		// NullPointerException here.
		loginAction.login(params);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param mContext
	 * @param memberAndTokenBean
	 */
	public static void saveUser(Context mContext, MemberAndTokenBean memberAndTokenBean) {
		// getMember() is read before either save, so a bean without a member throws and stores
		// neither value.
		SharedprefUtil.save(mContext, "user_member_id_key", memberAndTokenBean.getMember().getMember_id());
		SharedprefUtil.save(mContext, "user_token_key", memberAndTokenBean.getToken());
	}

	public static class LoginParams {
		public String username;
		public String password;
		public String nickName;
		public String openId;
		public String loginType;
		public Handler requestHandle;
		public int messageId;

		/**
		 * 
		 * @param requestHandle
		 *            请求数据使用Handler
		 * @param messageId
		 */
		public LoginParams(Handler requestHandle, int messageId) {
			this.requestHandle = requestHandle;
			this.messageId = messageId;
		}

		/**
		 * 
		 * @param requestHandle
		 *            请求数据使用Handler
		 * @param messageId
		 * @param username
		 *            用户名
		 * @param password
		 *            密码
		 */
		public LoginParams(Handler requestHandle, int messageId, String username, String password) {
			// A call with exactly two String arguments picks this constructor over the varargs
			// one, so it fills username and password, not the third-party fields.
			this(requestHandle, messageId);
			this.username = username;
			this.password = password;
		}

		/**
		 * 
		 * @param requestHandle
		 *            请求数据使用Handler
		 * @param messageId
		 * @param args
		 *            长度必须为3
		 */
		public LoginParams(Handler requestHandle, int messageId, String... args) {
			this(requestHandle, messageId);
			// Any other argument count leaves nickName, openId and loginType null. The order is
			// nickname, open id, then login type.
			if (args != null && args.length == 3) {
				nickName = args[0];
				openId = args[1];
				loginType = args[2];
			}
		}
	}

	public interface LoginAction {
		public void login(LoginParams params);
	}

	public static class CommonLogin implements LoginAction {
		@Override
		public void login(LoginParams params) {
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("username", params.username);
			requestParams.addBodyParameter("password", params.password);
		}
	}

	public static class AuthLogin implements LoginAction {
		@Override
		public void login(LoginParams params) {
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("type", params.loginType);
			requestParams.addBodyParameter("openId", params.openId);
			requestParams.addBodyParameter("nickName", params.nickName);
			// The base getNameValuePair returns null, so only the three common fields are added
			// unless a subclass supplies extra pairs.
			List<NameValuePair> list = getNameValuePair(params);
			if (list != null) {
				requestParams.addBodyParameter(list);
			}
		}

		protected List<NameValuePair> getNameValuePair(LoginParams params) {
			return null;
		}
	}

	public static class AlipayLogin extends AuthLogin {
		@Override
		protected List<NameValuePair> getNameValuePair(LoginParams params) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// In this flow nickName carries the user id and openId carries the auth code.
			list.add(new BasicNameValuePair("alipay_user_id", params.nickName));
			list.add(new BasicNameValuePair("auth_code", params.openId));
			return list;
		}
	}

}
