/*
 * Resets a password in two steps. The verify-code button checks for an 11-character phone number,
 * starts a 60-second countdown on the button and asks the server to send an SMS with type "2". The
 * done button checks the phone, code and new password, then calls retrievePwd. A successful reply
 * with action id 6 shows a toast, hides the keyboard and closes the screen. The countdown ticks on
 * a Timer thread and passes each tick to a Handler that updates the button on the main thread.
 */
package com.valvora.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 * 
 */
public class ForgetPasswordActivity extends BaseInitActivity {

	private static final String TAG = ForgetPasswordActivity.class
			.getSimpleName();

	// 定时器开始
	private TimerTask dynamicDelayTask;
	/**
	 * One Timer serves every countdown. After onDestroy cancels it, it can schedule no more tasks.
	 */
	private Timer dynamicDelayTimer = new Timer();

	/**
	 * Length of the countdown in seconds.
	 */
	private final static int DYNAMIC_DELAY = 60;

	@ViewInject(R.id.inputTelephoneEdt)
	private EditText inputTelephoneEdt;
	@ViewInject(R.id.inputVerifyCodeEdt)
	private EditText inputVerifyCodeEdt;
	@ViewInject(R.id.inputNewPasswordEdt)
	private EditText inputNewPasswordEdt;

	@ViewInject(R.id.getVerifyCodeBtn)
	private TextView getVerifyCodeBtn;
	@ViewInject(R.id.doneLl)
	private LinearLayout doneLl;

	private String inputTelephone;
	private String inputVerifyCode;
	private String inputNewPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.set_new_pwd));

		getVerifyCodeBtn.setOnClickListener(this);
		doneLl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getVerifyCodeBtn:

			// Not trimmed, so spaces count toward the 11-character check.
			inputTelephone = inputTelephoneEdt.getText().toString();

			if (StringUtils.isEmpty(inputTelephone)) {
				showToast(getResources().getString(
						R.string.telephone_can_not_be_null));
				return;
			}

			if (inputTelephone.length() != 11) {
				showToast(getResources().getString(
						R.string.telephone_must_be_11));
				return;
			}

			// Stops any running countdown so only one task ever ticks the button.
			if (dynamicDelayTask != null) {
				dynamicDelayTask.cancel();
			}
			dynamicDelayTask = new DynamicDelayTask();
			// No delay and a 1000 ms period: the first tick runs at once and shows 59.
			dynamicDelayTimer.schedule(dynamicDelayTask, 0, 1000);
			// The countdown starts before the SMS request, so the button is locked even if sending
			// fails.
			new HttpManager(this, this).sendSms(inputTelephone, "2");
			break;
		case R.id.doneLl:

			inputTelephone = inputTelephoneEdt.getText().toString();

			inputVerifyCode = inputVerifyCodeEdt.getText().toString();

			inputNewPassword = inputNewPasswordEdt.getText().toString();

			if (StringUtils.isEmpty(inputTelephone)) {
				showToast(getResources().getString(
						R.string.telephone_can_not_be_null));
				return;
			}

			if (inputTelephone.length() != 11) {
				showToast(getResources().getString(
						R.string.telephone_must_be_11));
				return;
			}

			if (StringUtils.isEmpty(inputVerifyCode)) {
				showToast(getResources().getString(
						R.string.verify_cannot_be_null));
				return;
			}

			if (StringUtils.isEmpty(inputNewPassword)) {
				showToast(getResources().getString(
						R.string.password_can_not_be_null));
				return;
			}
			// 提交新密码
			try {
				// Any exception thrown while building the request is only printed; the user sees
				// nothing.
				new HttpManager(this, this).retrievePwd(inputTelephone,
						inputNewPassword, inputVerifyCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 6:// 修改密码接口
			// A failed reply shows nothing here.
			if (pubBean.isSuccess()) {
				showToast("修改成功");
				hideSoftInput();
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 倒计时60秒，一次1秒
	 */
	class DynamicDelayTask extends TimerTask {
		// handler来接收消息，
		private Handler handler = new Handler() {

			// The Handler is created with the task, which onClick builds on the main thread, so
			// the button can be changed here safely.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 开始倒数倒数秒数
				case 0:
					getVerifyCodeBtn.setText(msg.arg1
							+ getResources().getString(
									R.string.login_delay_reinput));
					getVerifyCodeBtn.setEnabled(false);
					break;
				// 重新获取
				case 1:
					getVerifyCodeBtn.setText(R.string.get_verfify_code);
					getVerifyCodeBtn.setEnabled(true);
					break;
				}
			};
		};
		// 当前秒数
		private int count = DYNAMIC_DELAY;
		// 消息
		private Message msg = null;

		@Override
		public void run() {
			// Starting at 60, the first run sends 59 and the 59th run reaches 0. That run restores
			// the button and cancels the task, about 58 seconds after the click.
			count--;
			// 倒数开始消息
			if (count > 0) {
				msg = Message.obtain();
				msg.what = 0;
				msg.arg1 = count;
				handler.sendMessage(msg);

			} else {
				msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				// Removes this task from the shared timer; the timer itself keeps running for
				// later countdowns.
				cancel();
			}
		}
	}

	/**
	 * 隐藏输入框
	 */
	private void hideSoftInput() {
		// Called on each of the three fields so the keyboard closes whichever one has focus.
		ImeUtils.hideSoftInput(this, inputTelephoneEdt);
		ImeUtils.hideSoftInput(this, inputVerifyCodeEdt);
		ImeUtils.hideSoftInput(this, inputNewPasswordEdt);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops both the task and the Timer thread so no tick posts to the button after the screen
		// is gone.
		if (dynamicDelayTask != null) {
			dynamicDelayTask.cancel();
		}
		if (dynamicDelayTimer != null) {
			dynamicDelayTimer.cancel();
		}

	}

}
