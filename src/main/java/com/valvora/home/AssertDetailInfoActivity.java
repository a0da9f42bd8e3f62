/*
 * Shows one fund record, fetched by the fund id passed under FUND_ID_KEY. onResume reads the id
 * and requests the record. The action-24 reply stores the record and, when it is non-null,
 * setDataTv copies its fields into the injected text views. getTypeName turns the type code into
 * the label that starts the amount heading.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MemFundExtBean;
import com.valvora.parser.MemFundByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AssertDetailInfoActivity extends BaseInitActivity{
	public final static String FUND_ID_KEY = "fund_id_key";
	private String fund_id;
	private MemFundExtBean memFundByIdExtBean;
	@ViewInject(R.id.first_amount_tv)
	private TextView first_amount_tv;
	@ViewInject(R.id.amount_tv)
	private TextView amount_tv;
	@ViewInject(R.id.time_tv)
	private TextView time_tv;
	@ViewInject(R.id.fund_code_tv)
	private TextView fund_code_tv;
	@ViewInject(R.id.remark_tv)
	private TextView remark_tv;
	@ViewInject(R.id.counter_fee_tv)
	private TextView counter_fee_tv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assert_detail_info);
	}
	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.assert_detail));
	}
	@Override
	protected void onResume() {
		super.onResume();
		fund_id = this.getIntent().getStringExtra(FUND_ID_KEY);
		// The record is requested again on every resume, using the id from the launching intent.
		new HttpManager(this, this).getMemFundById(fund_id);
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 24:
			MemFundByIdParser.ResultReturn resultReturn = (MemFundByIdParser.ResultReturn) pubBean.getData();
			memFundByIdExtBean = resultReturn.memFundByIdExtBean;
			// A null record leaves the views showing their layout text.
			if(memFundByIdExtBean != null){
				setDataTv();
			}
			break;
		default:
			break;
		}
	}
	private void setDataTv() {
		// The type label and the amount string are joined. For example, type "2" gives 退款 followed
		// by the amount resource text.
		first_amount_tv.setText(getTypeName(memFundByIdExtBean.getType())+getResources().getString(R.string.amount));
		amount_tv.setText(memFundByIdExtBean.getAmount());
		time_tv.setText(memFundByIdExtBean.getCreate_at());
		fund_code_tv.setText(memFundByIdExtBean.getFund_code());
		remark_tv.setText(memFundByIdExtBean.getRemark());
		counter_fee_tv.setText(memFundByIdExtBean.getCounter_fee());
	}
	
	/**
	 * "1" and "2" get their own labels, and any other code, null included, gets the third label.
	 * Calling equals on the literal keeps a null type from throwing.
	 */
	private String getTypeName(String type) {
		if("1".equals(type)){
			return "收入";
		}else if("2".equals(type)){
			return "退款";
		}else{
			return "提现";
		}
	}
}
