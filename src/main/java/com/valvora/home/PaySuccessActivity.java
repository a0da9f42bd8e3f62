/*
 * Shows the amount just paid and offers three exits: go back, view the order, or return to the
 * home screen. The order id and amount come from the starting intent's extras, and every click
 * passes through a fast double-click guard.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.Util;

public class PaySuccessActivity extends Activity implements View.OnClickListener {

	private LinearLayout back_l;
	private TextView look_order, back_index;
	String order_id = "";

	private TextView order_amount_tv;
	double amount_payable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_paysuccess_result);

		Bundle bundle = getIntent().getExtras();
		// Missing extras fall back to an empty order id and an amount of 0, which
		// Util.getPriceString then formats for display.
		order_id = bundle.getString("order_id", "");
		amount_payable = bundle.getDouble("amount_payable", 0);

		back_l = (LinearLayout) findViewById(R.id.back_l);
		look_order = (TextView) findViewById(R.id.look_order);
		back_index = (TextView) findViewById(R.id.back_index);

		order_amount_tv = (TextView) findViewById(R.id.order_amount_tv);

		order_amount_tv.setText(Util.getPriceString(amount_payable));

		back_l.setOnClickListener(this);
		look_order.setOnClickListener(this);
		back_index.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that TimeCommonUtils counts as a fast repeat are dropped, so a double tap cannot
		// start two screens.
		if (!TimeCommonUtils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.back_l:
				finish();
				break;
			case R.id.look_order:
				Intent in = new Intent(PaySuccessActivity.this, OrderDetailInfoActivity.class);
				in.putExtra("order_id", order_id);
				// Passes type_key 0 to the order detail screen, and this screen then closes so
				// that back skips it.
				in.putExtra("type_key", "0");
				startActivity(in);
				finish();
				break;
			case R.id.back_index:
				Intent intent = new Intent("com.valvora.home.HomeActivity");
				// NEW_TASK together with CLEAR_TASK clears the task that home starts in before
				// launching it, so back cannot return to the payment flow.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;

			}
		}
	}

}
