/*
 * Drives payment-password flows chosen by the start_type_key extra: setting or resetting with an
 * SMS code, and revising after checking the current password. initData maps the extra to a
 * PAY_STATUS, which updateScreen uses to show or hide sections and onClick uses to pick validation
 * and request. In revise mode a non-cancellable PayDialog asks for the current password and is
 * dismissed by a successful verification reply. The code button starts a one-second
 * DynamicDelayTask on a shared Timer that counts down on the button, and onDestroy cancels that
 * Timer.
 */
package com.valvora.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.valvora.view.PayDialog;
import com.valvora.view.PayPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

public class SetPayPwdActivity extends BaseInitActivity {

	private static final String TAG = SetPayPwdActivity.class.getSimpleName();

	/**
	 * 接收进入界面的类型的key
	 */
	public static final String START_TYPE_KEY = "start_type_key";

	/**
	 * 获取验证码按钮的延迟时间
	 */
	private static final int DYNAMIC_DELAY = 60;

	@ViewInject(R.id.mid_line_view)
	private View mid_line_view;

	@ViewInject(R.id.getVerifyCodeLl)
	private LinearLayout getVerifyCodeLl;

	@ViewInject(R.id.tel_num_tv)
	private TextView tel_num_tv;

	@ViewInject(R.id.verify_code_edt)
	private EditText verify_code_edt;

	@ViewInject(R.id.getVerifyCodeBtn)
	private Button getVerifyCodeBtn;

	@ViewInject(R.id.setPayPwdLl)
	private LinearLayout setPayPwdLl;

	@ViewInject(R.id.new_pay_pwd_edt)
	private EditText new_pay_pwd_edt;

	@ViewInject(R.id.confirm_new_pay_pwd_edt)
	private EditText confirm_new_pay_pwd_edt;

	@ViewInject(R.id.doneLl)
	private LinearLayout doneLl;

	@ViewInject(R.id.doneTv)
	private TextView doneTv;

	private String start_type;

	/**
	 * One Timer serves every countdown for the activity's whole life; once cancelled in onDestroy
	 * it cannot schedule again.
	 */
	private Timer dynamicDelayTimer = new Timer();

	/**
	 * Kept so a new tap can cancel the running countdown before starting another.
	 */
	private TimerTask dynamicDelayTask;

	private PayDialog payDialog;

	private String tel_num;

	private String verify_code;

	private String new_pay_pwd;

	private String confirm_new_pay_pwd;

	/**
	 * 界面的条目类型
	 */
	public static final String RESET_PAY_PWD_TYPE = "reset_pay_pwd_type";
	public static final String REVISE_PAY_PWD_TYPE = "revise_pay_pwd_type";
	public static final String SET_PAY_PWD_TYPE = "set_pay_pwd_type";
	public static final String GET_VERIFY_CODE_TYPE = "get_verify_code_type";

	private PAY_STATUS pay_status;

