/*
 * Lets the user pick shipping terms, either free shipping or a typed fee, and returns them to the
 * caller as the "sendPayMoney" extra. chooseFlag is the state shared by the click handler, the
 * text watcher and the confirm button: row taps and any edit of the fee field set it, and
 * oneTopRightClick checks it before finishing with RESULT_OK. ReviseOrderActivity reads that extra
 * and expects either "包运费" or a number.
 */
package com.valvora.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak") public class SendMoneyActivity extends MainActivity {
	private Context mContext;
	private Toast toast;
	private LinearLayout title_back_layout;
	private EditText sendPriceEdit;
	private RelativeLayout noneedmoney,needmoney;
	private ImageView choosed_image2,choosed_image3;
	private TextView kuaidi;
	private int chooseFlag = 0;	//0:未选择 1：包运费 2：运费
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		toast = new Toast(mContext);
		setTitle(getString(R.string.order_Freight1));
		setBackBtn(-1, -1, 0);
		setRightOneBtn(-1,R.string.button_ok,0, 0);
		initView();
	}
	private void initView() {
		title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);
		noneedmoney = (RelativeLayout) findViewById(R.id.noneedmoney);
		choosed_image2 = (ImageView) findViewById(R.id.choosed_image2);
		needmoney = (RelativeLayout) findViewById(R.id.needmoney);
		choosed_image3 = (ImageView) findViewById(R.id.choosed_image3);
		sendPriceEdit = (EditText) findViewById(R.id.sendPriceEdit);
		kuaidi = (TextView) findViewById(R.id.kuaidi);
		title_back_layout.setOnClickListener(this);
		noneedmoney.setOnClickListener(this);
		needmoney.setOnClickListener(this);
		kuaidi.setOnClickListener(this);
		//当时输入框的文本改变时响应的动作
		sendPriceEdit.addTextChangedListener(textWatcher);
	}
	//输入框监听类
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//当时输入框的文本改变时，第三个选项的选择框被打钩
			choosed_image3.setVisibility(View.VISIBLE);
			choosed_image3.setBackgroundResource(R.drawable.good_choose_selected);
			choosed_image2.setVisibility(View.GONE);
			chooseFlag = 2;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	@Override
	public void oneTopRightClick(View v) {
		// Nothing has been chosen yet, so the screen stays open.
		if(chooseFlag == 0){
			DialogUtils.showToast(mContext, "请选择或输入运费");
		}else{
			String result = "";
			if(chooseFlag == 1){
				result = "包运费";
			}else{
				// The fee must parse as a whole number of at most 30. "12" is returned as typed,
				// while "12.5", an empty field or "31" show a toast and keep the screen open.
				result = sendPriceEdit.getText().toString();
				int fee;
				try {
					fee = Integer.parseInt(result);
				} catch (NumberFormatException e) {
					DialogUtils.showToast(mContext, "请选择或输入运费");
					return;
				}
				if(fee > 30){
					DialogUtils.showToast(mContext, "运费不能大于30元");
					return;
				}
			}
			Intent intent = new Intent();
			// The returned text is either the "包运费" marker or the raw fee text, which is what
			// ReviseOrderActivity's express_type_tv expects.
			intent.putExtra("sendPayMoney", result);
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
	@Override
	public int setLayoutId() {
		return R.layout.good_send_money;
	}

	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout://返回按钮
			onBackPressed();
			break;
		case R.id.noneedmoney:
			choosed_image2.setVisibility(View.VISIBLE);
			choosed_image2.setBackgroundResource(R.drawable.good_choose_selected);
			choosed_image3.setVisibility(View.GONE);
			chooseFlag = 1;
			break;
		case R.id.needmoney:
			choosed_image3.setVisibility(View.VISIBLE);
			choosed_image3.setBackgroundResource(R.drawable.good_choose_selected);
			choosed_image2.setVisibility(View.GONE);
			chooseFlag = 2;
			break;
		case R.id.kuaidi:
			startActivity(new Intent(this,ExpressServiceActivity.class));
			break;
		default:
			break;
		}
		// The base class still sees every click after the local handling.
		super.onClick(v);
	}

	@Override
	public void dealWithMessage(Message msg) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking is paired between onPause and onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		// Back finishes without setting a result, so the caller gets no data and keeps its current
		// shipping.
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
