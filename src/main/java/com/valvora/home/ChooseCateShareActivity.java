/*
 * Offers a fixed pair of categories built locally in showData, with the first one pre-selected.
 * When the right top button is tapped, the selected row is returned as a ConditionExtBean under
 * CONDITIONBEAN. initViews creates the list and adapter and fills them at once, so onResume loads
 * nothing. dealWithMessage can also replace the rows with a reply tagged GETCSE_MSGID, again
 * marking the first entry selected.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.ConditionAdapter;
import com.valvora.entity.ConditionBean;
import com.valvora.externalBean.ConditionExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.ConditionParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseCateShareActivity extends MainActivity {

	private MyListView listView;
	private ConditionAdapter listAdpater;
	private ArrayList<ConditionExtBean> condlist = null;

	private ConditionExtBean bean;
	private Toast toast;

	public static final String CONDITIONBEAN = "conditionExtBean";
	private Context mContext;
	private static final int GETCSE_MSGID = 23;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitle(getString(R.string.condtion));
		setBackBtn(-1, -1, 0);
		setRightOneBtn(-1, R.string.button_ok, 0, 0);
		initViews();
	}

	@Override
	public void oneTopRightClick(View view) {
		// The loop does not break, so the last selected row wins; the whole row, including its
		// selected flag, is what gets returned.
		if (listAdpater != null) {
			for (int i = 0; i < listAdpater.getDatas().size(); i++) {
				if (listAdpater.getDatas().get(i).isSelected()) {
					bean = listAdpater.getDatas().get(i);
				}
			}
		}

		// With nothing selected, a toast is shown and the activity stays open.
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra(CONDITIONBEAN, bean);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			DialogUtils.showToast(mContext, "请选择分类");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_choose_condition;
	}

	@Override
	public void secondTopRightClick(View view) {

	}

	public void initViews() {
		toast = new Toast(mContext);
		condlist = new ArrayList<ConditionExtBean>();
		listView = (MyListView) findViewById(R.id.condition_listView);
		listAdpater = new ConditionAdapter(this, condlist);
		listView.setAdapter(listAdpater);

		// showData depends on condlist and listAdpater being built just above.
		showData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestData() {
		showProgress();
		RequestParams params = new RequestParams();

		NetWorkUtils.request(mContext, params, new ConditionParser(), handler,
				"baseInfoApi/getQualityList", GETCSE_MSGID);
	}

	// 显示固定的两个分类：女性和婴幼儿，默认选中第一个
	private void showData() {
		if (condlist != null && condlist.size() > 0) {
			condlist.clear();
		}
		
		ConditionBean cBean = new ConditionBean("1", "女性");
		ConditionBean cBean1 = new ConditionBean("2", "婴幼儿");
		
		// The second constructor argument is the selected flag; marking the first entry gives an
		// answer even if the user confirms without tapping.
		ConditionExtBean bean = new ConditionExtBean(cBean, true);
		ConditionExtBean bean1 = new ConditionExtBean(cBean1, false);
		
		condlist.add(bean);
		condlist.add(bean1);
		
		// The adapter shares condlist, so this refresh is what makes the two rows appear.
		listAdpater.notifyDataSetChanged();
		
		
	}

	@Override
	public void dealWithMessage(Message msg) {
		switch (msg.what) {
		case GETCSE_MSGID:
			// Every outcome of this case dismisses the progress indicator; an unsuccessful reply
			// leaves the current rows unchanged.
			cancelProgress();

			if (msg.obj != null) {

				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean != null
							&& pubBean.isSuccess()
							&& pubBean.getData() instanceof ConditionParser.ResultReturn) {
						ConditionParser.ResultReturn resultReturn = (ConditionParser.ResultReturn) pubBean
								.getData();
						if (resultReturn != null
								&& resultReturn.conditionList != null) {
							// Clearing keeps the same list object the adapter holds, so the reply
							// replaces the rows instead of adding to them.
							if (condlist != null && condlist.size() > 0) {
								condlist.clear();
							}
							
							for (int i = 0; i < resultReturn.conditionList
									.size(); i++) {
								ConditionExtBean bean;
								// Only index 0 starts selected: for example, three conditions get
								// the flags true, false, false.
								if (i == 0) {
									bean = new ConditionExtBean(
											resultReturn.conditionList.get(i),
											true);
								} else {
									bean = new ConditionExtBean(
											resultReturn.conditionList.get(i),
											false);
								}
								
								condlist.add(bean);
							}
							
						}
						listAdpater.notifyDataSetChanged();
					}
				}
			} else {
				// A null obj is treated as a connection timeout.
				DialogUtils.showCustomToastNoImg(mContext, toast,
						(Activity) mContext, R.id.toast_show_text, "连接超时,请重试!");
			}
			break;
		}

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
