package com.valvora.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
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
		versionTv.setText("版本号：" + getVersion());
	}

	private String getVersion() {
		String versionName = "1.0.0";
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
	}

}
