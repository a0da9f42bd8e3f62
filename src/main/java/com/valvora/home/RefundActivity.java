/*
 * Lets a buyer ask the seller for a refund on an order. On each resume it reads order_id from the
 * intent and fetches the order, whose reply arrives as action 32. It then shows the order total,
 * order id and amount payable. Tapping the apply button sends the typed reason with that order id;
 * the reply arrives as action 37 and ends in an alert on success or the server's error text as a
 * toast.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RefundActivity extends BaseInitActivity {

	private String status;

	private String order_id;

	private String merc_price;

	private OrderByIdExtBean orderByIdExtBean;

	private String order_reason;

	@ViewInject(R.id.order_total_tv)
	private TextView order_total_tv;

	@ViewInject(R.id.order_id_tv)
	private TextView order_id_tv;

	@ViewInject(R.id.order_refund_total_tv)
	private TextView order_refund_total_tv;

	@ViewInject(R.id.order_refund_reason_edt)
	private EditText order_refund_reason_edt;

	@ViewInject(R.id.to_seller_apply_refund_tv)
	private TextView to_seller_apply_refund_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_refund);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.to_seller_apply_refund_tv:

			// The reason is sent as typed, and is an empty string if the box was left blank.
			order_reason = order_refund_reason_edt.getText().toString();

			// The progress shown here is closed in the action 37 branch of success.
			showProgress();

			new HttpManager(this, this).applyRefund(order_id, order_reason);

			break;
		}
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);

		setTitleText(getResources().getString(R.string.refund));

		to_seller_apply_refund_tv.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Extras are read again on every resume; the order_id read here is the one the apply
		// button later sends.
		status = getIntent().getStringExtra("status");
		order_id = getIntent().getStringExtra("order_id");
		merc_price = getIntent().getStringExtra("merc_price");

		new HttpManager(this, this).getOrderById(order_id);

	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {

		case 32:

			GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean.getData();

			if (result != null) {

				orderByIdExtBean = result.orderByIdExtBean;

				setDataToDes();

			}
			break;

		case 37:

			cancelProgress();

			// On success the alert says the request reached the seller and that, if the seller
			// does not respond within 3 days, the money goes back to the user's balance.
			if (pubBean.isSuccess()) {

				Tools.alert(this, "已向卖家提交申请，如对方无响应，3天后系统将自动把款项退到您的个人账户余额中，即时到账，您可进行提现", true, "好");

			} else {

				showToast(pubBean.getErrorMsg());
			}

			break;

		}
	}

	private void setDataToDes() {

		// A null order leaves the views unfilled; the total and the amount payable get a ￥ sign,
		// while the order id gets only its label.
		if (orderByIdExtBean != null) {

			order_total_tv.setText(new StringBuilder(getResources().getString(R.string.order_total)).append("￥").append(orderByIdExtBean.getOrder().getOrder_amount()).toString());

			order_id_tv.setText(new StringBuilder(getResources().getString(R.string.order_id)).append(orderByIdExtBean.getOrder().getOrder_id()).toString());

			order_refund_total_tv.setText("￥" + orderByIdExtBean.getOrder().getAmount_payable());

		}

	}

}
