/*
 * Collects a nickname, sends it as a member-profile update, and stores it locally once the server
 * accepts it. The nickname field is filled from the input when the button is tapped and is reused
 * by success, so the value saved is the one last submitted. When the comfrom extra equals "guide"
 * the screen ends by opening HomeActivity; otherwise it simply finishes.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SetNickNameActivity extends BaseInitActivity {

	@ViewInject(R.id.inputNickNameEdt)
	private EditText inputNickNameEdt;

	@ViewInject(R.id.nextStepLl)
	private LinearLayout nextStepLl;

	private String nickname;

	/**
	 * 标识进入该页面来源
	 */
	private String sources = null;

	/**
	 * 标识是否从引导页跳转
	 */
	private String comfrom = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_nickname);

	}

	@Override
	protected void initData() {

		// Injects the annotated views; the click listeners set below would hit null fields if this
		// ran later.
		ViewUtils.inject(this);

		// 初始化标题栏
		setTitleText("设置昵称");

		sources = getIntent().getStringExtra("sources");

		// 获取是否从引导页过来的参数
		comfrom = getIntent().getStringExtra("comfrom");

		// 昵称参数
		nickname = getIntent().getStringExtra("nickname");

		inputNickNameEdt.setOnClickListener(this);

		// 立即完成按钮
		nextStepLl.setOnClickListener(this);

	}

	@Override
	protected void success(PubBean pb, int what) {
		switch (what) {

		// 修改会员信息的返回
		case 4:

			if (pb.isSuccess()) {

				showToast("保存成功");

				// 把昵称的修改信息，保存 到sharedpref
				SharedprefUtil.save(this, "user_nickname_key", nickname);
				SharedprefUtil.save(this, "is_edit_nickname", "1");

				// 隐藏软键盘
				ImeUtils.hideSoftInput(this, inputNickNameEdt);

				if (comfrom != null && comfrom.equals("guide")) {

					// 跳转首页
					Intent intent = new Intent(this, HomeActivity.class);
					startActivity(intent);

					finish();

				} else {
					finish();
				}

			} else {
				ToastUtil.show(this, pb.getErrorMsg());
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.nextStepLl:

			nickname = inputNickNameEdt.getText().toString();

			// 判空处理
			if (StringUtils.isEmpty(nickname)) {
				showToast(getResources().getString(
						R.string.telephone_can_not_be_null));
			} else {

				try {
					new HttpManager(this, this).updateMember("nickname",
							nickname);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}

	}

}
