/*
 * Runs the settings screen, where each row either opens another activity, shows a dialog or popup,
 * starts an update check or opens the share dialog. initData injects the views and sends every
 * row's clicks to the single onClick switch. Clearing the cache is a two-step flow: a CustomDialog
 * tagged with CLEAR_CACHE_CLICK calls back into okClick, which wipes the ImageLoader caches.
 * Logging out is also two steps: showQuitPop builds the popupWindow, and its confirm and cancel
 * buttons come back through the same onClick. Confirming runs clearUserInfo, dismisses the popup,
 * sets RESULT_OK and finishes the activity.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.valvora.custom.BaseExecuteable;
import com.valvora.pub.PubBean;
import com.valvora.ui.SDKCoreHelper;
import com.valvora.util.DialogUtils;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.view.CustomDialog;
import com.valvora.view.SingleMessageDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 设置
 *
 */
public class SettingsActivity extends BaseInitActivity implements CustomDialog.OnCustomDialogClick{
	
	/** log tag*/
	private final static String TAG = SettingsActivity.class.getSimpleName();
	
	/**清除缓存*/
	public final static int CLEAR_CACHE_CLICK = 1;
	
    /** 地址*/
	@ViewInject(R.id.address_fl)
    private FrameLayout address_fl;
	
	/**修改登录密码*/
	@ViewInject(R.id.loginPwdFl)
	private FrameLayout loginPwdFl;
	
	/**推送通知*/
	@ViewInject(R.id.notificationFl)
	private FrameLayout notificationFl;
	
	/**绑定第三方账号*/
	@ViewInject(R.id.bindSettingsFl)
	private FrameLayout bindSettingsFl;
	
	/**推荐给朋友*/
	@ViewInject(R.id.recommendToFriendFl)
	private FrameLayout recommendToFriendFl;
	
	/**去评分*/
	@ViewInject(R.id.toScoreFl)
	private FrameLayout toScoreFl;
	
	/**关于*/
	@ViewInject(R.id.aboutFl)
	private FrameLayout aboutFl;
	
	/**清除缓存*/
	@ViewInject(R.id.clearCacheFl)
	private FrameLayout clearCacheFl;
	
	/**退出登录*/
	@ViewInject(R.id.quitLoginFl)
	private FrameLayout quitLoginFl;
	
	/**确定退出*/
	private TextView confirmTv;
	
	/**取消*/
	private TextView cancelTv;
	
	/**显示弹层*/
	private PopupWindow popupWindow;
	
