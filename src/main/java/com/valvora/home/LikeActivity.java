/*
 * Shows a member's liked (collected) items in a grid, fetched ROWS at a time from the server. Each
 * resume reloads from page 1. Scrolling to the end asks for the next page while the pages loaded
 * hold fewer than the total. Every response clears isLoading in callBack before the base class
 * handles it. The response of action 7 then replaces the grid's contents on page 1, or is appended
 * for later pages. When offline, loadData shows the no-network panel, and tapping its retry view
 * loads again.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.LikeAdapter;
import com.valvora.entity.MemCollectBean;
import com.valvora.parser.MemCollectParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;

import java.util.ArrayList;

/**
 * 喜欢 (收藏) list, of the current user (WO) or of another member (TA), in pages of ROWS.
 */
public class LikeActivity extends BaseInitActivity {

	/**
	 * Screen types passed under TYPE_KEY, as FollowAndFansActivity has them. WO_LIKE is used when
	 * the extra is missing.
	 */
	public static final int WO_LIKE = 0x100;
	public static final int TA_LIKE = 0x200;
	public static final String TYPE_KEY = "type_key";
	public static final String MEMBER_ID_KEY = "member_id_key";

	/**
	 * Page size, also used to tell if more remain; e.g. with a total of 45, page 1 (30 < 45) leads
	 * to page 2, then 60 >= 45 stops.
	 */
	private static final int ROWS = 30;

	private GridView gridView;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;

	private LikeAdapter mAdapter;
	private String member_id;

	/**
	 * The 1-based page last asked for; the next loadData fetches it.
	 */
	private int currentpage = 1;
	/**
	 * The total from the last response, compared with currentpage * ROWS.
	 */
	private int totalCount;
	/**
	 * Stops the many onScroll calls at the end from sending a request each while one is pending.
	 */
	private boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
	}

	@Override
	protected void initData() {
		gridView = (GridView) findViewById(R.id.grid_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);

		// Any type other than TA_LIKE shows the user's own likes, found by the saved member id.
		if (getIntent().getIntExtra(TYPE_KEY, WO_LIKE) == TA_LIKE) {
			setTitleText("TA的喜欢");
			member_id = getIntent().getStringExtra(MEMBER_ID_KEY);
		} else {
			setTitleText("我的喜欢");
			member_id = SharedprefUtil.get(this, "user_member_id_key", "");
		}

		onLoadReset.setOnClickListener(this);
		mAdapter = new LikeAdapter(this, new ArrayList<MemCollectBean>());
		gridView.setAdapter(mAdapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The next page is asked for when the end is in view and the pages loaded hold
				// fewer than the total.
				if (!isLoading && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& currentpage * ROWS < totalCount) {
					// Offline, the page is not advanced, so loadData shows the panel and a retry
					// asks the same page.
					if (ActivityUtils.isNetWorkAvailable(LikeActivity.this)) {
						currentpage++;
					}
					loadData();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so a like taken back on the detail screen is gone here.
		currentpage = 1;
		showProgress();
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry view re-requests the current page.
		case R.id.onloading:
			showProgress();
			loadData();
			break;
		}
	}

	private void loadData() {
		if (!ActivityUtils.isNetWorkAvailable(this)) {
			cancelProgress();
			good_home_net_null.setVisibility(View.VISIBLE);
		} else {
			good_home_net_null.setVisibility(View.GONE);
			isLoading = true;
			new HttpManager(this, this).getMemCollectList(member_id, currentpage, ROWS);
		}
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		// Cleared for every response, success or not, so scrolling can ask again.
		isLoading = false;
		super.callBack(pubBean, actionId);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 7:
			MemCollectParser.Result result = (MemCollectParser.Result) pubBean.getData();
			if (result != null && result.memCollectExtBean != null) {
				// Page 1 replaces what is shown, so a resume does not duplicate items.
				if (currentpage == 1) {
					mAdapter.clear();
				}
				totalCount = result.memCollectExtBean.getTotal();
				mAdapter.addData(result.memCollectExtBean.getMemCollectList());
			}
			break;
		default:
			break;
		}
	}

}
