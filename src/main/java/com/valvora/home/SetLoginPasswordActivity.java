/*
 * Lets a user choose a login password after a third-party sign-in, or skip that step. Both entries
 * must be non-empty and equal before the password is sent, together with the username read from
 * shared preferences under username_key. The comfrom extra read in initData decides where the user
 * goes next. When it is "guide", skipping opens HomeActivity and a successful reply opens
 * SetNickNameActivity carrying the same flag; otherwise both paths just finish.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SetLoginPasswordActivity extends BaseInitActivity {

	@ViewInject(R.id.setPasswordEdt)
	private TextView setPasswordEdt;

	@ViewInject(R.id.confirmPassEdt)
	private EditText confirmPassEdt;

	@ViewInject(R.id.doneLl)
	private LinearLayout doneLl;

	private String inputSetPasswordEdt;

	private String inputConfirmPassEdt;

	/**
	 * 标识进入设置登录密码界面的来源
	 */
	private String comfrom = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_login_password);

	}

	@Override
	protected void initData() {

		// Binds the @ViewInject fields; it has to run before the listeners below are set, since
		// those fields are null until then.
		ViewUtils.inject(this);

		// 获取进入本界面的参数
		comfrom = getIntent().getStringExtra("comfrom");

		// 初始化标题栏
		setTitleText(getResources().getString(R.string.set_pwd));

		// 隐藏返回按钮
		setTitleBackVisible(View.GONE);

		// 设置跳过文字
		setRightTitleTvText("跳过");
		getRightTextView().setOnClickListener(this);

		// 立即完成按钮
		doneLl.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rightTitleTv:

			// comfrom is null when the intent carried no such extra, so only an explicit "guide"
			// routes to the home screen and everything else just closes.
			if (comfrom != null && comfrom.equals("guide")) {

				// 跳转首页
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);

				// 隐藏软键盘
				hideSoftInput();

				finish();

			} else {
				// 隐藏软键盘
				hideSoftInput();

				finish();
			}

			break;

		case R.id.doneLl:

			inputSetPasswordEdt = setPasswordEdt.getText().toString();
			inputConfirmPassEdt = confirmPassEdt.getText().toString();

			// 判空处理
			if (StringUtils.isEmpty(inputSetPasswordEdt)) {
				showToast(getResources().getString(
						R.string.password_can_not_be_null));
			} else if (StringUtils.isEmpty(inputConfirmPassEdt)) {
				showToast(getResources().getString(
						R.string.conf_password_can_not_be_null));
			} else if (inputSetPasswordEdt.equals(inputConfirmPassEdt)) {

				try {
					// No result is read here; the reply arrives later through success, and an
					// exception while building the request is only printed, leaving the user on
					// the form.
					new HttpManager(this, this).thirdPartySetPassword(
							SharedprefUtil.get(getApplicationContext(),
									"username_key", ""),
							inputSetPasswordEdt);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToast("两次输入的密码不一致");
			}

			break;
		}
	}

	@Override
	protected void success(PubBean pb, int what) {
		switch (what) {
		// 第三方登录设置密码的返回
		case 67:

			// On a failed reply the activity stays open with the server's error message, so the
			// user can edit both entries and tap again.
			if (pb.isSuccess()) {

				showToast("登录成功");

				if (comfrom != null && comfrom.equals("guide")) {

					// 跳转用户设置昵称页面
					Intent intent = new Intent(this, SetNickNameActivity.class);
					intent.putExtra("comfrom", "guide");
					startActivity(intent);

					// 隐藏软键盘
					hideSoftInput();

					finish();

				} else {
					// 隐藏软键盘
					hideSoftInput();

					finish();
				}

			} else {
				ToastUtil.show(getApplicationContext(), pb.getErrorMsg());
			}

			break;

		}
	}

	/**
	 * 隐藏软盘方法
	 * 
	 */
	private void hideSoftInput() {

		// 隐藏软键盘
		ImeUtils.hideSoftInput(this, setPasswordEdt);
		ImeUtils.hideSoftInput(this, confirmPassEdt);

	}
}
