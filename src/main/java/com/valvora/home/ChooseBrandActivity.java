/*
 * Lets the user pick one brand from a server-provided list sorted by the first pinyin letter of
 * each brand name, then returns it to the calling screen as a result. onResume calls requestData
 * when the network is up and data is empty, and the reply arrives in dealWithMessage on the
 * handler. On success, dealWithMessage passes the brand list to operatorData, which builds and
 * sorts rows on a worker thread and then posts UPDATE_TYPE so the adapter gets the rows back on
 * the handler's thread. Tapping the right top button scans the adapter for a selected row and
 * finishes with that row's BrandBean under BRANDBEAN.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.FilterSearchBrandAdapter;
import com.valvora.entity.BrandBean;
import com.valvora.externalBean.PinyinAndBrandSearchBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.BrandParser;
import com.valvora.pinyin.CharacterParser;
import com.valvora.pinyin.PinyinComparator;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.view.SideBar;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseBrandActivity extends MainActivity {
	/**
	 * Message code posted by the sorting thread in operatorData; dealWithMessage handles it by
	 * pushing operatedData into the adapter, and it must stay distinct from GETBRAND_ID.
	 */
	public static final int UPDATE_TYPE = 1;
	private Context mContext;

	private SideBar sideBar;
	private TextView brand_dialog;
	private ListView listView;
	/**
	 * The list the adapter is built with in initViews; onResume requests brands only while this
	 * list is empty.
	 */
	private ArrayList<PinyinAndBrandSearchBean> data = new ArrayList<PinyinAndBrandSearchBean>();
	/**
	 * Written by the worker thread in operatorData and handed to the adapter after UPDATE_TYPE; it
	 * is only appended to, so each successful reply adds its rows after those already there.
	 */
	private ArrayList<PinyinAndBrandSearchBean> operatedData = new ArrayList<PinyinAndBrandSearchBean>();
	private FilterSearchBrandAdapter adapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private BrandBean bean;
	public static final String BRANDBEAN = "brandBean";
	private static final int GETBRAND_ID = 23;

	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitle(getString(R.string.brand));
		setBackBtn(-1, -1, 0);
		setRightOneBtn(-1, R.string.button_ok, 0, 0);
		initViews();
	}

	@Override
	public void oneTopRightClick(View view) {
		// The loop does not stop at the first match, so if several rows are selected the last one
		// wins. When no row is selected now, bean keeps any value set by an earlier tap.
		if (adapter != null) {
			for (int i = 0; i < adapter.getData().size(); i++) {
				if (adapter.getData().get(i).isSelected()) {
					bean = adapter.getData().get(i).getBean();
				}
			}
		}

		// With no brand chosen, the activity stays open and only shows a toast.
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra(BRANDBEAN, bean);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			DialogUtils.showToast(mContext, "请选择品牌");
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

		// A request goes out only when the network is available and data is empty; with no
		// network, a custom toast shows the not-connected text instead.
		if (ActivityUtils.isNetWorkAvailable(mContext)) {
			if (data.size() <= 0) {
				requestData();
			}
		} else {
			Toast toast = new Toast(mContext);
			DialogUtils.showCustomToastNoImg(mContext, toast, this,
					R.id.toast_show_text,
					getString(R.string.net_is_not_connect));
		}
	}

	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_choose_brand;
	}

	@Override
	public void secondTopRightClick(View view) {

	}

	public void initViews() {
		toast = new Toast(mContext);
		sideBar = (SideBar) findViewById(R.id.brand_sidebar);

		listView = (ListView) findViewById(R.id.brand_listview);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		adapter = new FilterSearchBrandAdapter(data, mContext);
		listView.setAdapter(adapter);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps the list to the first row filed under the touched letter; -1 means no row
				// has that letter, so the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestData() {
		showProgress();
		RequestParams params = new RequestParams();

		// BrandParser parses the reply, which is delivered to handler with what set to
		// GETBRAND_ID, the value dealWithMessage matches on.
		NetWorkUtils.request(mContext, params, new BrandParser(), handler,
				"baseInfoApi/getBrandList", GETBRAND_ID);
	}

	@Override
	public void dealWithMessage(Message msg) {
		switch (msg.what) {
		case GETBRAND_ID:
			// The progress indicator is dismissed before any branch runs, so success, empty reply,
			// failure and timeout all clear it.
			cancelProgress();

			// A null obj is treated as a timeout. A failed reply, or a successful one with no
			// brands, shows the server's error message instead.
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()
						&& pubBean.getData() instanceof BrandParser.ResultReturn) {
					BrandParser.ResultReturn resultReturn = (BrandParser.ResultReturn) pubBean
							.getData();
					if (resultReturn != null && resultReturn.brandList != null
							&& resultReturn.brandList.size() > 0) {
						operatorData(resultReturn.brandList);
					} else {
						DialogUtils.showCustomToastNoImg(mContext, toast,
								(Activity) mContext, R.id.toast_show_text,
								pubBean.getErrorMsg());
					}
				} else {
					DialogUtils.showCustomToastNoImg(mContext, toast,
							(Activity) mContext, R.id.toast_show_text,
							pubBean.getErrorMsg());
				}
			} else {
				DialogUtils.showCustomToastNoImg(mContext, toast,
						(Activity) mContext, R.id.toast_show_text, "连接超时,请重试!");
			}
			break;
		case UPDATE_TYPE:
			adapter.addData(operatedData);
			break;
		default:
			break;
		}

	}

	/**
	 * @param brandList
	 * @desc:填充数据
	 */
	private void operatorData(final ArrayList<BrandBean> brandList) {

		// Pinyin conversion and sorting run off the main thread. The result reaches the adapter
		// only through the UPDATE_TYPE message, so the adapter is changed on the handler's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<PinyinAndBrandSearchBean> pinyinAndFriendInfos = filledData(brandList);
				for (PinyinAndBrandSearchBean info : pinyinAndFriendInfos) {
					operatedData.add(info);
				}
				// Sorts the whole accumulated list, including rows from earlier replies, not just
				// the new ones.
				Collections.sort(operatedData, pinyinComparator);
				Message msg = handler.obtainMessage();
				msg.what = UPDATE_TYPE;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 据tag把字符装换成对应的拼音名字 装换成的拼音是大写
	 * 
	 * @param temaiSearchKeys
	 * @return
	 */
	private ArrayList<PinyinAndBrandSearchBean> filledData(
			ArrayList<BrandBean> temaiSearchKeys) {
		ArrayList<PinyinAndBrandSearchBean> mSortList = new ArrayList<PinyinAndBrandSearchBean>();
		for (int i = 0; i < temaiSearchKeys.size(); i++) {
			PinyinAndBrandSearchBean sortModel = new PinyinAndBrandSearchBean();

			// Pre-selects the first brand in server order, so confirming without a tap returns
			// that brand. After sorting it may no longer be the top row.
			if (i == 0) {
				sortModel.setSelected(true);
			} else {
				sortModel.setSelected(false);
			}
			sortModel.setBean(temaiSearchKeys.get(i));
			sortModel.setName(temaiSearchKeys.get(i).getBrand_name());
			String pinyin = characterParser.getSelling(temaiSearchKeys.get(i)
					.getBrand_name().trim());
			// Takes the upper-cased first pinyin letter: for example, a name whose pinyin starts
			// with "li" gives "L". The name set above is then replaced by that letter, or by "#"
			// for anything outside A-Z.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setName(sortString.toUpperCase());
			} else {
				sortModel.setName("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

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
