/*
 * Shows a paged list of who a member follows or who follows them, in one of four modes passed in
 * through TYPE_KEY. The mode picks the title and the server list type, "0" for follows and "1" for
 * fans. Pages of 30 are asked for through HttpManager, and replies arrive with action id 10 in
 * success or callBack. currentpage is the shared cursor: resume and pull-to-refresh set it to 1,
 * load-more raises it, and pageFailed lowers it again.
 */
package com.valvora.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.FollowAndFansAdapter;
import com.valvora.entity.MemAttentionBean;
import com.valvora.parser.MemAttentionParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.view.UpDownRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

public class FollowAndFansActivity extends BaseInitActivity {

	/**
	 * The WO and TA modes differ only in title; follows use FOLLOW_TYPE and fans use FANS_TYPE.
	 */
	public static final int WO_FOLLOW = 0x100;
	public static final int WO_FANS = 0x200;
	public static final int TA_FOLLOW = 0x300;
	public static final int TA_FANS = 0x400;
	public static final String TYPE_KEY = "type_key";
	public static final String MEMBER_ID_KEY = "member_id_key";
	private static final String FOLLOW_TYPE = "0";
	private static final String FANS_TYPE = "1";

	private static final String TAG = FollowAndFansActivity.class
			.getSimpleName();

	/**
	 * 1-based page number for the next request.
	 */
	private int currentpage = 1;

	private FollowAndFansAdapter mAdapter;
	private ArrayList<MemAttentionBean> data = null;
	private UpDownRefreshListView mListView;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;

	/**
	 * Falls back to WO_FOLLOW when the extra is absent. A value that is none of the four leaves
	 * type null and the title unchanged.
	 */
	private int whichType;

	private String type;
	private String member_id;

	/**
	 * Set by pull-to-refresh so the next reply clears the list once before adding rows.
	 */
	private boolean isRefresh;
	/**
	 * Taken from the server's total on each non-empty page.
	 */
	private int totalCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_and_fans);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		mListView = (UpDownRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);

		whichType = getIntent().getIntExtra(TYPE_KEY, WO_FOLLOW);
		switch (whichType) {
		case WO_FOLLOW:
			setTitleText(getResources().getString(R.string.wo_follow));
			type = FOLLOW_TYPE;
			break;
		case WO_FANS:
			setTitleText(getResources().getString(R.string.wo_fans));
			type = FANS_TYPE;
			break;
		case TA_FOLLOW:
			setTitleText(getResources().getString(R.string.ta_follow));
			type = FOLLOW_TYPE;
			break;
		case TA_FANS:
			setTitleText(getResources().getString(R.string.ta_fans));
			type = FANS_TYPE;
			break;
		}

		data = new ArrayList<MemAttentionBean>();
		onLoadReset.setOnClickListener(this);

		// The adapter is built once and emptied before it is attached, so the list starts blank.
		if (mAdapter == null) {
			mAdapter = new FollowAndFansAdapter(this, data, type);
		}
		mAdapter.clear();
		mListView.setAdapter(mAdapter);
		mListView.setRefreshEnable(true);
		mListView
				.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						isRefresh = true;
						// Load-more is turned back on because an empty page turns it off.
						mListView.setMoreEnable(true);
						currentpage = 1;
						showProgress();
						loadData();
					}
				});
		mListView.setMoreEnable(true);
		mListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {

			@Override
			public void onMore() {
				// The page number goes up before the request; pageFailed() takes it back if the
				// page does not come.
				currentpage = currentpage + 1;
				showProgress();
				loadData();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume. Each resume reloads from page 1, which replaces the list.
		member_id = getIntent().getStringExtra(MEMBER_ID_KEY);
		mListView.setMoreEnable(true);
		currentpage = 1;

		Log.e(TAG, "member_id:" + member_id);

		showProgress();
		loadData();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		// Action id of the member attention list request sent by loadData.
		case 10: {
			if (isRefresh) {
				mAdapter.clear();
				mListView.onRefreshComplete();
				isRefresh = false;
			}

			if (pubBean != null && pubBean.isSuccess()) {
				MemAttentionParser.Result data = (MemAttentionParser.Result) pubBean
						.getData();
				if (data != null && data.memAttentionExtBean != null) {
					if (data.memAttentionExtBean.memAttentionListSizeIsNotZero()) {

						// Page 1 replaces the rows even without a pull-to-refresh, for example the
						// reload on each resume.
						if (currentpage == 1) {
							mAdapter.clear();
						}
						totalCount = data.memAttentionExtBean.getTotal();
						Log.e(TAG,
								"===memAttentionExtBean===size:"
										+ data.memAttentionExtBean
												.getMemAttentionList().size());
						mAdapter.addData(data.memAttentionExtBean
								.getMemAttentionList());
					} else {
						// An empty page means no more data, so load-more stops until a refresh or
						// resume turns it on again.
						mListView.setMoreEnable(false);
					}
					// Both indicators stop only when the reply holds a result object; a null
					// result leaves them running.
					mListView.onRefreshComplete();
					mListView.onMoreComplete();
				}
			} else {
				// Shown when the reply is missing or not a success.
				good_home_net_null.setVisibility(View.VISIBLE);
			}

		}
			break;
		}
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		super.callBack(pubBean, actionId);
		// A failed reply never reaches success().
		if (actionId == 10 && !pubBean.isSuccess()) {
			pageFailed();
		}
	}

	/** Ends both indicators; the next load-more asks again for the page that did not come. */
	private void pageFailed() {
		// Stays at 1 or above, so a failed first page is asked for again as page 1.
		if (currentpage > 1) {
			currentpage--;
		}
		mListView.onRefreshComplete();
		mListView.onMoreComplete();
	}

	public void loadData() {
		// Offline, no request is sent: the banner is shown and the indicators are stopped as for a
		// failed page.
		if (!ActivityUtils.isNetWorkAvailable(this)) {
			good_home_net_null.setVisibility(View.VISIBLE);
			pageFailed();
		} else {
			good_home_net_null.setVisibility(View.GONE);
			// 30 rows per page for the current type, member_id and page.
			new HttpManager(this, this).getMemAttentionList(type, member_id,
					currentpage, 30);
		}
	}

}
