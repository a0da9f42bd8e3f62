/*
 * Changes the login password. The complete button copies the three fields into instance fields,
 * and revisePwd checks them in order. If all checks pass, it shows progress and sends the old and
 * new password through HttpManager. success() closes the progress indicator and, when the server
 * accepts, hides the keyboard and finishes.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改登录密码界面
 * 
 */
public class ReviseLoginPasswordActivity extends BaseInitActivity {

	@ViewInject(R.id.originPwdEdt)
	private EditText originPwdEdt;
	@ViewInject(R.id.newPwdEdt)
	private EditText newPwdEdt;
	@ViewInject(R.id.comfirmPwdEdt)
	private EditText comfirmPwdEdt;

	private String orginPwd;
	private String newPwd;
	private String comfirmpwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revise_login_password);
	}

	@Override
	protected void initData() {

		setTitleText(getResources().getString(R.string.revise_login_pwd));
		ViewUtils.inject(this);
		// The title bar's complete button acts as submit and is routed to onClick.
		setCompleteBtnVisible(View.VISIBLE);
		getCompleteBtn().setOnClickListener(this);
	}

	@Override
	protected void success(PubBean pubBean, int flag) {
		cancelProgress();
		if(pubBean.isSuccess()) {
			showToast("密码修改成功");
			
			ImeUtils.hideSoftInput(this, originPwdEdt);
			ImeUtils.hideSoftInput(this, newPwdEdt);
			ImeUtils.hideSoftInput(this, comfirmPwdEdt);
			finish();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.completeBtn:
			orginPwd = originPwdEdt.getText().toString();
			newPwd = newPwdEdt.getText().toString();
			comfirmpwd = comfirmPwdEdt.getText().toString();
			// Exceptions from revisePwd are printed and the screen stays open.
			try {
				revisePwd();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	private void revisePwd() throws Exception {

		if (StringUtils.isEmpty(orginPwd)) {// 验证原密码
			showToast("密码不能位空");
		} else if (StringUtils.isEmpty(newPwd)) {
			showToast("新密码不能位空");
		} else if (StringUtils.isEmpty(comfirmpwd)) {
			showToast("确认密码不能位空");
		} else if (newPwd.length() < 6 || newPwd.length() > 16) {
			showToast("新密码必须6-16位");
		} else if (!newPwd.equals(comfirmpwd)) {
			showToast("新密码和确认密码不一致");
		} else {
			// Progress is shown here and cancelled in success.
			showProgress();
			new HttpManager(this, this).changePwd(orginPwd, newPwd);
		}
	}
}
