package com.valvora.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.common.ECContentObservers;
import com.valvora.common.dialog.ECAlertDialog;
import com.valvora.common.utils.ECNotificationManager;
import com.valvora.core.ClientUser;
import com.valvora.fragment.AttentFragment;
import com.valvora.fragment.MyHomeFragment;
import com.valvora.fragment.NewHomeFragment;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MsgNumParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.storage.ConversationSqlManager;
import com.valvora.ui.NewMessageFragment;
import com.valvora.ui.SDKCoreHelper;
import com.valvora.ui.chatting.IMChattingHelper;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityStack;
import com.valvora.util.DialogUtils;
import com.valvora.util.MLog;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.valvora.view.AlertDialog;
import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.lidroid.xutils.http.RequestParams;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;
import com.umeng.update.UmengUpdateAgent;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Main screen with a five-tab bottom bar. The home fragment stays at the bottom of the back stack,
 * and the other tabs are added over it and popped when switching tabs. Network replies reach
 * handleMessage through handler.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener,IWeiboHandler.Response, NewMessageFragment.OnUpdateMsgUnreadCountsListener,Handler.Callback {
	

	
	public static HomeActivity mHomeActivity;
	/**
	 * Read and reset in onResume: true makes the next resume open the message tab.
	 */
	public static boolean tomsg = false;
	/**
	 * Read and reset in onResume: true hides the attent fragment and marks the home tab.
	 */
	public static boolean main = false;
	public static boolean main1 = false;
	private NewHomeFragment homeFragment; // 主界面1fragment
	private AttentFragment attentFragment;// mlt2fragment
	private NewMessageFragment newMessageFragment;// 消息3fragment
	private MyHomeFragment myHomeFragment;// 个人中心4fragment
	private PopupWindow saleSharePop;
	private InternalReceiver internalReceiver;
	public static WeiboAuth mWeiboAuth;
	public static IWeiboShareAPI mWeiboShareAPI;
	public static SsoHandler mSsoHandler;
	public static IWXAPI mIWXAPI;
	private LinearLayout home_layout, attent_layout, camera_layout, message_layout,
			myhome_layout;
	private ImageView navigation_home_icon, navigation_atten_icon,
			navigation_camera_icon, navigation_msg_icon, navigation_user_icon;
	private TextView navigation_cart_num;
	/**
	 * Static so the static pop method can use it; it holds the manager of the last created
	 * instance.
	 */
	private static FragmentManager fMgr;
	
	ImageView pop0;
	/**
	 * youmeng 推送
	 */
	private PushAgent mPushAgent;
	protected Handler handler = new Handler(this);
	/**
	 * Time of the last back press that showed the toast; 0 makes the first press always show it.
	 */
	private long exitTime = 0;
	/**
	 * Guards doInitAction so its work runs once per activity instance.
	 */
	private boolean mInitActionFlag;
	private boolean flag = false;

	public static Tencent mTencent;
	private String shareFlag = null;
	
	/**
	 * Static because mHandler and clearUserInfo are static; set in onCreate.
	 */
	static Context mContext;
	
	
	private static final int REQUEST_PUBINFO = 1224;
 	private boolean attendFlag = true;
 	
 	String memberid = "";
 	String user_nickname = "";
 	String user_member_image = "";
 	String yuntongxunId = "";
	/**
	 * Cleared after the one-time setup in onResume.
	 */
	boolean first_getin = true;

	private static final int GETLIST_MSGID = 3456;

	/**
	 * 下线通知：重新登录或退出
	 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				new AlertDialog(mContext).builder().setTitle("下线通知")
						.setMsg(msg.obj.toString())
						.setPositiveButton("重新登录", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clearUserInfo();
								Intent intent = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(intent);
							}
						})
						.setNegativeButton("退出", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clearUserInfo();
							}
						}).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		// 发送广播
			Intent intentGroup = new Intent();
			intentGroup.setAction("com.valvora.inited");
			sendBroadcast(intentGroup);

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.good_home_main);

		MLog.i("HomeActivity onCreate");
		// Set before any preference read below, since those read mContext.
		mContext = this;
		
		mHomeActivity = this;
		memberid = SharedprefUtil.get(mContext, "user_member_id_key", "");
		user_nickname = SharedprefUtil.get(mContext, "user_nickname_key", "");
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// Must be set before initHomeFragment and before any tab click.
		fMgr = getSupportFragmentManager();
		
		// When the launching intent sets flag to true, the home fragment is not added here.
		flag = getIntent().getBooleanExtra("flag", false);

		// Views must exist before initHomeFragment sets the home icon.
		initView();

		// Fragments must exist before initHomeFragment adds homeFragment.
		initFragment();
		if(!flag){
			initHomeFragment();
		}
		
		// 设置SSO验证
		initShare();
		
		// 更新
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		/** 初始化欢迎引导页面数据 */
		initWelcome();
		ECContentObservers.getInstance().initContentObserver();
		
	}
	
	/**
	 * Only resends the inited broadcast.
	 */
	private void initWelcome() {
		MLog.i("HOMEactivity initWelcome>>>>");
		
		Intent intentGroup = new Intent();
		intentGroup.setAction("com.valvora.inited");
		sendBroadcast(intentGroup);
		
	}

	/**
	 * Returns the stored account string, or the setting's default; callers treat an empty result
	 * as no account.
	 */
	private String getAutoRegistAccount(){
		SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
		ECPreferenceSettings registAuto = ECPreferenceSettings.SETTINGS_REGIST_AUTO;
		return sharedPreferences.getString(registAuto.getId(),
				(String) registAuto.getDefaultValue());
	}


	/**
	 * 同步离线消息
	 */
	private void checkOffineMessage() {
		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
			ECHandlerHelper handlerHelper = new ECHandlerHelper();
			handlerHelper.postDelayedRunnOnThead(new Runnable() {
				@Override
				public void run() {

					boolean result = IMChattingHelper.isSyncOffline();
					if (!result) {
						ECHandlerHelper.postRunnOnUI(new Runnable() {
							@Override
							public void run() {

							}
						});
						//补发检查消息发送失败。
						IMChattingHelper.checkDownFailMsg();
					}

				}
			}, 1000);
		}
	}

	/**
	 * Static so the offline dialog in mHandler can call it. The push alias is removed first
	 * because it reads user_member_id_key, which is cleared just below. Any exception from alias
	 * removal is printed and ignored, so the local logout still runs. All eight history timestamps
	 * are reset too, so the next loadData sends empty strings.
	 */
	static void clearUserInfo() {
		try {
			PushAgent mPushAgent = PushAgent.getInstance(mContext);
			mPushAgent.removeAlias(SharedprefUtil.get(mContext, "user_member_id_key", ""), "hxz");
		} catch (k.e e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		SharedprefUtil.save(mContext, "username_key", null);
		SharedprefUtil.save(mContext, "user_password_key", null);
		SharedprefUtil.save(mContext, "user_member_id_key", null);
		SharedprefUtil.saveBoolean(mContext, "user_member_islogin_key", false);
		SharedprefUtil.save(mContext, "user_member_image_key", null);
		SharedprefUtil.save(mContext, "user_token_key", null);
		SharedprefUtil.save(mContext, "user_nickname_key", null);

		SharedprefUtil.save(mContext, "history_time_0_main", null);
		SharedprefUtil.save(mContext, "history_time_1_main", null);
		SharedprefUtil.save(mContext, "history_time_2_main", null);
		SharedprefUtil.save(mContext, "history_time_3_main", null);

		SharedprefUtil.save(mContext, "history_time_0", null);
		SharedprefUtil.save(mContext, "history_time_1", null);
		SharedprefUtil.save(mContext, "history_time_2", null);
		SharedprefUtil.save(mContext, "history_time_3", null);

		SDKCoreHelper.getInstance().onLogout();
		ECDevice.unInitial();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		memberid = SharedprefUtil.get(mContext, "user_member_id_key", "");

		
		MLog.i("home onResume==" + tomsg);
		

			loadData();

			
			// 发送广播
			Intent intentGroup = new Intent();
			intentGroup.setAction("com.valvora.inited");
			sendBroadcast(intentGroup);
		// One-time login setup. It runs only once memberid is non-empty, and first_getin is
		// cleared only inside, so it is retried on each resume until a member id is stored.
		if (first_getin && !"".equals(memberid)) {
			
			MLog.i("homeActivity》》》 onResume  first_getin>>>>>>");

			registerReceiver(new String[] { "com.valvora_sync_message",
					"com.yuntongxun.Intent_Action_SDK_CONNECT", "com.yuntongxun.Intent_ACTION_KICK_OFF" });
			
			String account = getAutoRegistAccount();
			MLog.i("homeActivity》》》 onResume  account>>>>>>" + account);
			
			// With nothing saved yet, a default ClientUser is built, saved under
			// SETTINGS_REGIST_AUTO and read back, so account holds the stored string on both
			// paths.
			if (TextUtils.isEmpty(account)) {
				ClientUser clientUser = new ClientUser(yuntongxunId);
				clientUser.setAppKey("YOUR_YTX_APP_KEY");
				clientUser.setAppToken("YOUR_YTX_APP_TOKEN");
				clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
				clientUser.setPassword("123456");
				
				CCPAppManager.setClientUser(clientUser);
				try {
					ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
				} catch (InvalidClassException e) {
					e.printStackTrace();
				}
				account = getAutoRegistAccount();
			}
			ClientUser user = new ClientUser(memberid).from(account);
			CCPAppManager.setClientUser(user);
			
			// Adds the user's own contact only once.
			if(!ContactSqlManager.hasContact(user.getUserId())){
				// 添加自己到好友
				ECContacts contacts = new ECContacts();
				contacts.setContactid(memberid);
				contacts.setNickname(user_nickname);
				contacts.setHead_img(user_member_image);
				ContactSqlManager.insertContact(contacts);
			}
			
			
			// The SDK is initialised only when not connected and not kicked off, and only with a
			// stored account. When already connected, top sessions are synced right away instead.
			if (SDKCoreHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS
					&& !SDKCoreHelper.isKickOff()) {
				MLog.i("homeActivity》》》 onResume  account>>>>>>" + account);
				if (!TextUtils.isEmpty( getAutoRegistAccount())) {
					MLog.i("homeActivity》》》 onResume  SDKCoreHelper.init" + account);
					SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
				}
			} else {
				getTopContacts();
			}
			first_getin = false;
		}
		OnUpdateMsgUnreadCounts();
		if (tomsg) {
			tomsg = false;
			FragmentTransaction transaction = fMgr.beginTransaction();
			if (fMgr.findFragmentByTag("homeFragment") != null) {
				transaction.hide(fMgr.findFragmentByTag("homeFragment"));
			}
			transaction.add(R.id.fragmentRoot, newMessageFragment, "messageFragment");
			transaction.addToBackStack("messageFragment");
			transaction.commitAllowingStateLoss();

			transaction.hide(attentFragment);
			transaction.show(newMessageFragment);
			navigation_home_icon
					.setBackgroundResource(R.drawable.navigation_homebutton_normal);
			navigation_atten_icon
					.setBackgroundResource(R.drawable.navigation_mltbutton_normal);
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
					.setBackgroundResource(R.drawable.navigation_cartbutton_press);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_normal);
			MLog.i("onResume》》》》》》");

		}
		if (main) {
			main = false;
			FragmentTransaction transaction = fMgr.beginTransaction();
			if(fMgr.findFragmentByTag("attentFragment")!=null){
			transaction.hide(fMgr.findFragmentByTag("attentFragment"));
			}
			transaction.commitAllowingStateLoss();
			transaction.show(homeFragment);
			navigation_home_icon
					.setBackgroundResource(R.drawable.navigation_homebutton_press);
			navigation_atten_icon
					.setBackgroundResource(R.drawable.navigation_mltbutton_normal);
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
					.setBackgroundResource(R.drawable.navigation_cartbutton_normal);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_normal);

		}
	}

	/**
	 * Passing the launching intent delivers a share result to onResponse when this activity is
	 * reopened after sharing.
	 */
	private void initShare() {
		// 初始化微博的分享
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(HomeActivity.this,
				"YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.handleWeiboResponse(getIntent(), this);// 当前应用唤起微博分享后，返回当前应用

		// 创建微博 SDK 接口实例
		mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		mSsoHandler = new SsoHandler(HomeActivity.this, mWeiboAuth);
	}

	private void initView() {
		// 初始化导航条
		home_layout = (LinearLayout) findViewById(R.id.home_layout);
		attent_layout = (LinearLayout) findViewById(R.id.attent_layout);
		camera_layout = (LinearLayout) findViewById(R.id.camera_layout);
		message_layout = (LinearLayout) findViewById(R.id.message_layout);
		myhome_layout = (LinearLayout) findViewById(R.id.myhome_layout);


		// 显示导航条未读消息数
		navigation_cart_num = (TextView) findViewById(R.id.navigation_cart_num);
		// 显示导航条图标
		navigation_home_icon = (ImageView) findViewById(R.id.navigation_home_icon);
		navigation_atten_icon = (ImageView) findViewById(R.id.navigation_atten_icon);
		navigation_camera_icon = (ImageView) findViewById(R.id.navigation_camera_icon);
		navigation_msg_icon = (ImageView) findViewById(R.id.navigation_msg_icon);
		navigation_user_icon = (ImageView) findViewById(R.id.navigation_user_icon);
		// 给导航条各个选项卡进行监听
		home_layout.setOnClickListener(this);
		attent_layout.setOnClickListener(this);
		camera_layout.setOnClickListener(this);
		message_layout.setOnClickListener(this);
		myhome_layout.setOnClickListener(this);

	}


	/**
	 * Creates the four tab fragments once per onCreate.
	 */
	private void initFragment() {
		// homefragment
		homeFragment = new NewHomeFragment();
		attentFragment = new AttentFragment();
		newMessageFragment = new NewMessageFragment();
		myHomeFragment = new MyHomeFragment();
	}

	/**
	 * Adds home and pushes it on the back stack so it becomes the bottom entry kept by
	 * popAllFragmentsExceptTheBottomOne.
	 */
	private void initHomeFragment() {

		FragmentTransaction ft = fMgr.beginTransaction();// 初始化一个FragmentTransaction
		ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");// 加载fragment
		ft.addToBackStack("homeFragment");
		ft.commitAllowingStateLoss();
		// 修改主页状态按钮
		navigation_home_icon
				.setBackgroundResource(R.drawable.navigation_homebutton_press);

	}
	/**
	 * A new AttentFragment is created on every call and replaces the field.
	 */
	private void initAttdFragment() {

		FragmentTransaction ft = fMgr.beginTransaction();// 初始化一个FragmentTransaction
		//隐藏第一个homefragment
		if (fMgr.findFragmentByTag("homeFragment") != null) {
			ft.hide(fMgr.findFragmentByTag("homeFragment"));
		}
		attentFragment = new AttentFragment();
		ft.add(R.id.fragmentRoot, attentFragment, "attentFragment");// 加载fragment
		ft.addToBackStack("attentFragment");
		ft.commitAllowingStateLoss();
		ft.show(attentFragment);

	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home_layout:
			if (fMgr.findFragmentByTag("homeFragment") != null
					&& fMgr.findFragmentByTag("homeFragment").isVisible()) {
				break;
			}
			popAllFragmentsExceptTheBottomOne();

			// 修改主页状态按钮
			navigation_home_icon
					.setBackgroundResource(R.drawable.navigation_homebutton_press);
			navigation_atten_icon
					.setBackgroundResource(R.drawable.navigation_mltbutton_normal);
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
					.setBackgroundResource(R.drawable.navigation_cartbutton_normal);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_normal);
			break;
		case R.id.attent_layout:
			if (fMgr.findFragmentByTag("attentFragment") != null
					&& fMgr.findFragmentByTag("attentFragment").isVisible()) {
				MLog.i("关注isVisible");
				break;
			}
			popAllFragmentsExceptTheBottomOne();
			
			//二级界面
			if (attentFragment.getMbAdapter() != null && attentFragment.getMbAdapter().getData().size()>0) {
				attentFragment.getMbAdapter().clear();
				MLog.i("关注getMbAdapter");
			}
			//二级界面
			initAttdFragment();
			
			MLog.i("关注》》》》》");
			
			navigation_home_icon
					.setBackgroundResource(R.drawable.navigation_homebutton_normal);
			navigation_atten_icon
					.setBackgroundResource(R.drawable.navigation_mltbutton_press);
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
					.setBackgroundResource(R.drawable.navigation_cartbutton_normal);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_normal);
			break;
		case R.id.camera_layout:
			
			 showAlert(HomeActivity.this);
			
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_press);

			break;

		case R.id.message_layout:
			// The badge is hidden on every tap, even when the message tab is already visible.
			navigation_cart_num.setVisibility(View.GONE);

			if (fMgr.findFragmentByTag("messageFragment") != null
					&& fMgr.findFragmentByTag("messageFragment").isVisible()) {
				break;
			}
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction messageTransaction = fMgr.beginTransaction();//
			// 隐藏第一个homefragment
			if (fMgr.findFragmentByTag("homeFragment") != null) {
				messageTransaction.hide(fMgr.findFragmentByTag("homeFragment"));
			}
			messageTransaction.add(R.id.fragmentRoot, newMessageFragment, "messageFragment");
			messageTransaction.addToBackStack("messageFragment");
			messageTransaction.commitAllowingStateLoss();
			navigation_home_icon
					.setBackgroundResource(R.drawable.navigation_homebutton_normal);
			navigation_atten_icon
					.setBackgroundResource(R.drawable.navigation_mltbutton_normal);
			navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
					.setBackgroundResource(R.drawable.navigation_cartbutton_press);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_normal);
			break;
		case R.id.myhome_layout:
			if (fMgr.findFragmentByTag("myHomeFragment") != null && fMgr
					.findFragmentByTag("myHomeFragment").isVisible()) {
				break;
			}
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction myHomeTransaction = fMgr.beginTransaction();
			//隐藏第一个homefragment
			if (fMgr.findFragmentByTag("homeFragment") != null) {
				myHomeTransaction.hide(fMgr.findFragmentByTag("homeFragment"));
			}
			myHomeTransaction.add(R.id.fragmentRoot, myHomeFragment, "myHomeFragment");
			myHomeTransaction.addToBackStack("myHomeFragment");
			myHomeTransaction.commitAllowingStateLoss();
			navigation_home_icon
			.setBackgroundResource(R.drawable.navigation_homebutton_normal);
			navigation_atten_icon
			.setBackgroundResource(R.drawable.navigation_mltbutton_normal);
			navigation_camera_icon
			.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
			navigation_msg_icon
			.setBackgroundResource(R.drawable.navigation_cartbutton_normal);
			navigation_user_icon
					.setBackgroundResource(R.drawable.navigation_userbutton_press);
			pop0 = (ImageView) findViewById(R.id.pop0);
			
			// The guide image shows until tapped once; the double-click check ignores rapid repeat
			// taps.
			if (SharedprefUtil.getBoolean(this, "first_main", true)) {
				pop0.setVisibility(View.VISIBLE);
				pop0.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TimeCommonUtils.isFastDoubleClick()) {
							pop0.setVisibility(View.GONE);
							SharedprefUtil.saveBoolean(mContext, "first_main", false);
						}
					}
				});
			}
			
			break;

		}
	}

	/**
	 * Pops every back stack entry except the first, which is the home fragment added by
	 * initHomeFragment. With 3 entries, count is 2 and two pops leave only home. With an empty
	 * stack, count is -1 and nothing is popped. popBackStack is asynchronous, so the pops are
	 * queued ahead of the transaction the caller commits next.
	 */
	public static void popAllFragmentsExceptTheBottomOne() {
		int count = fMgr.getBackStackEntryCount() - 1;
		for (int i = 0; i < count; i++) {
			fMgr.popBackStack();
		}
	}



	// 弹框分享与选择图片和拍照
	private void showAlert(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View linear_layout = mInflater.inflate(R.layout.good_newshare_alert_dialog, null);
		View parent = this.getWindow().getDecorView();
		TextView content = (TextView) linear_layout.findViewById(R.id.content);
		LinearLayout fab_linear = (LinearLayout) linear_layout
				.findViewById(R.id.fab_linear);
		LinearLayout share_linear = (LinearLayout) linear_layout
				.findViewById(R.id.share_linear);
		ImageView close_camera = (ImageView) linear_layout
				.findViewById(R.id.close_camera);

		saleSharePop = new PopupWindow(linear_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		if (!saleSharePop.isShowing()) {
			saleSharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			fab_linear.setOnClickListener(new View.OnClickListener() {// 发布
						@Override
						public void onClick(View v) {
							navigation_camera_icon
							.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
							String memberid = SharedprefUtil.get(mContext, "user_member_id_key", null);
							if(memberid!=null){
								Intent intent = new Intent("com.valvora.home.PubSaleActivity");
								intent.putExtra("type", 0);
								startActivityForResult(intent,REQUEST_PUBINFO);
								saleSharePop.dismiss();
							}else{
								Intent intent = new Intent("com.valvora.home.LoginActivity");
								startActivity(intent);
							}
						}
					});

			share_linear.setOnClickListener(new View.OnClickListener() {// 分享
						@Override
						public void onClick(View v) {

							navigation_camera_icon
							.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
							String memberid = SharedprefUtil.get(mContext, "user_member_id_key", null);
							if(memberid!=null){
								Intent intent = new Intent("com.valvora.home.PubSaleActivity");
								intent.putExtra("type", 1);
								startActivity(intent);
							saleSharePop.dismiss();
							}else{
								Intent intent = new Intent("com.valvora.home.LoginActivity");
								startActivity(intent);
							}
						}
					});

			close_camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigation_camera_icon
					.setBackgroundResource(R.drawable.navigation_temaibutton_normal);
					saleSharePop.dismiss();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO callback runs only when data is present.
		if (mSsoHandler != null && data != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null){
			mTencent.onActivityResult(requestCode, resultCode, data);
			if (RESULT_OK == resultCode) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		showExitRrtxtToast();
	}
	
	/**
	 * A second back press within 2000 ms ends the app: finish, pop every stacked activity, then
	 * exit the process. E.g. presses at t and t+1500 exit; presses at t and t+2500 show the toast
	 * again and restart the window.
	 */
	private void showExitRrtxtToast() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast toast = new Toast(this);
			DialogUtils.showCustomToastNoImg(this, toast, this, R.id.toast_show_text, getString(R.string.please_again_click));
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			ActivityStack.getActivityStack().popAllActivity();
			System.exit(0);
		}
	}

	private class InternalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Intents without an action are ignored; the sync message action does nothing.
			if (intent == null || TextUtils.isEmpty(intent.getAction())) {
				return;
			}
			if ("com.valvora_sync_message".equals(intent
					.getAction())) {// 收到新消息
			} else if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
				doInitAction();
				if(newMessageFragment != null){
					newMessageFragment.updateConnectState();
				}
			} else if ("com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) { // 处理异地登陆通知
				String kickoffText = intent
						.getStringExtra("kickoffText");
				handlerKickOff(kickoffText);
			}

		}

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Other error codes show no toast.
		switch (baseResp.errCode) {
		case 0:
			ToastUtil.show(mContext, "分享成功");
			break;
		case 1:
			ToastUtil.show(mContext, "取消分享");
			break;
		case 2:
			ToastUtil.show(mContext, "分享失败");
			break;
		}
	}

	@Override
	public void OnUpdateMsgUnreadCounts() {
		
	}

	
	/**
	 * Runs only when a user is stored. The four saved timestamps go to messageApi/getNoticeNum,
	 * and all four are then overwritten with the current time before the reply arrives. The next
	 * call therefore asks only for counts since this one. Timestamps use the pattern yyyy-MM-dd
	 * HH:mm:ss, and they are empty strings on the first run or after clearUserInfo.
	 */
	public void loadData(){
		if (SharedprefUtil.userExists(this)) {

			// 创建一个Date实例
			Date nowTime = new Date();
			// 创建一个SimpleDateFormat实例,定制时间格式
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// 获取当前的时间,并用SimpleDateFormat的format方法格式化时间
			String now = simpleDateFormat.format(nowTime);

			// 从sp拿到各个历史时间戳
			String history_time0 = SharedprefUtil.get(mContext,
					"history_time_0_main", "");
			String history_time1 = SharedprefUtil.get(mContext,
					"history_time_1_main", "");
			String history_time2 = SharedprefUtil.get(mContext,
					"history_time_2_main", "");
			String history_time3 = SharedprefUtil.get(mContext,
					"history_time_3_main", "");

			// 封装参数
			RequestParams mRequestParams = new RequestParams();
			mRequestParams.addBodyParameter("history_time0", history_time0);
			mRequestParams.addBodyParameter("history_time1", history_time1);
			mRequestParams.addBodyParameter("history_time2", history_time2);
			mRequestParams.addBodyParameter("history_time3", history_time3);

			// 接口调用

			NetWorkUtils.request(mContext, mRequestParams,
					new MsgNumParser(), handler,
					"messageApi/getNoticeNum", GETLIST_MSGID);
			// 再次保存当前的时间戳为历史时间戳
			SharedprefUtil.save(mContext,
					"history_time_0_main", now);
			SharedprefUtil.save(mContext,
					"history_time_1_main", now);
			SharedprefUtil.save(mContext,
					"history_time_2_main", now);
			SharedprefUtil.save(mContext,
					"history_time_3_main", now);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case GETLIST_MSGID:
			if (msg.obj != null) {
				PubBean bean = (PubBean) msg.obj;
				if (bean.isSuccess()) {

					MsgNumParser.ResultReturn msgnumber = (MsgNumParser.ResultReturn) bean.getData();
					if (msgnumber != null && msgnumber.bean != null) {
						// The badge shows the sum of the four counts, e.g. 2 + 0 + 1 + 3 shows
						// "6". A sum of 0 leaves the badge as it was; only tapping the message tab
						// hides it.
						int nummsg = msgnumber.bean.getNoticeNum() + msgnumber.bean.getPriceNum() + msgnumber.bean.getShareNum() + msgnumber.bean.getTradingNum();
						if (nummsg > 0) {
							navigation_cart_num.setVisibility(View.VISIBLE);
							navigation_cart_num.setText(nummsg + "");
						}
					}
				}
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	/** 初始化友盟推送 **/
	private void initUmeng() {
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		if (!mPushAgent.isEnabled()) {
			mPushAgent.enable(mRegisterCallback);
		}
	}

	/**
	 * 友盟推送的回调
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			
			// updateStatus runs on a new thread, off the callback's thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					updateStatus();
				}
			}).start();
		}
	};
	
	 private void updateStatus(){
		    MLog.i(">>>>updateStatus:"+String.format("enabled:%s  isRegistered:%s",
		              mPushAgent.isEnabled(),mPushAgent.isRegistered()));
		 
		    if (mPushAgent.isEnabled()) {
		  	  	try {
		  	  	// The alias is added only while logged in, using the memberid read at the last
		  	  	// resume.
		  	  	if (SharedprefUtil.getBoolean(mContext, "user_member_islogin_key", false)) {
		  	  		mPushAgent.addAlias(memberid, "hxz");
		  	  	}
		  	  	} catch (Exception e) {
		  		  	e.printStackTrace();
		  	  	}
		    }
	 }

	 public void onNetWorkNotify(ECDevice.ECConnectState connect) {
		 
		 
	 }


	 
	 /**
	  * Skipped while finishing. The dialog cannot be cancelled, so only confirming clears the
	  * login and reopens LoginActivity.
	  */
	 public void handlerKickOff(String kickoffText) {
			if (isFinishing()) {
				return;
			}
			ECAlertDialog buildAlert = ECAlertDialog.buildAlert(this, kickoffText, getString(R.string.dialog_btn_confim),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ECNotificationManager.getInstance().forceCancelNotification();
							restartAPP();
						}
					});
			buildAlert.setTitle("异地登陆");
			buildAlert.setCanceledOnTouchOutside(false);
			buildAlert.setCancelable(false);
			buildAlert.show();
		}

	 public void restartAPP() {
			
			 clearUserInfo();
			     Intent intent = new Intent(this, LoginActivity.class);
			     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     intent.putExtra("comfrom", "guide");
			     startActivity(intent);
		}

	/**
	 * Runs its work once per instance, and only while connected. If the state is not
	 * CONNECT_SUCCESS, the flag stays false, so the next connect broadcast retries.
	 */
	private void doInitAction() {
		
		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
			if(!mInitActionFlag){
				String account = getAutoRegistAccount();
				if(!TextUtils.isEmpty(account)){
					ClientUser user = new ClientUser("").from(account);
					CCPAppManager.setClientUser(user);
				}
				// 获取应用个人信息
				IMChattingHelper.getInstance().getPersonInfo();
				checkOffineMessage();
				
				mInitActionFlag = true;
			}

		}
		
	}
	/**
	 * 同步置顶状态
	 */
	private void getTopContacts() {
		// 查询所有会话
		final ArrayList<String> arrayList = ConversationSqlManager.getInstance().qureyAllSession();
		ECChatManager mChatManager = ECDevice.getECChatManager();
		if (mChatManager == null) {
			return;
		}
		mChatManager.getSessionsOfTop(new ECChatManager.OnGetSessionsOfTopListener() {


			@Override
			public void onGetSessionsOfTopResult(ECError error, String[] sessionsArr) {
				if (error.errorCode == 200) {
					// 先更新置顶状态
					for (String session : sessionsArr) {
						ConversationSqlManager.updateSessionToTop(session, true);
					}
					// 再更新未置顶
					List<String> asList = Arrays.asList(sessionsArr);
					for (String session : arrayList) {
						if (!asList.contains(session)) {
							ConversationSqlManager.updateSessionToTop(session, false);
						}
					}

				}

			}
		});
	}
 	
	/**
	 * A null array is ignored. One receiver instance is reused, and every call registers it again
	 * with a new filter.
	 */
	protected final void registerReceiver(String[] actionArray) {

		if (actionArray == null) {
			return;
		}
		IntentFilter intentfilter = new IntentFilter();
		for (String action : actionArray) {
			intentfilter.addAction(action);
		}
		if (internalReceiver == null) {
			internalReceiver = new InternalReceiver();
		}
		this.registerReceiver(internalReceiver, intentfilter);
	}
	
}
