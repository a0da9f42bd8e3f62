/*
 * Offers two rows that each open SetPayPwdActivity. The start_type_key extra tells that screen
 * whether to revise the pay password (revise_pay_pwd_type) or reset it (reset_pay_pwd_type).
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 密码管理
 */
public class PayPasswordManagerActivity extends BaseInitActivity {

	private static final String TAG = PayPasswordManagerActivity.class.getSimpleName();

	@ViewInject(R.id.reset_pay_pwd_ll)
	private LinearLayout reset_pay_pwd_ll;

	@ViewInject(R.id.revise_pay_pwd_ll)
	private LinearLayout revise_pay_pwd_ll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password_manager);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.pay_password_manager));

		// Both rows go to onClick below, which tells them apart by view id.
		revise_pay_pwd_ll.setOnClickListener(this);
		reset_pay_pwd_ll.setOnClickListener(this);

	}

	@Override
	protected void success(PubBean pubBean, int actionId) {

	}

	@Override
	public void onClick(View v) {
		// Built before the switch so both cases share it; a click from any other view builds it
		// but starts nothing.
		Intent intent = new Intent(this, SetPayPwdActivity.class);
		switch (v.getId()) {
		case R.id.revise_pay_pwd_ll:
			intent.putExtra("start_type_key", "revise_pay_pwd_type");
			startActivity(intent);
			break;
		case R.id.reset_pay_pwd_ll:
			intent.putExtra("start_type_key", "reset_pay_pwd_type");
			startActivity(intent);
			break;
		}
	}
}
