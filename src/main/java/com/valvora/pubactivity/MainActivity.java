/*
 * Serves as a base screen that other activities extend. onCreate sets up shared helpers (database
 * access, keyboard manager, image loader, two preference stores, Weibo share and SSO handlers),
 * attaches a swipe-back layout and reads the title, condition and trigger extras from the
 * launching intent. The title-bar helpers bind the back button and two right-hand buttons to this
 * activity's onClick, which sends them to overridable hooks. The badge helpers read counts from
 * preferences and size a label by how many digits the count has. Paged lists share currentPage,
 * recordCount, flag and isLoading: scroll listeners call startQuery or loadData near the bottom,
 * and subclasses report each loaded page through refreshListView.
 */
package com.valvora.pubactivity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.FragementAdapter;
import com.valvora.adapter.ListAdapterBase;
import com.valvora.custom.MyProgressDialog;
import com.valvora.custom.SwipeBackLayout;
import com.valvora.db.dao.DaoSharedPreferences;
import com.valvora.db.dao.DatabaseDao;
import com.valvora.home.HomeActivity;
import com.valvora.home.SplashActivity;
import com.valvora.net.image.ImageLoaderUtil;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Const;
import com.valvora.util.CustomProgressDialog;
import com.valvora.util.FeedbackKeeper;
import com.valvora.util.LocalKeyWordUtil;
import com.valvora.util.QQAccessTokenKeeper;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.valvora.view.BaseDialog;
import com.valvora.view.ChangeConditionPanel;
import com.valvora.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.MessageFormat;
import java.util.List;

public class MainActivity extends AlterActivity implements IWeiboHandler.Response {

	/**
	 * Message id for the error-log upload reply; when dealWithMessage sees a successful PubBean
	 * for it, it deletes every file under the log path.
	 */
	private static final int ADD_ERROR_LOG_MSGID = 2134;
	/**
	 * Intent extra keys read in onCreate: the screen title, a condition string, and a boolean that
	 * becomes userCondition when no trigger type is given.
	 */
	public static final String BASE_TITLE = "title";
	public static final String BASE_CONDITION = "condition";
	public static final String BASE_USER_CONDITION = "user_condition";
	private CustomProgressDialog progressDialog = null;
	protected static final int PROVINCE_REQUESTID = 4321;// 选择省份时的请求值
	protected String productId;

	protected boolean userCondition;// 第一次访问时，如果需要登录，执行登录操作
	protected TextView cartLabelView;// 购物车的数量
	protected TextView saleNewNumText;// 特卖新消息的数量
	protected TextView provinceLable;
	protected BaseDialog baseDialog;
	public String code;

	protected Animation ADDCAR_ANIMATION;

	protected InputMethodManager imm;

	protected String triggerType;
	public static final String TRIGGER_TYPE = "triggertype";
	public final static String CHOOSEPROVINCEID = "cp_id";
	public final static String CHOOSEPROVINCENAME = "cp_name";
	protected String baseTitle;
	protected String conditions;
	/**
	 * Message id for the version-check reply; dealWithMessage reports RESULT_OK_TYPE first and
	 * then FAIL_TYPE if the reply is missing or unsuccessful.
	 */
	private static final int CHECKVISION = 2133;

	private Context context;
	private DatabaseDao dao;
	public ImageLoaderUtil imageLoaderUtil;
	public SharedPreferences appInfo, spCache;
	public int visibleItem;
	/**
	 * Filled in by the public setters near the end of the class; mUpdataResultListener is notified
	 * from dealWithMessage.
	 */
	private DisplayDialogListener mDisplayDialogListener;
	private UpdataResultListener mUpdataResultListener;
	private boolean isCheckRequestEnable = true;
	/**
	 * Compared with SplashActivity in dealWithMessage so that error toasts are not shown on that
	 * screen.
	 */
	private Context currentActivity;
	public FragementAdapter fragmentAdapter;
	public SsoHandler mSsoHandler;
	public IWeiboShareAPI mWeiboShareAPI; // 微博分享接口实例
	public WeiboAuth mWeiboAuth;
	public LocalKeyWordUtil localKeyWordUtil;
	protected SwipeBackLayout layout;
	/*
	 * 以下为列表使用
	 */
	private LinearLayout footLoadingView;
	public final int pageSize = 10;// 设置每页默认查询的大小
	/**
	 * Total record count handed in through refreshListView; the scroll listeners stop asking for
	 * more once the adapter count reaches it.
	 */
	public int recordCount = 0;// 记录数
	public int currentPage = 1;// 当前页码
	public boolean flag = true;// 每次操作的动作
	/**
	 * Minimum vertical travel, in raw pixels between two move events, before the touch listener in
	 * setUpListView switches the condition panel.
	 */
	private final int touchSlop = 5;
	/**
	 * True while a page request is in flight. startQuery and setListScroll set it; refreshListView
	 * or a failed PubBean in handleMessage clears it, so repeated scroll events do not start
	 * duplicate loads.
	 */
	protected boolean isLoading = false;

	private ImageView topArrow;

