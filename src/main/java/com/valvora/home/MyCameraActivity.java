package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pub.PubBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 自定义相机. There is no camera on this host: each shot is a picture file named in the path
 * field. "完成" hands the shots back under "file_list"; "重拍" answers RESULT_REOPEN, on which
 * PubSaleActivity opens the camera again.
 */
public class MyCameraActivity extends BaseInitActivity {

	/** result code: open the camera again */
	public static final int RESULT_REOPEN = 3003;
	public static final String FILE_LIST = "file_list";

	private EditText filePathEdt;
	private Button confirm_btn;
	private Button retakeBtn;
	private TextView id_total_count;

	private ArrayList<String> fileList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycamera_layout);
	}

	@Override
	protected void initData() {
		setTitleText("拍照");
		setRightTitleTvText("完成");
		getRightTextView().setOnClickListener(this);
		filePathEdt = (EditText) findViewById(R.id.filePathEdt);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		retakeBtn = (Button) findViewById(R.id.retakeBtn);
		id_total_count = (TextView) findViewById(R.id.id_total_count);
		confirm_btn.setOnClickListener(this);
		retakeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:// 拍照
			String path = filePathEdt.getText().toString().trim();
			if ("".equals(path)) {
				showToast("请输入图片文件路径");
			} else if (!new File(path).isFile()) {
				showToast("图片文件不存在");
			} else {
				fileList.add(path);
				filePathEdt.setText("");
				id_total_count.setText("已拍" + fileList.size() + "张");
			}
			break;
		case R.id.retakeBtn:// 重拍
			setResult(RESULT_REOPEN);
			finish();
			break;
		case R.id.rightTitleTv:// 完成
			Intent data = new Intent();
			data.putStringArrayListExtra(FILE_LIST, fileList);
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
