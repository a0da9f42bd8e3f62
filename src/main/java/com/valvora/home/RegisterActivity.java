/*
 * Registers a new account by phone number. One button asks for an SMS code and starts a countdown
 * that locks that button; the other checks the form and sends the registration. When a flag-0
 * result succeeds, success() stores the returned member and token in shared preferences and binds
 * the push alias. It then starts the messaging SDK login through initYunTongXun, opens the
 * nickname screen and closes both this screen and the login screen. onClick keeps the field values
 * in instance fields because saveUser later stores inputTelephone and inputPassword from them.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.core.ClientUser;
import com.valvora.externalBean.MemberAndTokenBean;
import com.valvora.parser.MemberInfoParser;
import com.valvora.pub.PubBean;
import com.valvora.ui.SDKCoreHelper;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.MLog;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.message.PushAgent;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册账号
 * 
 */
public class RegisterActivity extends BaseInitActivity {

	/**
	 * Countdown start. The task decrements before showing, so the button reads 59 down to 1. It is
	 * enabled again on the 60th tick, about 59 seconds after the request.
	 */
	private static final int DYNAMIC_DELAY = 60;
	@ViewInject(R.id.inputTelephoneEdt)
	private EditText inputTelephoneEdt;
	@ViewInject(R.id.inputVerifyCodeEdt)
	private EditText inputVerifyCodeEdt;
	@ViewInject(R.id.inputPasswordEdt)
	private EditText inputPasswordEdt;
	@ViewInject(R.id.recommendedEdt)
	private EditText recommendedEdt;
	@ViewInject(R.id.getVerifyCodeBtn)
	private TextView getVerifyCodeBtn;//获取验证码
	@ViewInject(R.id.confirmVerifyLl)
	private LinearLayout confirmVerifyLl;
	private String inputTelephone;
	private String inputVerifyCode;//验证码
	private String inputPassword;//密码
	private String recommended = "";//推荐人电话号
	
