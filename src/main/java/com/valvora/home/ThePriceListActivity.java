/*
 * Shows a paged list of notices fetched from the "messageApi/getNoticList" endpoint for the "type"
 * extra the activity was started with. Every load path sets the inherited currentPage to 1 and
 * calls loadData, and the response arrives at dealWithMessage through the inherited handler.
 * dealWithMessage replaces the adapter contents on page 1, appends later pages, and switches
 * between the list and the empty layout. Tapping a row opens ProductDetailActivity for the
 * notice's relation id.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvora.R;
import com.valvora.adapter.ThePriceAdapter;
import com.valvora.entity.NoticeBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.NoticeListParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 降价提醒List Activity
 */
public class ThePriceListActivity extends MainActivity implements
		AvatarOnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private Context mContext;

	// 列表
	private PullToRefreshListView listView;
	private ThePriceAdapter adapter;
	private String type;


	/**
	 * Passed to NetWorkUtils.request as the message id and matched against msg.what in
	 * dealWithMessage.
	 */
	public final static int GET_MSG_LIST_MSGID = 23242;// 获取列表

	public final static int REQUEST_CODE = 1;
	public final static int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBgColor(getResources().getColor(R.color.bbs_bg));
		setTitleColor(getResources().getColor(R.color.gray_black));
		setBackBtn(R.drawable.bbs_back_icon, -1, 0);
		setTitle(getString(R.string.good_jiangjia_tips));

		mContext = this;
		// Read before initView, because initView already starts the first request, which sends
		// this value.
		type = getIntent().getStringExtra("type");

		initView();
	}

	@Override
	public void onClick(View view, Object object) {

	}

	private void initView() {

		adapter = new ThePriceAdapter(this, this);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastFirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Refreshes only when the list comes back to the top: moving from first visible
				// item 5 to 0 fires, while the first layout at 0 does not, because
				// lastFirstVisibleItem starts at 0.
				if (firstVisibleItem == 0 && lastFirstVisibleItem != 0) {
					listView.setRefreshing(true);
					onRefresh(listView);
				}
				lastFirstVisibleItem = firstVisibleItem;
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// List positions run one ahead of adapter indexes, so tapping position 1 opens
				// element 0.
				NoticeBean noticeBean = (NoticeBean) adapter.getList().get(arg2 - 1);

					Intent intent = new Intent(ThePriceListActivity.this,
							ProductDetailActivity.class);
					intent.putExtra("product_id", noticeBean.getRelation_id());
					intent.putExtra("source", "0");
					ActivityUtils.jump(ThePriceListActivity.this, intent);

			}
		});

		setUpListView(listView.getRefreshableView(), adapter);

		showProgress();
		listView.setRefreshing(true);
		onRefresh(listView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 only when both codes match; any other result leaves the list as it
		// is.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			currentPage = 1;
			loadData(currentPage, true);
		}
	}

	@Override
	public void loadData(int pageNumberToQuery, boolean isLoadMore) {

		showProgress();
		RequestParams params = new RequestParams();

		// Asks for one page of 10 rows; for example, page 2 sends page=2 and rows=10 along with
		// the type.
		params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
		params.addBodyParameter("rows", String.valueOf(10));
		params.addBodyParameter("type", type);

		NetWorkUtils.request(mContext, params, new NoticeListParser(), handler,
				"messageApi/getNoticList", GET_MSG_LIST_MSGID);

	}

	@Override
	protected void dealWithMessage(Message msg) {
		// Runs for every message, even ids this switch does not handle.
		cancelProgress();
		switch (msg.what) {
		case GET_MSG_LIST_MSGID:
			listView.onRefreshComplete();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;

				NoticeListParser.ResultReturn result = (NoticeListParser.ResultReturn) pubBean
						.getData();

				if (pubBean.isSuccess() && result != null
						&& result.noticeExtBean != null) {

					// Clearing on page 1 makes a refresh replace the entries, while later pages
					// append to them.
					if (currentPage == 1) {
						adapter.getList().clear();
					}

					if (result.noticeExtBean.getNoticeList().size() > 0) {

						listView.setVisibility(View.VISIBLE);
						findViewById(R.id.commentEmptyLayout).setVisibility(
								View.GONE);
						adapter.appendToList(result.noticeExtBean
								.getNoticeList());
						refreshListView(listView.getRefreshableView(),
								adapter, result.noticeExtBean.getPage(),
								result.noticeExtBean.getTotal(), true);
					} else {
						// An empty later page keeps the entries already shown; only an empty first
						// page shows the empty layout.
						if (currentPage == 1) {

							listView.setVisibility(View.GONE);
							findViewById(R.id.commentEmptyLayout)
									.setVisibility(View.VISIBLE);
						}
					}
				} else {
					showToast(pubBean.getErrorMsg());
				}
			} else {
				// A null message object means no parsed response came back.
				showToast("加载失败!");
			}

			break;

		default:

		}

	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.goods_theprice_list;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics library can track time spent on this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		loadData(currentPage, true);

	}

}