	public static final int DIALOG_CUSTOMER_SERVICE_ID = 999;
	/**
	 * Dialog id handled by onCreateDialog(int, Bundle); the Bundle must carry the province name
	 * under CHOOSEPROVINCENAME.
	 */
	public static final int DISADDRESS = 0x3A8;
	/**
	 * Badge sources for the private setCartImage: the cart count comes from the cart_num_flag
	 * preference, and the sale and bbs counts come from DaoSharedPreferences.
	 */
	public static final int NUM_UPDATE_CAR_TYPE = 1;
	public static final int NUM_UPDATE_SALE_TYPE = 2;
	public static final int NUM_UPDATE_BBS_NEW_MSG_TYPE = 3;
	public static boolean reconnect_from_null = false;

	protected TextView bbsNewMsgText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context stays bound to this activity for the dp conversions, network checks and
		// preference writes made later.
		context = this;
		dao = new DatabaseDao(context);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ADDCAR_ANIMATION = AnimationUtils.loadAnimation(this, R.anim.addcar);
		imageLoaderUtil = new ImageLoaderUtil(this);
		// Mode 0 is Context.MODE_PRIVATE, so both stores are readable only by this app.
		appInfo = this.getSharedPreferences("com.valvora.appinfo", 0);
		spCache = this.getSharedPreferences("com.valvora.appinfo_cache", 0);
		// getUserInfo is an empty hook here. It runs before the views and intent extras are read,
		// so an override cannot rely on triggerType, conditions or baseTitle yet.
		getUserInfo();

		localKeyWordUtil = new LocalKeyWordUtil(this);
		// Any of these lookups returns null if the current layout lacks the id; onResume checks
		// cartLabelView for null before using it.
		topArrow = (ImageView) findViewById(R.id.title_menu_arrow);
		cartLabelView = (TextView) findViewById(R.id.navigation_cart_num);
		bbsNewMsgText = (TextView) findViewById(R.id.bbsNewMsgText);
		Intent intent = getIntent();
		triggerType = intent.getStringExtra(TRIGGER_TYPE);
		// Without a trigger type, the caller sets userCondition through an extra. With one,
		// handleForward forces it to true and may ask the user to log in.
		if (TextUtils.isEmpty(triggerType)) {
			userCondition = intent.getBooleanExtra(BASE_USER_CONDITION, false);
		} else {
			handleForward(intent, triggerType);
		}
		conditions = intent.getStringExtra(BASE_CONDITION);
		baseTitle = intent.getStringExtra(BASE_TITLE);

		// The share API must exist before handleWeiboResponse runs, because that call passes a
		// pending share result from the launching intent on to onResponse.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);

		// Authorisation uses the redirect URL and scope list given here; mSsoHandler wraps it, and
		// the flow completes in onActivityResult.
		mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
		currentActivity = MainActivity.this;

