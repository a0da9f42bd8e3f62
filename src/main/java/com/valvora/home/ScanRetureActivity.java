package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvora.R;
import com.valvora.pub.PubBean;

/**
 * 扫描快递单号. There is no camera scanner on this host: the number is typed in, and handed back
 * under "scan_code" in the result's extras, where FahuoActivity reads it.
 */
public class ScanRetureActivity extends BaseInitActivity {

	public static final String SCAN_CODE = "scan_code";

	private EditText scanCodeEdt;
	private Button confirm_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_reture);
	}

	@Override
	protected void initData() {
		setTitleText("扫描单号");
		scanCodeEdt = (EditText) findViewById(R.id.scanCodeEdt);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			String code = scanCodeEdt.getText().toString().trim();
			if ("".equals(code)) {
				showToast("请输入快递单号");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString(SCAN_CODE, code);
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
	}

}