	/**弹层view*/
	private View popupWindowView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}

	
	@Override
	protected void initData() {
		// Must run before the listeners are set, because every @ViewInject field stays null until
		// injection.
		ViewUtils.inject(this);
		
		setTitleText(getResources().getString(R.string.settings));
		
		// Every row uses this activity as its listener, so all clicks are handled in the onClick
		// switch below.
		address_fl.setOnClickListener(this);
		loginPwdFl.setOnClickListener(this);
		notificationFl.setOnClickListener(this);
		bindSettingsFl.setOnClickListener(this);
		recommendToFriendFl.setOnClickListener(this);
		toScoreFl.setOnClickListener(this);
		aboutFl.setOnClickListener(this);
		clearCacheFl.setOnClickListener(this);
		quitLoginFl.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.address_fl:
			Intent intent = new Intent(this, ManagerAddressActivity.class);
			startActivity(intent);
			break;
			
		case R.id.loginPwdFl://修改登录密码
			// Changing the password needs a stored user; without one, the row only shows a
			// single-message prompt to log in.
			if (SharedprefUtil.userExists(this)) {
				
				startActivity(new Intent(this, ReviseLoginPasswordActivity.class));
			} else {
				
				createLoginDialog();
			}
			
			break;
			
		case R.id.notificationFl://推送通知
			
			startActivity(new Intent(this, NoticeSettingActivity.class));
			
			break;
			
		case R.id.bindSettingsFl://绑定第三方账号
			startActivity(new Intent(this, BindSettingsActivity.class));
			break;
			
		case R.id.toScoreFl://去评分
			// This row runs a manual update check. The listener is registered before forceUpdate,
			// so the result of this check reaches it; a status other than 0 to 3 shows nothing.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(getApplicationContext(), updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(getApplicationContext(), "没有更新", Toast.LENGTH_SHORT)
								.show();
						break;
					case 2: // none wifi
						Toast.makeText(getApplicationContext(), "没有wifi连接， 只在wifi下更新",
								Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(getApplicationContext(), "超时", Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(this);
			break;
			
		case R.id.recommendToFriendFl:
			showSharePop();
			break;
			
		case R.id.aboutFl:
			startActivity(new Intent(this, AboutActivity.class));
			break;
			
		case R.id.clearCacheFl:
			createDialog();
			break;
			
		case R.id.quitLoginFl:
			showQuitPop();
			break;
			
		// cancelTv and confirmTv exist only inside the popup that showQuitPop inflates, so
		// popupWindow has already been assigned when either case runs.
		case R.id.cancelTv:
			
			popupWindow.dismiss();
			
			break;
			
		case R.id.confirmTv:
			// The stored session is wiped before the popup closes and the activity finishes; a
			// caller that started this screen for a result receives RESULT_OK.
			clearUserInfo();

			popupWindow.dismiss();
            setResult(Activity.RESULT_OK);
			finish();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		
	}
	
	/**
	 * 新建dialog
	 */
	private void createDialog() {
		// The arguments are the message, the cancel and OK labels, this activity as the
		// OnCustomDialogClick callback, and CLEAR_CACHE_CLICK, which okClick checks before
		// clearing anything.
		CustomDialog customDialog = new CustomDialog(this, getResources()
				.getString(R.string.clear_cache_data_image), getResources()
				.getString(R.string.cancel), getResources().getString(
				R.string.ok), false,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						
					}
				}, this, CLEAR_CACHE_CLICK);

		// Not cancelable, so the back key does not close the dialog and the user has to press one
		// of its buttons.
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}
	
	/**
	 * 创建确定dialog
	 */
	private void createLoginDialog() {
		// Only a message is shown; the cancel listener is empty, so nothing follows when the
		// dialog closes.
		SingleMessageDialog customDialog = new SingleMessageDialog(this, getResources().
				getString(R.string.not_login_promt), false, new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						
					}
				});
		
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}
	
	/**
	 * 显示退出登录弹层
	 */
	private void showQuitPop() {
		
		LayoutInflater layoutInflater 
		= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call, so confirmTv and cancelTv are replaced each time
		// the popup opens.
		popupWindowView = layoutInflater.inflate(R.layout.popup_bottom_window, null);
		// Full-screen and focusable, so the popup takes touches and key events while it is open.
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		
		// A PopupWindow needs a background drawable before it will close on the back key or an
		// outside touch on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		confirmTv = (TextView) popupWindowView.findViewById(R.id.confirmTv);
		confirmTv.setOnClickListener(this);
		
		cancelTv = (TextView) popupWindowView.findViewById(R.id.cancelTv);
		cancelTv.setOnClickListener(this);
		
		// confirmTv is passed only to supply a window token; Gravity.CENTER with zero offsets
		// positions the full-screen popup.
		popupWindow.showAtLocation(confirmTv, Gravity.CENTER, 0, 0);
	}


	@Override
	public void okClick(int type_click) {
		
		// Acts only on the clear-cache tag; other tag values do nothing.
		if (type_click == CLEAR_CACHE_CLICK) {
			
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			showToast("清除成功");
		}
	}


	@Override
	public void cancelClick(int type_click) {
		
		
	}
	
	
	/**
	 * 清除用户信息
	 */
	private void clearUserInfo() {

		// The push alias is removed using the stored member id, so this block must run before that
		// id is cleared below. An exception here is only printed, and the rest of the cleanup
		// still runs.
		try {

			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.removeAlias(
					SharedprefUtil.get(this, "user_member_id_key",
							""), "hxz");

			ECPreferences.savePreference(
					ECPreferenceSettings.SETTINGS_FULLY_EXIT, true,
					true);

		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		// Logs the SDK session out first, then uninitialises the device.
		SDKCoreHelper.getInstance().onLogout();
		ECDevice.unInitial();

		// Each session value is overwritten with null; the login flag is saved separately as a
		// boolean false.
		SharedprefUtil.save(this, "username_key", null);
		SharedprefUtil.save(this, "user_password_key", null);

		SharedprefUtil.save(this, "user_member_id_key", null);
		SharedprefUtil.saveBoolean(this,
				"user_member_islogin_key", false);
		SharedprefUtil.save(this, "user_member_image_key", null);

		SharedprefUtil.save(this, "user_token_key", null);
		SharedprefUtil.save(this, "user_nickname_key", null);

		// Both sets of history_time keys, 0 to 3, are cleared as well, so they do not carry over
		// to the next login.
		SharedprefUtil.save(this, "history_time_0_main", null);
		SharedprefUtil.save(this, "history_time_1_main", null);
		SharedprefUtil.save(this, "history_time_2_main", null);
		SharedprefUtil.save(this, "history_time_3_main", null);
		SharedprefUtil.save(this, "history_time_0", null);
		SharedprefUtil.save(this, "history_time_1", null);
		SharedprefUtil.save(this, "history_time_2", null);
		SharedprefUtil.save(this, "history_time_3", null);
	}
	
	/**
	 * 显示分享弹层
	 */
	private void showSharePop() {
		// Built once and declared final so that every share callback below sends the same content.
		final String[] share_content = ShareUtils.getShareContent(this, null);
		// The dialog receives the share layout, a logo URL formed from Config.SERVER_IP and a
		// BaseExecuteable whose overrides each call super before sharing.
		DialogUtils.showDialog(this, R.layout.good_fb_share_plat, 8, com.valvora.util.Config.SERVER_IP + "img/logo.png",
				new BaseExecuteable() {
					// Each share callback logs and hands the app's share content to ShareUtils.
					@Override
					public void executeWeixin() {
						super.executeWeixin();
						Log.e(TAG, "executeWeixin");
						ShareUtils.shareToWeixin(SettingsActivity.this, share_content, "二手集市", 4);
					}

					@Override
					public void executeWeixinFriendShip() {
						super.executeWeixinFriendShip();
						Log.e(TAG, "executeWeixinFriendShip");
						ShareUtils.shareToWeixinFriendcircle(SettingsActivity.this, share_content, "二手集市", 4);
					}

					@Override
					public void executeQQ(String openid) {
						super.executeQQ(openid);
						Log.e(TAG, "executeQQ");
						ShareUtils.shareToTencent(SettingsActivity.this, share_content, "二手集市", 4);
					}

					@Override
					public void executeSina(String openid) {
						super.executeSina(openid);
						Log.e(TAG, "executeSina");
						// This path also takes the three static objects held on HomeActivity,
						// besides the same content, label and number as the other paths.
						ShareUtils.shareToSinaWeibo(SettingsActivity.this, share_content, HomeActivity.mWeiboShareAPI,
								HomeActivity.mSsoHandler, HomeActivity.mWeiboAuth, "二手集市", 4);
					}
				});
	}
}