		// 绑定到Activity上
		layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
				R.layout.base, null);
		layout.attachToActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes a share result that arrives in a new intent, when this activity is reused, on to
		// onResponse.
		if (mWeiboShareAPI != null) {
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// errCode 0, 1 and 2 show the success, cancel and failure toasts. Any other code shows
		// nothing, and the activity finishes in every case.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			break;
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 微博SSO授权回调
		if (null != mSsoHandler && null != data) {
			// The Weibo SSO handler receives the result only when data is non-null; a result with
			// null data skips this step.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// The shared mTencent instance held by HomeActivity also receives the result;
		// super.onActivityResult runs only inside this branch.
		if (HomeActivity.mTencent != null) {
			HomeActivity.mTencent.onActivityResult(requestCode, resultCode,
					data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		// Refreshes both badges each time the screen returns, so counts changed on other screens
		// appear; the sale path copes with a null label inside setCartImage.
		if (cartLabelView != null) {
			setCartImage(cartLabelView, null, productId);
		}
		setSaleNewNumImage(saleNewNumText, null, productId);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Frees image memory when the screen leaves the foreground and dismisses any progress
		// dialog so it does not outlive the window.
		imageLoaderUtil.clearMemoryCache();
		super.onPause();
		cancelProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every click closes the top menu first, whichever view was clicked.
		dismissTopMenu(topArrow);
		switch (v.getId()) {
		case R.id.title_back_layout:
			this.onBackPressed();
			break;
		case R.id.title_menu_layout:
			oneTopRightClick(findViewById(R.id.title_menu_layout));
			break;
		case R.id.title_right_layout:
			secondTopRightClick(findViewById(R.id.title_right_layout));
			break;
		case R.id.navigation_home_btn:
			// The home and personal screens are started by action string, so the system resolves
			// them through intent filters rather than by class.
			Intent i = new Intent("com.valvora.home.HomeActivity");
			startActivity(i);
			break;
		case R.id.navigation_user_btn:
			Intent intent = new Intent("com.valvora.home.PersonalActivity");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the chosen title layout into the stub only once. After inflate the stub leaves the
	 * view hierarchy, so a second call finds null and does nothing.
	 */
	protected void setTitleResId(int titleRestId) {
		ViewStub contentLayout = (ViewStub) findViewById(R.id.common_title_viewstub);
		if (contentLayout != null) {
			contentLayout.setLayoutResource(titleRestId);
			contentLayout.inflate();
		}
	}

	/**
	 * 初始返回按钮
	 * 
	 * @param backImgId
	 *            图片id
	 * @param backStrId
	 *            文字id
	 */
	protected void setBackBtn(int backImgId, String backStrId, int visible) {
		View backBtn = findViewById(R.id.title_back_layout);
		ImageView backImg = (ImageView) findViewById(R.id.title_back_icon);
		if (backBtn != null) {
			backBtn.setOnClickListener(this);
			backBtn.setVisibility(visible);
		}
		if (backImg != null) {
			// A backImgId of -1 keeps the icon set in the layout but still applies the visibility.
			if (-1 != backImgId) {
				backImg.setImageResource(backImgId);
			}
			backImg.setVisibility(visible);
		}
	}

	protected void setBackBtn(int backImgId, int backStrId, int visible) {
		// A string id of -1 becomes the empty string, which the String overload treats as no text.
		setBackBtn(backImgId, backStrId == -1 ? "" : getResources().getString(
				backStrId), visible);
	}

	protected void setBackBtn(int backStrId) {
		setBackBtn(R.drawable.back_icon, backStrId, View.VISIBLE);
	}

	/**
	 * 初始右面的第一个按钮
	 * 
	 * @param btnId
	 * @param rightStrId
	 * @param visible
	 */
	protected void setRightOneBtn(int btnId, String rightStrId, int visible,
			int type) {
		View rightBtn = findViewById(R.id.title_menu_layout);
		ImageView rightImg = (ImageView) findViewById(R.id.title_menu_icon);
		TextView rightText = (TextView) findViewById(R.id.title_menu_content);
		if (rightBtn != null) {
			rightBtn.setOnClickListener(this);
			rightBtn.setVisibility(visible);
		}
		// An image id takes priority. Without one, the icon's visibility is still applied when
		// there is no text, so an icon-only button can be shown or hidden.
		if (rightImg != null && -1 != btnId) {
			rightImg.setImageResource(btnId);
			rightImg.setVisibility(visible);
		} else if (rightImg != null && "".equals(rightStrId)) {
			rightImg.setVisibility(visible);
		}
		if (rightText != null) {
			if (!"".equals(rightStrId)) {
				rightText.setText(rightStrId);
				rightText.setVisibility(visible);
				// type 0 gives the search-style background, and type 1 gives the follow-style
				// background with orange text; any other value leaves the text style as the layout
				// set it.
				if (type == 0) {
					rightText.setBackgroundResource(R.drawable.search_linear_click);
				} else if (type == 1) {
					rightText.setBackgroundResource(R.drawable.pay_attention_bg);
					rightText.setTextColor(getResources()
							.getColor(R.color.orange));
				}
			}
		}
	}

	/**
	 * 初始右面的第二个按钮
	 * 
	 * @param btnId
	 * @param rightStrId
	 * @param visible
	 */
	protected void setRightSecondBtn(int btnId, String rightStrId, int visible) {
		View rightBtn = findViewById(R.id.title_right_layout);
		ImageView rightImg = (ImageView) findViewById(R.id.title_right_icon);
		TextView rightText = (TextView) findViewById(R.id.title_right_content);
		if (rightBtn != null) {
			rightBtn.setOnClickListener(this);
			rightBtn.setVisibility(visible);
		}
		// Unlike the first button, passing -1 with no text leaves the icon's visibility as the
		// layout set it.
		if (rightImg != null && -1 != btnId) {
			rightImg.setImageResource(btnId);
			rightImg.setVisibility(visible);
		}
		if (rightText != null && !"".equals(rightStrId)) {
			rightText.setText(rightStrId);
			rightText.setVisibility(visible);
		}
	}

	public void setRightSecondTitleBgColor(int color) {
		View rightBtn = findViewById(R.id.title_right_layout);
		if (rightBtn != null) {
			rightBtn.setBackgroundResource(R.drawable.temai_title_button_selector);
		}
	}

	protected void setRightSecondBtn(int btnId, int rightStrId, int visible) {
		// An id of -1 becomes the empty string, which the String overload reads as no text.
		setRightSecondBtn(btnId, rightStrId == -1 ? "" : getResources()
				.getString(rightStrId), visible);
	}

	protected void setRightOneBtn(int btnId, int rightStrId, int visible,
			int type) {
		setRightOneBtn(btnId, rightStrId == -1 ? "" : getResources().getString(
				rightStrId), visible, type);
	}

	protected void setRightSecondBtn(int btnId) {
		// Icon-only shortcuts pass -1 as the text id.
		setRightSecondBtn(btnId, -1, View.VISIBLE);
	}

	protected void setRightSecondBtn(int btnId, int visibile) {
		setRightSecondBtn(btnId, -1, visibile);
	}

	protected void setRightOneBtn(int btnId, int visibile, int type) {
		setRightOneBtn(btnId, -1, visibile, type);
	}

	/**
	 * Hooks for the two right-hand title buttons, called from onClick; they do nothing here.
	 */
	public void secondTopRightClick(View v) {

	}

	public void oneTopRightClick(View v) {
	}

	/**
	 * Always reports logged in here, so handleForward never starts a login unless a subclass
	 * overrides this.
	 */
	public boolean isLogin() {
		return true;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean t = super.handleMessage(msg);
		if (!t) {
			if (msg != null && msg.obj instanceof PubBean) {
				PubBean bean_ = (PubBean) msg.obj;
				if (!bean_.isSuccess()) {
					isLoading = false;
					cancelProgress();
				}
				t = true;
			}
			dealWithMessage(msg);
		}
		return t;
	}

	@Override
	protected void setNotPayImage(TextView cartNumLabel, int num) {
		if (cartNumLabel != null) {
			// For example, num 120 shows +99 and num 42 shows 42.
			if (num > 99) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				cartNumLabel.setVisibility(View.VISIBLE);
				cartNumLabel.setBackgroundResource(R.drawable.car_add_bg);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						10.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context, 18.0f);
				cartNumLabel.setText("+99");
			} else if (num > 9) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				cartNumLabel.setVisibility(View.VISIBLE);
				cartNumLabel.setBackgroundResource(R.drawable.red_circle);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						15.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context,
						15.0f);
				cartNumLabel.setText(String.valueOf(num));
			} else if (num > 0) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				cartNumLabel.setVisibility(View.VISIBLE);
				cartNumLabel.setBackgroundResource(R.drawable.red_circle);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						15.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context,
						15.0f);
				cartNumLabel.setText(String.valueOf(num));
			} else {
				cartNumLabel.setVisibility(View.INVISIBLE);
			}
			cartNumLabel.postInvalidate();
		}
	}

	@Override
	protected void setSaleNewNumImage(TextView saleNewNumLabel,
			TextView addLabel, String productId) {
		setCartImage(saleNewNumLabel, addLabel, productId, NUM_UPDATE_SALE_TYPE);
	}

	/**
	 * Reads the count for the given type and styles the label by digit count. A count of 15 gives
	 * a 20x20 dp red circle with 12sp text showing 15. A count of 150 gives a 30x16 dp pill
	 * showing +99. Zero or below, including an unknown type that leaves num at 0, hides the label.
	 * Every branch also hides addLabel when it is given.
	 */
	private void setCartImage(TextView cartNumLabel, TextView addLabel,
			String productId, int type) {
		if (cartNumLabel != null) {
			int num = 0;
			switch (type) {
			case NUM_UPDATE_CAR_TYPE:
				num = SharedprefUtil.get(this, "cart_num_flag", -1);
				break;
			case NUM_UPDATE_BBS_NEW_MSG_TYPE:
				num = DaoSharedPreferences.getInstance().getBbsNewMsgNum();
				break;
			case NUM_UPDATE_SALE_TYPE:
				num = DaoSharedPreferences.getInstance().getSaleNewNum();
				break;
			}
			if (num > 99) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				cartNumLabel.setVisibility(View.VISIBLE);
				if (addLabel != null) {
					addLabel.setVisibility(View.GONE);
				}
				cartNumLabel.setBackgroundResource(R.drawable.car_add_bg);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						16.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context,
						30.0f);
				cartNumLabel.setText("+99");
			} else if (num > 9) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cartNumLabel.setVisibility(View.VISIBLE);
				if (addLabel != null) {
					addLabel.setVisibility(View.GONE);
				}
				cartNumLabel.setBackgroundResource(R.drawable.red_circle);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						20.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context,
						20.0f);
				cartNumLabel.setText(String.valueOf(num));
			} else if (num > 0) {
				cartNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				cartNumLabel.setVisibility(View.VISIBLE);
				if (addLabel != null) {
					addLabel.setVisibility(View.GONE);
				}
				cartNumLabel.setBackgroundResource(R.drawable.red_circle);
				cartNumLabel.getLayoutParams().height = Util.dp2px(context,
						20.0f);
				cartNumLabel.getLayoutParams().width = Util.dp2px(context,
						20.0f);
				cartNumLabel.setText(String.valueOf(num));
			} else {
				// INVISIBLE rather than GONE keeps the badge's space, so neighbouring views do not
				// shift.
				cartNumLabel.setVisibility(View.INVISIBLE);
				if (addLabel != null) {
					addLabel.setVisibility(View.GONE);
				}
			}
			cartNumLabel.postInvalidate();
		}
	}

	@Override
	protected void setCartImage(TextView cartNumLabel, TextView addLabel,
			String productId) {
		setCartImage(cartNumLabel, addLabel, productId, NUM_UPDATE_CAR_TYPE);
	}

	/**
	 * Hook called by handleForward with the intent's action when a login is needed; it does
	 * nothing here.
	 */
	public void startActivityForLogin(String action) {

	}

	/**
	 * Kills each running process of this app whose name starts with the package name, except one
	 * ending in :push, so a separate push process keeps running. It then finishes the activity.
	 */
	private void exitApp() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> aps = am.getRunningAppProcesses();
		String pkgName = getPackageName();
		for (ActivityManager.RunningAppProcessInfo rap : aps) {
			if (rap.processName.startsWith(pkgName)) {
				if (rap.processName.endsWith(":push")) {
					continue;
				}
				android.os.Process.killProcess(rap.pid);
			}
		}
		finish();
	}

	// 如果页面上有EditText 输入框获取焦点，点击关闭时，手动关闭键盘
	@Override
	public void finish() {
		// Hides the soft keyboard for the focused view before closing, so it does not stay up over
		// the previous screen, and frees image memory the same way onPause does.
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		imageLoaderUtil.clearMemoryCache();
		super.finish();
	}

	/*
	 * @param oldVer 更新前的内部版本号
	 * 
	 * @param newVer 更新后的内部版本号
	 */
	public void onAppVersionChanged(String oldVer, String newVer) {
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CUSTOMER_SERVICE_ID: {
			// In the two-button createDialog, slot 0 dismisses (the first, cancel button) and the
			// listener given here dials the contact number with ACTION_CALL, which needs the
			// CALL_PHONE permission.
			createDialog("客服热线", "每日08:00-21:00" + "\t\t"
					+ getString(R.string.contact_phone), new String[] { "取消",
					"拨打" }, true, new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ getString(R.string.contact_phone)));
					startActivity(intent);
					disMissDialog();
				}
			});
		}
			break;
		case R.id.exit_application_dialog:
			// logout(true) shows the exit confirmation whose confirm button ends the app.
			logout(true);
			break;
		case R.id.show_process:
			dialog = MyProgressDialog.createDialog(this);
			((MyProgressDialog) dialog).setMessage(getResources().getString(
					R.string.loading_net));
			break;
		}
		if (dialog != null) {
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		// Fills the province name into order_dialog_info; both buttons of the resulting dialog
		// only dismiss it.
		case DISADDRESS: {
			if (args != null) {
				@SuppressWarnings("unused")
				final String oldId = args.getString(CHOOSEPROVINCEID);
				final String old = args.getString(CHOOSEPROVINCENAME);
				String msg = MessageFormat.format(
						getString(R.string.order_dialog_info), old);
				SpannableStringBuilder style = new SpannableStringBuilder(msg);
				// The red span assumes the name starts at character 9 of the formatted text. For
				// example, a 3-character name colours characters 9 to 11, because the end index 12
				// is exclusive.
				int len = 9 + old.length();
				style.setSpan(new ForegroundColorSpan(Color.RED), 9, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				createDialog(getString(R.string.order_cannot), msg, new String[] {
						getString(R.string.order_change_province),
						getString(R.string.order_update_address) }, -1, true,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								disMissDialog();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								disMissDialog();
							}
						});
			}
			break;
		}
		}

		// Returns whatever the parent gives for this id, since createDialog has already shown the
		// dialog itself.
		return super.onCreateDialog(id, args);
	}

	/**
	 * Null button names make createDialog use the default array, and the confirm listener goes in
	 * its second slot. It exits the app when isHomeCommand is true; otherwise it clears the user
	 * data and stays on screen.
	 */
	protected void logout(final boolean isHomeCommand) {
		createDialog(getString(R.string.exit_title),
				isHomeCommand ? getString(R.string.exit_content)
						: getString(R.string.exit_current_accounts), null,
				true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isHomeCommand) {
							exitApp();
						} else {
							userExit(true);
						}
						disMissDialog();
					}
				});
	}

	/**
	 * Each call replaces baseDialog with a new BaseDialog, so disMissDialog reaches only the most
	 * recent one. Cancelling with the back button is turned off.
	 */
	protected void createDialog(String title, String content,
			String[] btnNames, int top, boolean isDestroy, OnClickListener... listeners) {
		baseDialog = new BaseDialog(this, title, content, btnNames, top,
				isDestroy, listeners);
		baseDialog.setCancelable(false);
		if (!baseDialog.isShowing() && context != null) {
			baseDialog.show();
		}
	}

	/**
	 * 用于显示 1个或2个按钮 或null（默认2个按钮 取消和确定）（显示对话框）
	 * 
	 * @param title
	 * @param content
	 * @param btns
	 * @param onCancel
	 */
	protected void createDialog(String title, String content, String[] btns,
			boolean isDestroy, OnClickListener onCancel) {
		// Null names fall back to the default array. An array of two names gets two listeners,
		// with onCancel in the second slot; any other length gets one listener and onCancel is
		// dropped. Slot 0 always dismisses. For example, names {cancel, call} map to dismiss and
		// onCancel.
		String[] default_btns = btns;
		if (btns == null)
			default_btns = getResources().getStringArray(
					R.array.dialog_def_btn_name);

		OnClickListener[] listeners = default_btns.length == 2 ? new OnClickListener[2]
				: new OnClickListener[1];
		if (default_btns.length == 2)
			listeners[1] = onCancel;
		listeners[0] = new OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		};
		createDialog(title, content, default_btns, -1, isDestroy, listeners);
	}

	/**
	 * Uses the one-button name array, so if that array has a single entry, onCancel is not
	 * attached and the button only dismisses.
	 */
	protected void createOneBtnDialog(String content, boolean isDestroy, OnClickListener onCancel) {
		String[] default_btns = getResources().getStringArray(
				R.array.only_one_btn_dialog_def_name);
		String title = getString(R.string.dialog_def_title);
		createDialog(title, content, default_btns, isDestroy, onCancel);
	}

	protected void createDialog(String content, boolean isDestroy, OnClickListener onCancel) {
		String title = getString(R.string.dialog_def_title);
		createDialog(title, content, null, isDestroy, onCancel);
	}

	/**
	 * Affects only the dialog most recently created by createDialog.
	 */
	protected void disMissDialog() {
		if (baseDialog != null && baseDialog.isShowing()) {
			baseDialog.dismiss();
		}
	}

	@Override
	public void setTitle(int resStrId) {
		TextView mTextView = (TextView) findViewById(R.id.common_title_tv);
		if (mTextView != null) {
			mTextView.setText(resStrId);
			mTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * color paints the title bar, and the back area gets the selector background.
	 */
	public void setTitleBgColor(int color) {
		View parentView = findViewById(R.id.common_title_layout);
		View banckView = findViewById(R.id.title_back_layout);
		if (parentView != null) {
			parentView.setBackgroundColor(color);
		}
		if (banckView != null) {
			banckView.setBackgroundResource(R.drawable.temai_title_button_selector);
		}
	}

	/**
	 * 设置右面两个视图 颜色背景
	 * 
	 * @param color
	 */
	public void setRightTitleBgColor(int color) {
		// Gives the right-hand button the selector background and makes its text background
		// transparent so the selector shows through.
		View rightBtn = findViewById(R.id.title_menu_layout);
		TextView rightText = (TextView) findViewById(R.id.title_menu_content);
		if (rightBtn != null) {
			rightBtn.setBackgroundResource(R.drawable.temai_title_button_selector);
		}

		if (rightText != null) {
			rightText.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		}
	}

	public void setTitle(String resStr) {
		TextView mTextView = (TextView) findViewById(R.id.common_title_tv);
		if (mTextView != null) {
			mTextView.setText(resStr);
			mTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTitleColor(int color) {
		super.setTitleColor(color);
		TextView mTextView = (TextView) findViewById(R.id.common_title_tv);
		if (mTextView != null) {
			mTextView.setTextColor(color);
			mTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reuses one dialog while it exists; cancelProgress drops the reference after dismissing, so
	 * the next call creates a new one.
	 */
	public void showProgress() {
		if (progressDialog == null)
			progressDialog = CustomProgressDialog.createDialog(this);
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("努力加载中");
			progressDialog.show();
		}
	}

	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the clear button only while the field has text, checked once now and again on each
	 * change. Clicking it focuses and empties the field, which fires the watcher and hides the
	 * button. Each call adds another watcher, so calling it twice on one field adds two.
	 */
	public void cleanEditText(final EditText editText, final Button button) {
		if (!Util.isEmpty(editText)) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.requestFocus();
					editText.setText("");
				}
			});
		} else {
			button.setVisibility(View.GONE);
		}
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!Util.isEmpty(editText)) {
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							editText.requestFocus();
							editText.setText("");
						}
					});
				} else {
					button.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * Subclasses call this after a page loads to store the paging state and redraw the list. On
	 * page 1 the footer is added back if the list has rows and lacks one. Grid-style
	 * ListAdapterBase adapters count each row as two items.
	 */
	public void refreshListView(ListView listview, BaseAdapter baseAdapter,
			int curretnPage, int recordCount, boolean flag) {
		cancelProgress();

		this.currentPage = curretnPage;
		this.recordCount = recordCount;
		this.flag = flag;
		isLoading = false;
		int currentSize = baseAdapter.getCount();
		if (currentPage == 1 && listview.getFooterViewsCount() == 0
				&& footLoadingView != null && currentSize > 0) {
			listview.addFooterView(footLoadingView, null, false);// 刷新操作 将脚布局重新设置
		}
		if (baseAdapter instanceof ListAdapterBase) {
			if (!((ListAdapterBase) baseAdapter).isListType()) {
				currentSize *= 2;
			}
		}
		// The footer goes once everything is loaded, when no records exist, or when the total is
		// 30 or fewer. For example, 10 rows of a grid adapter count as 20, so with recordCount 50
		// the footer stays and with 20 it is removed.
		if (currentSize >= recordCount || recordCount == 0 || recordCount <= 30) {
			listview.removeFooterView(footLoadingView);
		}
		baseAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置带下拉刷新的List，滑动时切换条件面板
	 * 
	 * @param pullBase
	 *            下拉组件
	 * @param baseAdapter
	 *            列表适配器
	 */
	public void setUpListView(final PullToRefreshAdapterViewBase<ListView> pullBase,
			BaseAdapter baseAdapter) {
		// The footer is added before setAdapter and removed right after. Older ListView versions
		// accept footers only before an adapter is set, and this wraps the adapter so later
		// addFooterView calls work.
		if (footLoadingView == null)
			footLoadingView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.groupon_progressbar, null);
		final ListView listView = ((ListView) pullBase.getRefreshableView());
		// -------------------商品刷新------------------
		listView.addFooterView(footLoadingView, null, false);
		listView.setAdapter(baseAdapter);
		listView.removeFooterView(footLoadingView);

		// On each move while no refresh is running, compares the raw Y position with the previous
		// event. Moving 8 px down with the first visible position above 0 calls
		// changeConditionPanel(0). Moving 8 px up gives 1, or 2 at the top of the list. Moves
		// within 5 px only update lastY. Returning false lets the list scroll as usual.
		listView.setOnTouchListener(new OnTouchListener() {
			private float lastY = -1;

			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {

					if (MainActivity.this instanceof ChangeConditionPanel) {
						if (pullBase != null && !pullBase.isRefreshing()) {
							if (lastY < 0)
								lastY = ev.getRawY();
							else {
								float currenty = ev.getRawY();
								float dy = currenty - lastY;
								if (dy > touchSlop
										&& listView.getFirstVisiblePosition() > 0)
									((ChangeConditionPanel) MainActivity.this)
											.changeConditionPanel(0);
								else if (dy < -1 * touchSlop) {
									if (listView.getFirstVisiblePosition() > 0)
										((ChangeConditionPanel) MainActivity.this)
												.changeConditionPanel(1);
									else if (listView
											.getFirstVisiblePosition() == 0) {
										((ChangeConditionPanel) MainActivity.this)
												.changeConditionPanel(2);
									}
								}
								lastY = ev.getRawY();
							}
						}
					}
				}
				if (ev.getAction() == MotionEvent.ACTION_UP)
					lastY = -1;
				return false;
			}
		});
		seListOnScrollListener(pullBase, baseAdapter);
	}

	/**
	 * Uses the same footer wrapping as the pull-to-refresh version, without the touch handling.
	 */
	public void setUpListView(ListView listView, BaseAdapter baseAdapter) {
		if (footLoadingView == null)
			footLoadingView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.groupon_progressbar, null);
		listView.addFooterView(footLoadingView, null, false);
		listView.setAdapter(baseAdapter);
		listView.removeFooterView(footLoadingView);
		seListOnScrollListener(listView, baseAdapter);
	}

	public void removeFootView(ListView listView) {
		listView.removeFooterView(footLoadingView);
	}

	/**
	 * Once the user has scrolled, reaching the idle state or the last two rows completes any
	 * pending pull refresh. When the last item is visible and fewer than recordCount items are
	 * loaded (grid adapters counting double), startQuery fetches the next page unless one is
	 * already loading.
	 */
	public void seListOnScrollListener(final PullToRefreshAdapterViewBase<ListView> listView,
			final BaseAdapter baseAdapter) {
		listView.setOnScrollListener(new OnScrollListener() {

			// Starts false and turns true on the first non-idle scroll state; nothing sets it back
			// to false.
			private boolean isCancelRefresh;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {

				case OnScrollListener.SCROLL_STATE_IDLE:
					if (isCancelRefresh) {
						listView.onRefreshComplete();
					}
					break;

				default:
					isCancelRefresh = true;
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滑到底部时自动加载

				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					int currentSize = baseAdapter.getCount();

					if (baseAdapter instanceof ListAdapterBase) {
						if (!((ListAdapterBase) baseAdapter).isListType()) {
							currentSize *= 2;
						}
					}
					if (currentSize < recordCount && !isLoading)
						startQuery(((ListView) listView.getRefreshableView()),
								baseAdapter);
				}
				if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
						&& isCancelRefresh) {
					listView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Stores the first visible position in visibleItem. Loads more when the last item is visible,
	 * the adapter holds fewer than recordCount items and currentPage is below recordCount. If the
	 * list sits at the top with all its content visible, flag becomes false before the query.
	 */
	public void seListOnScrollListener(final ListView listView,
			final BaseAdapter baseAdapter) {
		listView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滑到底部时自动加载
				visibleItem = firstVisibleItem;
				if (currentPage < recordCount && recordCount > baseAdapter.getCount()) {
					// Skips an empty list, where the total and the first position are both 0.
					if (totalItemCount > firstVisibleItem) {
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							if (firstVisibleItem == 0) {
								flag = false;
							}
							if (!isLoading)
								startQuery(listView, baseAdapter);
						}
					}
				}
			}
		});
	}

	/**
	 * Resets paging to the first page with an unknown total; flag and isLoading keep their values.
	 */
	protected void listReset() {
		currentPage = 1;
		recordCount = 0;
	}

	/**
	 * Unlike startQuery, this requests currentPage as it is, without advancing it or checking the
	 * network. The subclass's loadData or refreshListView must move currentPage forward, or the
	 * same page is requested again.
	 */
	protected void setListScroll(ListView listView, final BaseAdapter baseAdapter) {

		listView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滑到底部时自动加载
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					int currentSize = baseAdapter.getCount();
					if (currentSize < recordCount) {
						if (!isLoading) {
							isLoading = true;
							loadData(currentPage, flag);
						}
					}
				}
			}
		});
	}

	/**
	 * Requests the next page unless one is already loading; with no network it only shows a toast.
	 * An empty adapter resets paging, so currentPage goes from 0 to 1; otherwise page 3 becomes 4.
	 * isLoading stays true until refreshListView or a failed reply clears it.
	 */
	public void startQuery(final ListView list, BaseAdapter baseAdapter) {
		if (!isLoading) {
			if (!ActivityUtils.isNetWorkAvailable(context)) {
				showToast(R.string.net_null);
			} else {
				if (baseAdapter.getCount() == 0) {
					currentPage = 0;
					recordCount = 0;
					list.removeFooterView(footLoadingView);
				}
				currentPage = currentPage + 1;
				isLoading = true;
				loadData(currentPage, flag);
			}
		}
	}

	/**
	 * 加载数据每个子类都要这种方法来加载分页数据
	 * 
	 * @param pageNumberToQuery
	 * @param flag
	 */
	public void loadData(int pageNumberToQuery, boolean flag) {

	}

	/**
	 * Clears the stored login data before anything else.
	 */
	protected void userExit(final boolean isLogin) {
		clearUserInfo();
		if (isLogin) {
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		}
	}

	/**
	 * 设置用户登录成功的信息
	 */
	protected void saveUserInfo() {
		DaoSharedPreferences.getInstance().setLogin(true);
	}

	/**
	 * Marks the user logged out, overwrites each saved account field with 0 or null and resets the
	 * cart count to 0 so the badge hides. It then clears the token held by QQAccessTokenKeeper and
	 * the data held by FeedbackKeeper.
	 */
	protected void clearUserInfo() {
		DaoSharedPreferences.getInstance().setLogin(false);
		SharedprefUtil.save(context, "UserId", 0);
		SharedprefUtil.save(context, "UserCode", null);
		SharedprefUtil.save(context, "Uid", null);
		SharedprefUtil.save(context, "Password", null);
		SharedprefUtil.save(context, "Pwd", null);
		SharedprefUtil.save(context, "Secretkey", null);
		SharedprefUtil.save(context, "Email", null);
		SharedprefUtil.save(context, "Mobile", null);
		SharedprefUtil.save(context, "NickName", null);
		SharedprefUtil.save(context, "UserLabels", null);
		SharedprefUtil.save(context, "cart_num_flag", 0);
		QQAccessTokenKeeper.getInstance(context).clear(context,
				HomeActivity.mTencent);
		FeedbackKeeper.getInstance(context).clear(context);
	}

	protected void getUserInfo() {

	}

	/**
	 * Forces userCondition to true for triggered launches. Any non-empty needlogin extra, when
	 * isLogin returns false, shows a toast and passes the intent's action to
	 * startActivityForLogin.
	 */
	private void handleForward(Intent intent, String triggerType) {
		String needlogin = intent.getStringExtra("needlogin");
		userCondition = true;

		if (needlogin != null && !"".equals(needlogin) && !isLogin()) {
			showToast("您还没有登录!");
			startActivityForLogin(intent.getAction());
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.good_product_details;
	}

	public static interface DisplayDialogListener {
		/**
		 * 
		 * @param state
		 * true 显示dialog false 隐藏dialog
		 */
		void onResult(boolean state);
	}

	/*
	 * 版本更新监听器
	 */
	public interface UpdataResultListener {

		/*
		 * 成功code
		 */
		public static final int SUCCESS_TYPE = 1;
		/*
		 * 失败code
		 */
		public static final int FAIL_TYPE = 2;
		/*
		 * 升级code
		 */
		public static final int UPDATE_TYPE = 3;
		/*
		 * 取消code
		 */
		public static final int CANCEL_TYPE = 4;

		/*
		 * 退出
		 */
		public static final int EXIT_TYPE = 5;
		/*
		 * 表示代码不需要往下执行了
		 */
		public static final int RESULT_OK_TYPE = 6;
		/*
		 * 处理广告轮播页面
		 */
		public static final int ADVERIMG_TYPE = 7;

		/**
		 * flag carries extra data; dealWithMessage passes an empty string.
		 */
		void onResult(int type, Object flag);
	}

	public void setUpdataResultListener(UpdataResultListener listener) {
		this.mUpdataResultListener = listener;
	}

	public void setDisplayDialogListener(DisplayDialogListener listener) {
		this.mDisplayDialogListener = listener;
	}

	public void updataCheckRequestState(boolean state) {
		this.isCheckRequestEnable = state;
	}

	/**
	 * Shows the same confirmation as logout: true ends the app, false only signs the user out.
	 */
	protected void exitApplication(boolean isHomeCommond){
		logout(isHomeCommond);
	}
	
	/*
	 * 检查版本更新
	 */
	protected void checkUpdata() {
	}

	@Override
	protected void dealWithMessage(Message msg) {
		if (CHECKVISION == msg.what) {
			if (null != mUpdataResultListener) {
				mUpdataResultListener.onResult(
						UpdataResultListener.RESULT_OK_TYPE, "");
			}
			cancelProgress();
			if (msg.obj != null) {
				PubBean bean = (PubBean) msg.obj;
				if (!bean.isSuccess()) {
					if (!(currentActivity instanceof SplashActivity)) {
						showToast(bean.getErrorMsg());
					}
					if (null != mUpdataResultListener) {
						mUpdataResultListener.onResult(
								UpdataResultListener.FAIL_TYPE, "");
					}
				}
			} else {
				if (!(currentActivity instanceof SplashActivity)) {
					showToast("请求失败!");
				}
				if (null != mUpdataResultListener) {
					mUpdataResultListener
							.onResult(UpdataResultListener.FAIL_TYPE, "");
				}
			}
		}
		// After a successful error-log reply, the local log files are deleted; a failed or missing
		// reply leaves them in place.
		if (ADD_ERROR_LOG_MSGID == msg.what) {
			if (msg.obj != null) {
				PubBean bean = (PubBean) msg.obj;
				if (bean.isSuccess()) {
					Util.delAllFile(Const.getLogPath());
				}
			}
		}
	}
}
