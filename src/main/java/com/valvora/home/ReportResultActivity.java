/*
 * Report result screen: its layout comes from setLayoutId, and the ok button closes it.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;

/**
 * 举报结果: shown once a report is taken; "完成" closes it.
 */
public class ReportResultActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackBtn(-1, -1, 0);
		setTitle("举报");
		findViewById(R.id.okBtn).setOnClickListener(this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_report_result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBtn:
			finish();
			break;
		}
		// Every click, the ok button's included, is passed on to MainActivity's handler after this
		// one.
		super.onClick(v);
	}

}