	// 处理倒计时的
	private Timer dynamicDelayTimer = new Timer();
	/**
	 * Current countdown task. The single shared Timer above runs it, and both are cancelled in
	 * onDestroy.
	 */
	private TimerTask dynamicDelayTask;//验证码倒计时Task
	private static final String TAG = RegisterActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.register));
		// The activity handles both clicks itself in onClick, switching on the view id.
		getVerifyCodeBtn.setOnClickListener(this);
		confirmVerifyLl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.getVerifyCodeBtn://获取校验码
			inputTelephone = inputTelephoneEdt.getText().toString();
			if (StringUtils.isEmpty(inputTelephone)) {
				showToast(getResources().getString(R.string.telephone_can_not_be_null));
			} else if (inputTelephone.length() != 11) {
				showToast(getResources().getString(R.string.telephone_must_be_11));
			} else {
				// Cancelling the earlier task before scheduling a new one stops two countdowns
				// from writing to the button when the code is requested again.
				if(dynamicDelayTask != null){
					dynamicDelayTask.cancel();
				}
				dynamicDelayTask = new DynamicDelayTask();
				// Zero delay and a 1000 ms period: the first tick runs at once, so the button
				// shows 59 and is disabled right after the tap.
				dynamicDelayTimer.schedule(dynamicDelayTask, 0, 1*1000);
				new HttpManager(RegisterActivity.this, this).sendSms(inputTelephone, "1");
			}
			break;
			
		case R.id.confirmVerifyLl://确认注册
			
			inputTelephone = inputTelephoneEdt.getText().toString();
			inputVerifyCode = inputVerifyCodeEdt.getText().toString();
			inputPassword = inputPasswordEdt.getText().toString();
			// Only the referrer number is trimmed; the other three fields are checked as typed.
			recommended = recommendedEdt.getText().toString().trim();
			
			if (StringUtils.isEmpty(inputTelephone)) {
				showToast(getResources().getString(R.string.telephone_can_not_be_null));
			} else if (inputTelephone.length() != 11) {
				showToast(getResources().getString(R.string.telephone_must_be_11));
			} else if(StringUtils.isEmpty(inputVerifyCode)) {
				showToast(getResources().getString(R.string.verify_cannot_be_null));
			} else if(StringUtils.isEmpty(inputPassword)) {//密码
				showToast(getResources().getString(R.string.password_can_not_be_null));
			} else if(!"".equals(recommended) && recommended.length() !=11) {
				showToast(getResources().getString(R.string.telephone_must_recommended));
			} else {
				try {
					new HttpManager(RegisterActivity.this, this).registerMember(inputTelephone, inputPassword, inputVerifyCode, recommended);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void success(PubBean pubBean, int flag) {
		MemberInfoParser.Result result = null;
		switch (flag) {
		// Flag 0 is the only result this screen acts on. Any other flag, or a response that is not
		// successful, leaves the user on the form.
		case 0:
			result = (MemberInfoParser.Result) pubBean.getData();
			if (pubBean.isSuccess()) {
				// Preferences are written first, then the member id from the same response starts
				// the messaging login.
				saveUser(result.memberAndTokenBean);
				/**sdk登陆初始化*/
				initYunTongXun(this, result.memberAndTokenBean.getMember().getMember_id());
				hideSoftInput();//隐藏键盘
				// 保存成功后，跳到设置昵称页面
				Intent intent = new Intent(RegisterActivity.this, SetNickNameActivity.class);
				intent.putExtra("sources", "0");
				// from the guide, the nickname screen goes on to the home screen
				intent.putExtra("comfrom", getIntent().getStringExtra("comfrom"));
				startActivity(intent);
				finish();
				// Also closes the login screen through its static reference, so both the login and
				// registration screens are gone once the nickname screen opens.
				LoginActivity.loginActivity.finish();
			}
			break;

		default:
			break;
		}

	}

	/** 隐藏键盘 */
	private void hideSoftInput() {
		ImeUtils.hideSoftInput(this, inputTelephoneEdt);
		ImeUtils.hideSoftInput(this, inputVerifyCodeEdt);
		ImeUtils.hideSoftInput(this, inputPasswordEdt);
		ImeUtils.hideSoftInput(this, recommendedEdt);
	}

	/**
	 * Desc:获取验证码倒计时
	 */
	class DynamicDelayTask extends TimerTask {
		/**
		 * Set when the task object is built, so each new task restarts at 60.
		 */
		private int count = DYNAMIC_DELAY;
		private Message msg = null;

		@Override
		public void run() {
			count -- ;
			if (count > 0) {
				msg = Message.obtain();
				msg.what = 0;
				msg.arg1 = count;
				// run() executes on the Timer's background thread, so view updates go through the
				// handler instead of being done here.
				handler.sendMessage(msg);
			} else {
				msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				// Cancelling only this task leaves the shared Timer alive for the next request.
				cancel();
			}
		}
			
		/**
		 * Created in the task's constructor, which runs in onClick on the main thread. This
		 * Handler therefore delivers on the main looper, where the button may be changed.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// what 0 shows the remaining seconds, e.g. 59 followed by the localized
					// suffix, and keeps the button disabled; what 1 restores the label and enables
					// it.
					getVerifyCodeBtn.setText(msg.arg1 +getResources().getString(R.string.login_delay_reinput));
					getVerifyCodeBtn.setEnabled(false);
					break;
				case 1:
					getVerifyCodeBtn.setText(R.string.get_verfify_code);
					getVerifyCodeBtn.setEnabled(true);
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more messages update the button after the activity is
		// destroyed.
		if (dynamicDelayTask != null) {
			dynamicDelayTask.cancel();
		}
		if(dynamicDelayTimer != null
				){dynamicDelayTimer.cancel();
		}
	}
	
	/**
	 * 保存登陆成功的用户产生的数据
	 * 
	 * @param memberAndTokenBean
	 */
	private void saveUser(MemberAndTokenBean memberAndTokenBean) {
		// 绑定alias到Umeng
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Binds the member id as this device's exclusive push alias under the alias type shown.
		mPushAgent.setExclusiveAlias(memberAndTokenBean.getMember()
				.getMember_id(), "hxz");
		// The stored session is the login flag plus the phone number and password as typed,
		// alongside the server's member fields and token.
		SharedprefUtil.saveBoolean(this, "user_member_islogin_key", true);
		SharedprefUtil.save(this, "username_key", inputTelephone);
		SharedprefUtil.save(this, "user_password_key", inputPassword);
		SharedprefUtil.save(this, "is_edit_nickname", memberAndTokenBean.getMember().getIs_edit_nickname());
		SharedprefUtil.save(this, "user_member_id_key", memberAndTokenBean
				.getMember().getMember_id());
		SharedprefUtil.save(this, "user_member_image_key", memberAndTokenBean
				.getMember().getImage_url());
		SharedprefUtil.save(this, "user_token_key",
				memberAndTokenBean.getToken());
		SharedprefUtil.save(this, "user_nickname_key", memberAndTokenBean
				.getMember().getNickname());
	}
	
	/** 
	 * 初始化云通讯
	 * @param yuntongxunId
	 */
	static void initYunTongXun(Context context, String yuntongxunId) {
		
		// Static and package-visible; it needs only a context and the member id, which here comes
		// from the registration response.
		MLog.i("initYunTongXun====yuntongxunId=" + yuntongxunId);
		
		// The member id serves as the SDK user id. The client user is set on CCPAppManager before
		// SDKCoreHelper.init is called with FORCE_LOGIN.
		ClientUser clientUser = new ClientUser(yuntongxunId);
		clientUser.setAppKey("YOUR_APP_KEY");
		clientUser.setAppToken("YOUR_APP_TOKEN");
		clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
		CCPAppManager.setClientUser(clientUser);
		SDKCoreHelper.init(context, ECInitParams.LoginMode.FORCE_LOGIN);
	}
	

}
