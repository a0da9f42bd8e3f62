/*
 * Shows a paged list of notices of one type, fetched from the messageApi/getNoticList endpoint.
 * Every load path resets currentPage to 1 and calls loadData: first open, pull-down, scrolling
 * back to the top, and returning from the comment screen with RESULT_CODE. The reply arrives as a
 * GET_MSG_LIST_MSGID message in dealWithMessage, which either clears and refills the adapter list
 * or swaps the list for the empty layout when page 1 is empty. Tapping a notice of type 8 or 10
 * opens the related product.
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
import com.valvora.adapter.NoticeAdapter;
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
 * 订单消息列表
 */
public class NoticeListActivity extends MainActivity implements AvatarOnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Message id that ties the request made in loadData to its case in dealWithMessage.
	 */
	public static final int GET_MSG_LIST_MSGID = 23242;
	/**
	 * Request code for the comment screen; onActivityResult reloads only when that screen returns
	 * with RESULT_CODE (2).
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE = 2;

	private PullToRefreshListView listView;

	private NoticeAdapter adapter;

	/** 消息的类型 **/
	private String type;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackBtn(R.drawable.app_back, -1, 0);
		setTitle(this.getString(R.string.good_notice_text));

		mContext = this;
		// Sent unchanged as the type body parameter of every list request; null when the starting
		// intent carries no type extra.
		type = getIntent().getStringExtra("type");

		initView();
	}

	/**
	 * 初始化VIEW
	 */
	private void initView() {

		adapter = new NoticeAdapter(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// First visible position from the previous scroll callback; starting at 0 keeps the
			// first callback at the top from firing a refresh.
			private int lastFirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Refreshes only on the move back to the top: scrolling from first visible 5 to 0
				// reloads once, while later callbacks still at 0 see a previous value of 0 and do
				// nothing.
				if (firstVisibleItem == 0 && lastFirstVisibleItem != 0) {
					listView.setRefreshing(true);// 如果是第一条数据就刷新
					onRefresh(listView);
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});

		listView.setOnItemClickListener(new ItemClickEvent());

		// Shows the refresh header at once, because the onRefresh call below loads page 1 without
		// any pull gesture.
		listView.setRefreshing(true);

		setUpListView(listView.getRefreshableView(), adapter);

		showProgress();

		onRefresh(listView);
	}

	class ItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {

			// Click positions run one ahead of the adapter list, so position 1 is the first notice
			// at index 0.
			NoticeBean notice = (NoticeBean) adapter.getList().get(pos - 1);

			// Only types 8 and 10 lead anywhere, passing the relation id as the product id; a tap
			// on any other type does nothing.
			if (notice.getType().equals("8") || notice.getType().equals("10")) {

				Intent in = new Intent(NoticeListActivity.this, ProductDetailActivity.class);

				in.putExtra("product_id", notice.getRelation_id());
				in.putExtra("source", "0");

				ActivityUtils.jump(NoticeListActivity.this, in);
			}
		}
	}


	private void comment() {
		Intent intent = new Intent("com.valvora.home.CommentActivity");
		intent.putExtra("mer_id", productId);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			currentPage = 1;
			loadData(currentPage, true);
		}
	}

	@Override
	public void loadData(int pageNumberToQuery, boolean useCache) {

		showProgress();
		RequestParams params = new RequestParams();
		// Asks for ten rows per page; the reply is parsed by NoticeListParser and posted to
		// handler with GET_MSG_LIST_MSGID.
		params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
		params.addBodyParameter("rows", String.valueOf(10));
		params.addBodyParameter("type", type);

		NetWorkUtils.request(mContext, params, new NoticeListParser(), handler, "messageApi/getNoticList", GET_MSG_LIST_MSGID);
	}

	@Override
	protected void dealWithMessage(Message msg) {
		// Progress and the pull header are ended before the result is checked, so they also close
		// on failure.
		cancelProgress();
		switch (msg.what) {

		case GET_MSG_LIST_MSGID:// 加载消息列表
			listView.onRefreshComplete();

			if (msg.obj != null) {
				PubBean result = (PubBean) msg.obj;

				NoticeListParser.ResultReturn rb = (NoticeListParser.ResultReturn) result.getData();

				if (result.isSuccess() && rb != null && rb.noticeExtBean != null) {

					// A first page replaces the list, while later pages are appended to it.
					if (currentPage == 1) {
						adapter.getList().clear();
					}
					if (rb.noticeExtBean.getNoticeList().size() > 0) {
						findViewById(R.id.commentEmptyLayout).setVisibility(View.GONE);
						adapter.appendToList(rb.noticeExtBean.getNoticeList());
						refreshListView(listView.getRefreshableView(), adapter, rb.noticeExtBean.getPage(), rb.noticeExtBean.getTotal() , true);
					} else if (currentPage == 1) {
						listView.setVisibility(View.GONE);
						findViewById(R.id.commentEmptyLayout).setVisibility(View.VISIBLE);
					}
				} else {
					showToast(result.getErrorMsg());
				}

			} else {
				showToast("加载失败!");
			}

			break;

		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.goods_notice_list;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view, Object entity) {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every refresh restarts from page 1, which makes dealWithMessage clear the old entries
		// before adding new ones.
		currentPage = 1;
		loadData(currentPage, true);
	}
}
