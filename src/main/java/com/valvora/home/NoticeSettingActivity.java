/*
 * Lets the user turn two notification switches on or off, each kept as a boolean in shared
 * preferences under the keys jiaoyi_kaiguan and new_kaiguan. onCreate paints each switch with the
 * open or close drawable for its stored value. Each click reads the stored value again, flips it,
 * saves it and repaints the switch, so the preference is the single source of the state.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.SharedprefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 通知设置
 */
public class NoticeSettingActivity extends BaseInitActivity {

	@ViewInject(R.id.jiaoyi_kaiguan)
	private ImageView jiaoyi_kaiguan;
	@ViewInject(R.id.new_kaiguan)
	private ImageView new_kaiguan;

	boolean jiaoyiFlag = true;
	boolean newFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_setting);

		// A key that was never saved reads as false, so both switches show closed on first use.
		jiaoyiFlag = SharedprefUtil.getBoolean(this, "jiaoyi_kaiguan", false);
		if (jiaoyiFlag) {
			jiaoyi_kaiguan.setBackgroundResource(R.drawable.good_open);
		} else {
			jiaoyi_kaiguan.setBackgroundResource(R.drawable.good_close);
		}

		newFlag = SharedprefUtil.getBoolean(this, "new_kaiguan", false);
		if (newFlag) {
			new_kaiguan.setBackgroundResource(R.drawable.good_open);
		} else {
			new_kaiguan.setBackgroundResource(R.drawable.good_close);
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiaoyi_kaiguan:
			// The stored value, not the field, decides the flip, which keeps the saved state and
			// the drawable in step.
			jiaoyiFlag = SharedprefUtil.getBoolean(this, "jiaoyi_kaiguan", false);
			if (jiaoyiFlag == false) {
				jiaoyi_kaiguan.setBackgroundResource(R.drawable.good_open);
				SharedprefUtil.saveBoolean(this, "jiaoyi_kaiguan", true);

			} else {
				jiaoyi_kaiguan.setBackgroundResource(R.drawable.good_close);
				SharedprefUtil.saveBoolean(this, "jiaoyi_kaiguan", false);

			}
			break;

		case R.id.new_kaiguan:
			newFlag = SharedprefUtil.getBoolean(this, "new_kaiguan", false);
			if (newFlag == false) {
				new_kaiguan.setBackgroundResource(R.drawable.good_open);
				SharedprefUtil.saveBoolean(this, "new_kaiguan", true);
			} else {
				new_kaiguan.setBackgroundResource(R.drawable.good_close);
				SharedprefUtil.saveBoolean(this, "new_kaiguan", false);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		// Fills the two ImageView fields from the layout; the listeners set below and the painting
		// in onCreate both need them non-null.
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.notice_push));
		jiaoyi_kaiguan.setOnClickListener(this);
		new_kaiguan.setOnClickListener(this);
		
	}

}
