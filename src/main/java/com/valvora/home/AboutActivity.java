/*
 * Sets the title and writes the version string from HttpUtils.getVersion into versionTv. The
 * screen makes no requests, so its click and success hooks are empty.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.net.HttpUtils;
import com.valvora.pub.PubBean;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseInitActivity {

	private TextView versionTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initData() {
		setTitleText("关于我们");
		versionTv = (TextView) findViewById(R.id.versionTv);
		versionTv.setText("版本号：" + HttpUtils.getVersion(this));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
	}

}
