/*
 * Shows shipping details for one order. It reads the order id from the launching intent and asks
 * HttpManager for that order. When success receives the result tagged 32, it fills the express
 * number and name views and binds the order's logistics entries to the list through
 * LogisInfoAdapter. The views are injected by xUtils before the request is sent.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.LogisInfoAdapter;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LogisInfoActivity extends BaseInitActivity {
	@ViewInject(R.id.status_tv)
	private TextView status_tv;

	@ViewInject(R.id.express_no)
	private TextView express_no;

	@ViewInject(R.id.express_name)
	private TextView express_name;

	@ViewInject(R.id.listview)
	private ListView listview;

	private LogisInfoAdapter logisInfoAdapter;

	private String order_id;

	private OrderByIdExtBean orderByIdExtBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logis_info);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void initData() {
		// Binds the @ViewInject fields to the views of the layout set in onCreate, so they can be
		// used when the result arrives.
		ViewUtils.inject(LogisInfoActivity.this);
		setTitleText("物流详情");
		// This is null when the launcher put no "order_id" extra; the value goes to getOrderById
		// unchanged.
		order_id = getIntent().getStringExtra("order_id");

		new HttpManager(LogisInfoActivity.this, this).getOrderById(order_id);

	}

	@Override
	protected void success(PubBean pubBean, int action_id) {

		switch (action_id) {
		case 32:

			GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean
					.getData();
			// The parsed result and its bean are each null-checked; if either is missing, the
			// views stay as laid out.
			if (result != null) {
				orderByIdExtBean = result.orderByIdExtBean;
				if (orderByIdExtBean != null) {
					status_tv.setText("");
					express_no.setText(orderByIdExtBean.getOrder()
							.getExpress_no());
					express_name.setText(orderByIdExtBean.getOrder()
							.getExpress_name());
					// A fresh adapter is built for each result over the bean's logistics list,
					// replacing any earlier one.
					logisInfoAdapter = new LogisInfoAdapter(
							LogisInfoActivity.this,
							orderByIdExtBean.getLogistics_info());
					listview.setAdapter(logisInfoAdapter);
				}

			}

			break;

		default:
			break;
		}

	}

}
