/*
 * Asks the "couponApi/checkIsExistRegisterCoupon" endpoint on creation whether a registration
 * coupon is still available, then shows either the data layout or the no-data layouts. The handler
 * is built with this activity as its callback, so the response lands in handleMessage, which also
 * fills the share title, the share content array and the loaded image. The invite button opens a
 * share dialog whose WeChat, WeChat moments, QQ and Sina Weibo actions send that content. Weibo
 * reports its share result back through onResponse. showProgress and cancelProgress manage one
 * lazily created progress dialog.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.externalBean.TuijiayoujiangStateExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.TuijianyoujiangStateParser;
import com.valvora.pub.PubBean;
import com.valvora.util.CustomProgressDialog;
import com.valvora.util.DialogUtils;
import com.valvora.util.MLog;
import com.valvora.util.ShareUtils;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class TuijianyoujiangActivity extends BaseInitActivity implements Handler.Callback , IWeiboHandler.Response{
	
	@ViewInject(R.id.data_layout)
	private ScrollView data_layout;
	@ViewInject(R.id.nodate_layout)
	private RelativeLayout nodate_layout;
	@ViewInject(R.id.nodata_mid_layout)
	private LinearLayout nodata_mid_layout;
	@ViewInject(R.id.tjgz_tv)
	private TextView tjgz_tv;
	@ViewInject(R.id.laod_iv)
	private ImageView laod_iv;
	@ViewInject(R.id.ljyq_bt)
	private Button ljyq_bt;
	
	/**
	 * Created with this activity as its Handler.Callback, so responses from NetWorkUtils.request
	 * arrive in handleMessage on the looper of the thread that creates the activity.
	 */
	protected Handler handler = new Handler(this);
	// 检索所有注册优惠券或者被领完
	private static final int CHECKISEXISTREGISTERCOUPON_MSGID = 32234;
	
	/**
	 * Default share title, replaced only when the server sends a non-empty title.
	 */
	String share_title = "好闲置";
	/**
	 * Null until a successful response arrives, and each share action does nothing while it is
	 * null; it holds content, share URL and image URL at indexes 0, 1 and 2.
	 */
	String[] share_content;
	private CustomProgressDialog progressDialog = null;
	
	/** 微博微博分享接口实例 */
	public IWeiboShareAPI mWeiboShareAPI;
	/** 微博授权认证 */
	public WeiboAuth       mWeiboAuth;
	/** 微博SsoHandler */
	public SsoHandler      mSsoHandler;
	
	Activity mActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijianyoujiang);
		mActivity = this;
		
		// Passing the launch intent lets the Weibo SDK report a share result carried by that
		// intent through onResponse.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_SINA_APP_KEY");
		mWeiboShareAPI.handleWeiboResponse(mActivity.getIntent(), this);
		
		//微博登录 验证
		mWeiboAuth = new WeiboAuth(mActivity, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		//SSO 授权, 仅客户端
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		
		// Runs once per creation; its result decides which layout is shown and whether sharing has
		// content.
		checkIsExistRegisterCoupon();
	}
	
	@Override
	protected void initData() {
		// Fills the @ViewInject fields; the listener calls below and handleMessage use those
		// views.
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.tuijianyoujiang));
		
		tjgz_tv.setOnClickListener(this);
		ljyq_bt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped.
		if (!TimeCommonUtils.isFastDoubleClick()) {
		switch (v.getId()) {
		case R.id.ljyq_bt:
			showSharePop();
			break;
		case R.id.tjgz_tv:
			Intent intent2 = new Intent( getApplicationContext(),H5Activity.class);
			intent2.putExtra("action_type_key", 81 );
			startActivity( intent2 );
			break;
		}
		}
	}
	
	@Override
	protected void success(PubBean pd, int actionId) {
	}
	
	private void showSharePop() {
		// 加载popwindow布局
		DialogUtils.showDialog(this, R.layout.good_share_plat, 2, null, new BaseExecuteable() {
			/*************************************** 分享平台 ****************************************************/
			@Override
			public void executeWeixin() {
				super.executeWeixin();
				if (share_content != null) {
					ShareUtils.shareToWeixin(TuijianyoujiangActivity.this,share_content, share_title, 4);
				}
			}
			
			@Override
			public void executeWeixinFriendShip() {
				super.executeWeixinFriendShip();
				if (share_content != null) {
					ShareUtils.shareToWeixinFriendcircle(TuijianyoujiangActivity.this,share_content, share_title, 4);
				}
			}
			
			@Override
			public void executeQQ(String openid) {
				super.executeQQ(openid);
				if (share_content != null) {
					ShareUtils.shareToTencent(TuijianyoujiangActivity.this,share_content, share_title, 4);
				}
			}
			
			@Override
			public void executeSina(String openid) {
				super.executeSina(openid);
				if (share_content != null) {
					// The Weibo share needs the share API, SSO handler and auth objects built in
					// onCreate.
					ShareUtils.shareToSinaWeibo(TuijianyoujiangActivity.this,share_content, mWeiboShareAPI, mSsoHandler, mWeiboAuth, share_title, 4);
				}
			}
		});
	}
	
	
	/*************************************** IWeiboHandler.Response ****** 客户微博分享回调  *********************************************/
	/**
	 * 接收微博客户端返回的分享结果。
	 * @see {@link IWeiboShareAPI#handleWeiboResponse}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 show success, cancel and failure toasts; any other code shows nothing.
		switch (baseResp.errCode)
		{
			case 0:
				Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(mActivity, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
				break;
		}
	}
	
	/**  检索所有注册优惠券或被领完 */
	public void checkIsExistRegisterCoupon(){
		// The request has no body parameters; the dialog is dismissed in handleMessage.
		showProgress();
		RequestParams params = new RequestParams();
		NetWorkUtils.request(mActivity,params,new TuijianyoujiangStateParser(), handler, "couponApi/checkIsExistRegisterCoupon", CHECKISEXISTREGISTERCOUPON_MSGID);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CHECKISEXISTREGISTERCOUPON_MSGID:
			// The dialog is dismissed before the result is checked, so it closes on failure too.
			cancelProgress();
			if (msg.obj != null) {
				PubBean pd = (PubBean) msg.obj;
				// Success alone switches to the data layout, even if the parsed result is null and
				// nothing is filled in below.
				if (pd.isSuccess()) {
					// 有券
					nodate_layout.setVisibility(View.GONE);
					nodata_mid_layout.setVisibility(View.GONE);
					data_layout.setVisibility(View.VISIBLE);
					
					TuijianyoujiangStateParser.ResultReturn result = (TuijianyoujiangStateParser.ResultReturn) pd.getData();
					if (result != null && result.tuijiayoujiangStateExtBean != null) {
						// A new array on each response, so shares use the latest content.
						share_content = new String[3];
						TuijiayoujiangStateExtBean tj = result.tuijiayoujiangStateExtBean;
						if(tj.getTitle() != null && ! "".equals(tj.getTitle())){
							share_title = tj.getTitle();
						}
						share_content[0] = tj.getContent();
						share_content[1] = tj.getShare_url();
						share_content[2] = tj.getImage_url();
						// The image is loaded only for a non-empty URL; an empty one leaves
						// laod_iv as it is.
						if(tj.getImage_url()!=null && !"".equals(tj.getImage_url())){
							MLog.i("ImageLoader>>>"+tj.getImage_url());
							ImageLoader.getInstance().displayImage(tj.getImage_url(), laod_iv,OptionUtils.getImageOptions(R.drawable.ic_launcher, Util.dp2px(mActivity, 0f), 2));
						}
					}
				} else {
					// Server failure and a null message object both show the no-data layouts.
					nodate_layout.setVisibility(View.VISIBLE);
					nodata_mid_layout.setVisibility(View.VISIBLE);
					data_layout.setVisibility(View.GONE);
				}
			}else{
				nodate_layout.setVisibility(View.VISIBLE);
				nodata_mid_layout.setVisibility(View.VISIBLE);
				data_layout.setVisibility(View.GONE);
			}
			break;
		}
		// Returning true marks every message as handled, including unknown ids.
		return true;
	}

	@Override
	public void showProgress() {
		if (progressDialog == null) {
			if (mActivity == null) {
				MLog.i(">>>.mActivity = null");
			}
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		// Repeated calls while the dialog is showing do not show it twice.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("努力加载中");
			progressDialog.show();
		}
	}
	
	@Override
	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Dropping the reference makes the next showProgress build a new dialog.
			progressDialog = null;
		}
	}

}
