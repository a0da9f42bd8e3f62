/*
 * Lists the member's fund records and opens one record's detail on tap. onResume calls loadData,
 * which shows a no-network panel and stops when offline, and otherwise hides the panel and
 * requests the list. The action-23 reply replaces data and sets a new MemFundAdapter over it.
 * Tapping row n sends data.get(n)'s fund id to AssertDetailInfoActivity under its FUND_ID_KEY.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MemFundAdapter;
import com.valvora.externalBean.MemFundExtBean;
import com.valvora.parser.MemFundListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;

import java.util.ArrayList;

public class AssertDetailActivity extends BaseInitActivity{
	private ListView mListView;
	private MemFundAdapter mAdapter;
	/**
	 * The item listener indexes this list, so it must stay the same list the current adapter
	 * shows. The success handler keeps the two in step by replacing both together.
	 */
	private ArrayList<MemFundExtBean> data = null;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assert_detail_activity);
	}
	@Override
	protected void initData() {
		setTitleText(getResources().getString(R.string.assert_detail));
		mListView = (ListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		// Starts empty so the list reference is never null before the first reply arrives.
		data = new ArrayList<MemFundExtBean>();
		onLoadReset.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(AssertDetailActivity.this,AssertDetailInfoActivity.class);
				// position comes from the ListView, so it indexes the list that was passed to the
				// adapter.
				intent.putExtra(AssertDetailInfoActivity.FUND_ID_KEY, data.get(position).getFund_id());
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from a detail screen fetches the list again.
		loadData();
		
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 23:
			MemFundListParser.ResultReturn resultReturn = (MemFundListParser.ResultReturn) pubBean.getData();
			// A fresh adapter is made for each reply instead of updating the old one.
			data =  resultReturn.memFundExtBeans;
			mAdapter = new MemFundAdapter(this, data);
			mListView.setAdapter(mAdapter);
			break;
		default:
			break;
		}
		
	}
	
	public void loadData() {
		// When offline, the panel is shown and no request is made, so the list keeps whatever it
		// last displayed.
		if(!ActivityUtils.isNetWorkAvailable(this)){
			good_home_net_null.setVisibility(View.VISIBLE);
			return;
		}else{
			good_home_net_null.setVisibility(View.GONE);
			new HttpManager(this, this).getMemFundList();
		}
	}
}
