/*
 * Shows the member's coupons in three tabs, with header labels whose counts come from the server.
 * onCreate binds the views, sends the count request and opens tab 1. Tapping a tab row calls
 * selectFragment, which recolours the labels, moves the underline and swaps the matching fragment
 * into content_layout. Each fragment is created at most once and reused after that. The count
 * reply comes back through handler, with this activity as its Handler.Callback, under
 * GETCOUPONNUMBER_MSGID, and rewrites the three labels.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.GetMemCouponCountExtBean;
import com.valvora.fragment.MyQuanWSYFragment;
import com.valvora.fragment.MyQuanYGQFragment;
import com.valvora.fragment.MyQuanYSYFragment;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.GetMemCouponCountListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.MLog;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

public class MyQuanActivity extends FragmentActivity implements Handler.Callback,
		View.OnClickListener {

	private LinearLayout back_layout, sysm_layout;
	private RelativeLayout wsy_layout, ygq_layout, ysy_layout;
	private View wsy_line, ygq_line, ysy_line;
	private TextView wsy_tv, ygq_tv, ysy_tv;
	/**
	 * Links the count request to its branch in handleMessage.
	 */
	private final static int GETCOUPONNUMBER_MSGID = 0x7a02;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	LinearLayout content_layout;
	/**
	 * Created lazily on the first selection and kept afterwards, so switching back reuses the same
	 * instance.
	 */
	Fragment tab1, tab2, tab3;
	Activity mActivity;
	/**
	 * Passes messages to handleMessage on the thread that created it (the main thread), so label
	 * updates there are allowed.
	 */
	protected Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myquan);

		mActivity = this;
		fragmentManager = getSupportFragmentManager();
		init();
		getCouponNumber();
		selectFragment(1);
	}

	private void init() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		sysm_layout = (LinearLayout) findViewById(R.id.sysm_layout);
		wsy_layout = (RelativeLayout) findViewById(R.id.wsy_layout);
		ygq_layout = (RelativeLayout) findViewById(R.id.ygq_layout);
		ysy_layout = (RelativeLayout) findViewById(R.id.ysy_layout);
		wsy_tv = (TextView) findViewById(R.id.wsy_tv);
		ygq_tv = (TextView) findViewById(R.id.ygq_tv);
		ysy_tv = (TextView) findViewById(R.id.ysy_tv);
		wsy_line = (View) findViewById(R.id.wsy_line);
		ygq_line = (View) findViewById(R.id.ygq_line);
		ysy_line = (View) findViewById(R.id.ysy_line);

		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		back_layout.setOnClickListener(this);
		sysm_layout.setOnClickListener(this);
		wsy_layout.setOnClickListener(this);
		ygq_layout.setOnClickListener(this);
		ysy_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Drops rapid repeated taps so that a double tap does not commit two transactions or start
		// two activities.
		if (!TimeCommonUtils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.back_layout:
				this.finish();
				break;
			case R.id.sysm_layout:
				Intent intent = new Intent(getApplicationContext(),
						H5Activity.class);
				intent.putExtra("action_type_key",
						82);
				startActivity(intent);
				break;
			case R.id.wsy_layout:
				selectFragment(1);
				break;
			case R.id.ygq_layout:
				selectFragment(2);
				break;
			case R.id.ysy_layout:
				selectFragment(3);
				break;
			}
		}
	}

	/**
	 * Accepts 1 to 3; any other value changes nothing. Every case sets one label red and shows its
	 * underline, and sets the other two gray with their underlines gone, before replacing whatever
	 * fragment is in content_layout.
	 */
	private void selectFragment(int i) {
		switch (i) {
		case 1:
			wsy_tv.setTextColor(getResources().getColor(R.color.quan_red));
			ygq_tv.setTextColor(getResources().getColor(R.color.quan_gray));
			ysy_tv.setTextColor(getResources().getColor(R.color.quan_gray));

			wsy_line.setVisibility(View.VISIBLE);
			ygq_line.setVisibility(View.GONE);
			ysy_line.setVisibility(View.GONE);

			fragmentTransaction = fragmentManager.beginTransaction();
			if (tab1 == null) {
				tab1 = new MyQuanWSYFragment();
			}
			fragmentTransaction.replace(R.id.content_layout, tab1);
			fragmentTransaction.commit();
			break;
		case 2:
			wsy_tv.setTextColor(getResources().getColor(R.color.quan_gray));
			ygq_tv.setTextColor(getResources().getColor(R.color.quan_red));
			ysy_tv.setTextColor(getResources().getColor(R.color.quan_gray));

			wsy_line.setVisibility(View.GONE);
			ygq_line.setVisibility(View.VISIBLE);
			ysy_line.setVisibility(View.GONE);
			fragmentTransaction = fragmentManager.beginTransaction();
			if (tab2 == null) {
				tab2 = new MyQuanYGQFragment();
			}
			fragmentTransaction.replace(R.id.content_layout, tab2);
			fragmentTransaction.commit();
			break;
		case 3:
			wsy_tv.setTextColor(getResources().getColor(R.color.quan_gray));
			ygq_tv.setTextColor(getResources().getColor(R.color.quan_gray));
			ysy_tv.setTextColor(getResources().getColor(R.color.quan_red));

			wsy_line.setVisibility(View.GONE);
			ygq_line.setVisibility(View.GONE);
			ysy_line.setVisibility(View.VISIBLE);
			fragmentTransaction = fragmentManager.beginTransaction();
			if (tab3 == null) {
				tab3 = new MyQuanYSYFragment();
			}
			fragmentTransaction.replace(R.id.content_layout, tab3);
			fragmentTransaction.commit();
			break;
		}
	}

	/**
	 * 获取未使用、已使用、已过期数量
	 * */
	public void getCouponNumber() {
		// Sent with no parameters; handleMessage expects the reply to arrive as a PubBean in
		// msg.obj under GETCOUPONNUMBER_MSGID.
		RequestParams params = new RequestParams();
		NetWorkUtils.request(mActivity, params,
				new GetMemCouponCountListParser(), handler,
				"couponApi/getCouponNumber", GETCOUPONNUMBER_MSGID);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GETCOUPONNUMBER_MSGID:
			MLog.i(">>>>>+GETCOUPONNUMBER_MSGID");
			// A null obj is ignored, a failed reply shows its error message, and a successful
			// reply without the bean leaves the labels as they are. For example, counts 3, 1 and 0
			// give "未使用(3)", "已使用(1)" and "已过期(0)".
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					GetMemCouponCountListParser.ResultReturn result = (com.valvora.parser.GetMemCouponCountListParser.ResultReturn) pubBean
							.getData();
					if (result != null
							&& result.getMemCouponCountExtBean != null) {
						GetMemCouponCountExtBean getCountExtBean = result.getMemCouponCountExtBean;
						wsy_tv.setText("未使用(" + getCountExtBean.getUnused()
								+ ")");
						ysy_tv.setText("已使用(" + getCountExtBean.getUsed() + ")");
						ygq_tv.setText("已过期("
								+ getCountExtBean.getOverdue() + ")");
					}
				} else {
					ToastUtil.show(mActivity, pubBean.getErrorMsg());
				}
			}
			break;
		}
		// Returns true for every message, which marks it as handled even for unknown ids.
		return true;
	}

}
