/*
 * Records the shipment of an order. The courier label opens ExpressServiceActivity for a result,
 * which fills the label and express_id. The complete button then checks that a courier and a
 * tracking number are both present and sends one of two shipment requests through HttpManager.
 * When the request succeeds with action 50, success hides the keyboard and closes the screen.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoToSendActivity extends BaseInitActivity {
	@ViewInject(R.id.express_no_tv)
	private TextView express_no_tv;
	@ViewInject(R.id.express_id_edt)
	private EditText express_id_edt;
	/**
	 * Order id read from the "order_id" extra and passed unchanged to whichever shipment request
	 * is sent.
	 */
	private String order_id;
	/**
	 * Picks the request: null sends an order shipment and "1" sends a share shipment. Any other
	 * value passes validation but sends nothing.
	 */
	private String sources;
	private final static int EXPRESS_NO_REQ_CODE = 0x100;
	/**
	 * Set only from the courier picker's result. It stays null until a courier is chosen, which
	 * blocks submission.
	 */
	private String express_id;
	public static final String EXPRESS_NO_KEY = "express_no_key";
	public static final String EXPRESS_ID_KEY = "express_id_key";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gotosend);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		sources = getIntent().getStringExtra("sources");
		
		setTitleText(getResources().getString(R.string.send));
		setCompleteBtnVisible(View.VISIBLE);
		getCompleteBtn().setOnClickListener(this);
		order_id = getIntent().getStringExtra("order_id");
		express_no_tv.setOnClickListener(this);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 50:	// 发货
			showToast("发货成功");
			ImeUtils.hideSoftInput(this, express_id_edt);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.express_no_tv:	//选择快递服务
			startActivityForResult(new Intent(this, ExpressServiceActivity.class),EXPRESS_NO_REQ_CODE);
			break;
		case R.id.completeBtn:		//确定
			// The courier is checked before the tracking number, so only the first missing field
			// is reported and nothing is sent.
			if (StringUtils.isEmpty(express_id)) {
				showToast("请选择快递公司");
				return;
			} else if (StringUtils.isEmpty(express_id_edt.getText().toString())) {
				showToast("请输入快递单号");
				return;
			}
			if (sources == null) {
				new HttpManager(this, this).orderShipments(order_id, express_id, express_id_edt.getText().toString());//发货
			} else if (sources.equals("1")) {
				new HttpManager(this, this).shareShipments(order_id, express_id, express_id_edt.getText().toString());
			}
			
			
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the previous courier label and express_id unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EXPRESS_NO_REQ_CODE:
				express_no_tv.setText(data.getStringExtra(EXPRESS_NO_KEY));
				express_id = data.getStringExtra(EXPRESS_ID_KEY);
				break;

			default:
				break;
			}
		}
	}
}