	enum PAY_STATUS {
		GET_VERIFY_CODE, SET_PAY_PWD, REVISE_PAY_PWD, RESET_PAY_PWD
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_pay_pwd);

	}

	@Override
	public void onDestroy() {
		dynamicDelayTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void initData() {

		ViewUtils.inject(this);

		start_type = getIntent().getStringExtra(START_TYPE_KEY);

		// Set and reset both start at GET_VERIFY_CODE, sharing the layout and the
		// code-plus-password request; start_type itself is kept to pick the SMS type later.
		if (SET_PAY_PWD_TYPE.equals(start_type)) {
			setTitleText(getResources().getString(R.string.set_pay_pwd));
			pay_status = PAY_STATUS.GET_VERIFY_CODE;
		} else if (REVISE_PAY_PWD_TYPE.equals(start_type)) {
			setTitleText(getResources().getString(R.string.revise_pay_pwd));
			pay_status = PAY_STATUS.REVISE_PAY_PWD;
		} else if (RESET_PAY_PWD_TYPE.equals(start_type)) {
			setTitleText(getResources().getString(R.string.reset_pay_pwd));
			pay_status = PAY_STATUS.GET_VERIFY_CODE;
		}

		updateScreen();

		tel_num = SharedprefUtil.get(this, "username_key", "");

		tel_num_tv.setText(tel_num);

		doneLl.setOnClickListener(this);
		getVerifyCodeBtn.setOnClickListener(this);

		// In revise mode the current password must be proven first; the dialog covers the form
		// until reply 19 succeeds or the user cancels, which also closes the activity.
		if (pay_status.equals(PAY_STATUS.REVISE_PAY_PWD)) {
			// 显示支付的dialog
			payDialog = new PayDialog(this, getDecorViewDialog());
			// 设置用户点击后，页面不消失
			payDialog.setCancelable(false);

			// 屏蔽所有按键，包括返回键
			payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					// Consuming every key stops a key press from dismissing the dialog, so the
					// form behind it stays out of reach until verification succeeds or the user
					// cancels.
					return true;
				}
			});

			payDialog.show();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.doneLl:

			verify_code = verify_code_edt.getText().toString();
			new_pay_pwd = new_pay_pwd_edt.getText().toString();
			confirm_new_pay_pwd = confirm_new_pay_pwd_edt.getText().toString();

			// Checks run in the order code, passwords, match; each failure shows a toast and
			// returns before any request, so at most one message appears per tap.
			if (pay_status == PAY_STATUS.GET_VERIFY_CODE) {

				if (StringUtils.isEmpty(verify_code)) {
					showToast("验证码不能为空");
					return;
				}

				if (StringUtils.isEmpty(new_pay_pwd)
						|| StringUtils.isEmpty(confirm_new_pay_pwd)) {
					showToast("密码不能为空");
					return;
				}

				if (!new_pay_pwd.equals(confirm_new_pay_pwd)) {
					showToast("两次密码不一致");
					return;
				}

				try {
					new HttpManager(this, this).retrieveWalletPwd(tel_num,
							new_pay_pwd, verify_code);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (pay_status == PAY_STATUS.SET_PAY_PWD) {
				// Same password checks without the code check, yet the same retrieval request is
				// sent with whatever the code field holds.
				if (StringUtils.isEmpty(new_pay_pwd)
						|| StringUtils.isEmpty(confirm_new_pay_pwd)) {
					showToast("密码不能为空");
					return;
				}

				if (!new_pay_pwd.equals(confirm_new_pay_pwd)) {
					showToast("两次密码不一致");
					return;
				}

				try {
					new HttpManager(this, this).retrieveWalletPwd(tel_num,
							new_pay_pwd, verify_code);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (pay_status == PAY_STATUS.REVISE_PAY_PWD) {
				if (StringUtils.isEmpty(new_pay_pwd)
						|| StringUtils.isEmpty(confirm_new_pay_pwd)) {
					showToast("密码不能为空");
					return;
				}

				if (!new_pay_pwd.equals(confirm_new_pay_pwd)) {
					showToast("两次密码不一致");
					return;
				}

				try {
					new HttpManager(this, this).changeWalletPwd(new_pay_pwd);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;

		case R.id.getVerifyCodeBtn:

			if (StringUtils.isEmpty(tel_num)) {
				showToast("手机号不能为空");
				return;
			}

			// Cancelling the previous countdown keeps two tasks from writing to the button at
			// once.
			if (dynamicDelayTask != null) {
				dynamicDelayTask.cancel();
			}

			dynamicDelayTask = new DynamicDelayTask();

			// Delay 0 with a 1000 ms period: the first tick runs at once and shows 59, then one
			// tick follows each second.
			dynamicDelayTimer.schedule(dynamicDelayTask, 0, 1000);

			// start_type is used here rather than pay_status because set and reset share a status;
			// the second sendSms argument differs for the set entry.
			if (start_type.equals(SET_PAY_PWD_TYPE)) {
				new HttpManager(this, this).sendSms(tel_num, "3");
			} else {
				new HttpManager(this, this).sendSms(tel_num, "4");
			}

			break;

		}
	}

	protected View getDecorViewDialog() {

		PayPasswordView inputPwdView = PayPasswordView.getInstance(this,
				new PayPasswordView.OnPayListener() {

					@Override
					public void onSurePay(String passwordStr) {

						// The progress indicator stays up until the verification reply cancels
						// it.
						showProgress();

						try {
							new HttpManager(SetPayPwdActivity.this,
									SetPayPwdActivity.this)
									.verifyMemWalletPwd(passwordStr);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onCancelPay() {
						payDialog.dismiss();
						finish();
					}
				});

		return inputPwdView.getView();
	}

	@Override
	protected void success(PubBean pb, int what) {

		switch (what) {

		// 校验支付密码的返回
		case 19:
			if (pb.isSuccess()) {

				// Dismissing the dialog uncovers the form for the new password; on failure it
				// stays up so the user can retry.
				payDialog.dismiss();
				cancelProgress();

			} else {
				showToast(pb.getErrorMsg());
			}

			break;

		// 找回支付密码的返回
		case 21:
			// Password replies end the screen only on success; otherwise the server message is
			// shown and the input stays for a retry.
			if (pb.isSuccess()) {
				showToast("支付密码设置成功");

				finish();
			} else {
				showToast(pb.getErrorMsg());
			}

			break;

		// 修改支付密码的返回
		case 20:
			if (pb.isSuccess()) {
				showToast("修改支付密码成功");

				finish();
			} else {
				showToast(pb.getErrorMsg());
			}

			break;

		}

	}

	/**
	 * 更新界面
	 */
	private void updateScreen() {

		switch (pay_status) {

		case GET_VERIFY_CODE:

			// Only this case makes mid_line_view visible; the other cases leave it as the layout
			// set it.
			getVerifyCodeLl.setVisibility(View.VISIBLE);
			setPayPwdLl.setVisibility(View.VISIBLE);
			mid_line_view.setVisibility(View.VISIBLE);
			doneTv.setText(getResources().getString(R.string.comfirm));

			break;

		case SET_PAY_PWD:

			getVerifyCodeLl.setVisibility(View.GONE);
			setPayPwdLl.setVisibility(View.VISIBLE);
			doneTv.setText(getResources().getString(R.string.comfirm));
			break;

		case REVISE_PAY_PWD:

			getVerifyCodeLl.setVisibility(View.GONE);
			setPayPwdLl.setVisibility(View.VISIBLE);
			doneTv.setText(getResources().getString(R.string.comfirm));
			break;

		case RESET_PAY_PWD:

			getVerifyCodeLl.setVisibility(View.VISIBLE);
			setPayPwdLl.setVisibility(View.GONE);
			doneTv.setText(getResources().getString(R.string.next_step));
			break;

		}
	}

	/**
	 * 获取验证码的倒计时按钮
	 */
	class DynamicDelayTask extends TimerTask {

		/**
		 * Built with the no-argument constructor, the Handler binds to the looper of the thread
		 * creating the task, the UI thread in onClick, so handleMessage may touch the button while
		 * run executes on the Timer thread.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {
				case 0:
					getVerifyCodeBtn.setText(new StringBuilder(msg.arg1 + "")
							.append(getResources().getString(
									R.string.login_delay_reinput)).toString());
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
		private Message msg = null;
		private int count = DYNAMIC_DELAY;

		@Override
		public void run() {

			// count drops before the check, so from 60 the ticks post 59 down to 1, and the 60th
			// tick, about 59 seconds after scheduling, restores the button.
			count--;
			if (count > 0) {
				msg = Message.obtain();
				msg.what = 0;
				msg.arg1 = count;
				handler.sendMessage(msg);
			} else {
				msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				// The task cancels itself so the Timer stops calling it, while the Timer stays
				// alive for the next countdown.
				cancel();
			}
		}
	}
}
