/*
 * Wallet screen that shows the balance and verification status and links to withdrawal, asset
 * detail, pay password, verification and a notice page. Each onResume requests the wallet and the
 * auth status again, so the values refresh on return from other screens. The replies reach success
 * as 18 (balance) and 26 (auth status) and fill balanceExtBean and memAuthStatusExtBean.
 * Withdrawal and pay-password entry require isPasswordProtected; without it a dialog is shown, and
 * confirming it (okClick) opens SetPayPwdActivity.
 */
package com.valvora.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.BalanceExtBean;
import com.valvora.externalBean.MemAuthStatusExtBean;
import com.valvora.parser.BalanceParser;
import com.valvora.parser.MemAuthStatusParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyWalletActivity extends BaseInitActivity implements
		CustomDialog.OnCustomDialogClick {
	/**
	 * Extra key that carries the balance text shown here to WithdrawActivity.
	 */
	public static final String CAN_WITHDRAW_AMOUNT_KEY = "can_withdraw_amount_key";
	private static final String TAG = MyWalletActivity.class.getSimpleName();

	/**
	 * Tag given to CustomDialog and handed back to okClick to identify this dialog's confirmation.
	 */
	private static final int IMMI_SET_PAY_PWD_CLICK = 0x100;

	@ViewInject(R.id.is_verify_tv)
	private TextView is_verify_tv;
	@ViewInject(R.id.my_balance_tv)
	private TextView my_balance_tv;

	@ViewInject(R.id.withdraw_ll)
	private LinearLayout withdraw_ll;
	@ViewInject(R.id.assert_detail_ll)
	private LinearLayout assert_detail_ll;
	@ViewInject(R.id.pay_password_ll)
	private LinearLayout pay_password_ll;
	@ViewInject(R.id.user_verify_ll)
	private LinearLayout user_verify_ll;
	@ViewInject(R.id.walletNoticeTv)
	private TextView walletNoticeTv;

	/**
	 * Null until the first balance reply; onClick treats null the same as having no pay password.
	 */
	private BalanceExtBean balanceExtBean;
	private MemAuthStatusExtBean memAuthStatusExtBean;// 用户认证状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_wallet);

	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);

		setTitleText(getResources().getString(R.string.i_wallet));

		withdraw_ll.setOnClickListener(this);
		assert_detail_ll.setOnClickListener(this);
		pay_password_ll.setOnClickListener(this);
		user_verify_ll.setOnClickListener(this);
		walletNoticeTv.setOnClickListener(this);

	}

	/**
	 * Runs on first show and on every return, so the balance and status reflect changes made in
	 * the screens opened from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		HttpManager httpManager = new HttpManager(this, this);
		httpManager.getMemWallet();// 获取钱包数据

		HttpManager httpManager2 = new HttpManager(this, this);
		httpManager2.getMemAuthStatus(); // 获取用户认证状态
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {

		case 18:
			// Any exception while reading the reply is printed and leaves the previous balance on
			// screen.
			try {
				BalanceParser.ResultReturn resultReturn = (BalanceParser.ResultReturn) pubBean
						.getData();
				if (resultReturn != null) {
					balanceExtBean = resultReturn.balanceExtBean;
					my_balance_tv.setText(balanceExtBean.getBalance());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 26:
			MemAuthStatusParser.ResultReturn result = (MemAuthStatusParser.ResultReturn) pubBean
					.getData();
			if (result != null && result.memAuthStatusExtBean != null) {
				memAuthStatusExtBean = result.memAuthStatusExtBean;
				is_verify_tv.setText(memAuthStatusExtBean.getVerifyInfo());
			}

			break;

		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();

		switch (view.getId()) {
		case R.id.withdraw_ll:
			// Opens the set-password dialog both when the balance has not arrived yet and when no
			// pay password is set.
			if (balanceExtBean == null
					|| !balanceExtBean.isPasswordProtected()) {
				createDialog();
			} else {
				intent.setClass(this, WithdrawActivity.class);
				// Passes the balance as the displayed text, not as a parsed number.
				intent.putExtra(CAN_WITHDRAW_AMOUNT_KEY, my_balance_tv
						.getText().toString());
				intent.putExtra("can_cashed",
						balanceExtBean.getCan_cashed());
				startActivity(intent);
			}
			break;
		case R.id.assert_detail_ll:
			intent.setClass(this, AssertDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.pay_password_ll:
			if (balanceExtBean == null
					|| !balanceExtBean.isPasswordProtected()) {
				createDialog();
			} else {
				intent.setClass(this, PayPasswordManagerActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.user_verify_ll:
			intent.setClass(this, UserVerifyActivity.class);
			// A null status sends go_to_verify; "1" sends verify_success with the name and number;
			// "0" sends verifying; any other status sends no verify_status_key extra.
			if (memAuthStatusExtBean == null) {
				intent.putExtra("verify_status_key",
						"go_to_verify");
			} else {
				if ("1".equals(memAuthStatusExtBean.getStatus())) {
					intent.putExtra("verify_status_key",
							"verify_success");
					intent.putExtra("ic_name",
							memAuthStatusExtBean.getIc_name());
					intent.putExtra("ic_no",
							memAuthStatusExtBean.getIc_no());
				} else if ("0".equals(memAuthStatusExtBean.getStatus())) {
					intent.putExtra("verify_status_key",
							"verifying");
				}
			}
			startActivity(intent);
			break;
		case R.id.walletNoticeTv:
			intent.setClass(this, H5Activity.class);
			intent.putExtra("action_type_key", 54);
			startActivity(intent);
			break;
		}
	}

	private void createDialog() {
		CustomDialog dialog = new CustomDialog(this, getResources().getString(
				R.string.set_pay_pwd_promt), getResources().getString(
				R.string.cancel), getResources().getString(R.string.immi_set),
				false, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}, this, IMMI_SET_PAY_PWD_CLICK);
		// Not cancelable, so the user has to press one of the two buttons; the cancel listener
		// above therefore does nothing.
		dialog.setCancelable(false);
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Only the pay-password dialog's tag leads anywhere; it opens SetPayPwdActivity in
	 * set_pay_pwd_type mode.
	 */
	@Override
	public void okClick(int type_click) {
		if (type_click == IMMI_SET_PAY_PWD_CLICK) {
			Intent intent = new Intent();
			intent.setClass(this, SetPayPwdActivity.class);
			intent.putExtra("start_type_key",
					"set_pay_pwd_type");
			startActivity(intent);
		}

	}

	/**
	 * Cancel needs no action; the dialog closes by itself.
	 */
	@Override
	public void cancelClick(int type_click) {

	}

}
