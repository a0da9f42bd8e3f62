/*
 * Loads one type of notice, page by page, into a pull-to-refresh list. onCreate reads the "type"
 * extra, and initView wires the adapter, the scroll and item listeners and starts a page-1 load.
 * loadData posts the page, a row count of 10 and the type to messageApi/getNoticList, and
 * NetWorkUtils delivers the reply through handler to dealWithMessage under GET_MSG_LIST_MSGID. A
 * pull-down, a scroll back to the top and a matching activity result each reset the inherited
 * currentPage to 1 and reload. Tapping an item opens a detail screen chosen by the notice type.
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
import com.valvora.adapter.ShareAdapter;
import com.valvora.entity.NoticeBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.NoticeListParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 白送白拿列表
 *
 */
public class ShareListActivity  extends MainActivity implements AvatarOnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{
	/**listview*/
	private PullToRefreshListView listView;
	
	/**data adapter*/
	private ShareAdapter adapter;
	
	private Context mContext;
	/**
	 * Sent unchanged as the "type" parameter of every list request.
	 */
	private String type;
	/**
	 * Tags the request in loadData and is the only case that dealWithMessage handles.
	 */
	public static final int GET_MSG_LIST_MSGID = 23242;
	/**
	 * onActivityResult reloads only when the request code matches this and the result code matches
	 * RESULT_CODE.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBgColor(getResources().getColor(R.color.bbs_bg));
		setTitleColor(getResources().getColor(R.color.gray_black));
		setBackBtn(R.drawable.bbs_back_icon, -1, 0);
		setTitle(getString(R.string.good_share_text));
		mContext=this;
		type = getIntent().getStringExtra("type");
		initView();
	}
	
/**
 * init view
 */
	private void initView(){
		adapter=new ShareAdapter(this, this);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Starts at 0, so the first onScroll, when row 0 is already at the top, does not start
			// a reload; scrolling to row 3 and then back to row 0 does.
			private int lastFirstVisibleItem = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Scrolling back until the first row is at the top starts a page-1 reload.
				boolean reachedTop = firstVisibleItem == 0 && lastFirstVisibleItem != 0;
				lastFirstVisibleItem = firstVisibleItem;
				if (reachedTop){
					listView.setRefreshing(true);
					onRefresh(listView);
				}
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 是下拉刷新的头部
				NoticeBean notice = (NoticeBean) adapter.getList().get(position - 1);
				Intent intent = new Intent();
				// Type "5" opens ApplyDetailActivity with "wpid"; type "6" opens
				// ShareDetailActivity with "mer_id"; type "13" does the same only when it has a
				// non-empty merchandise image. Type "12" and every other type open nothing.
				if (notice.getType().equals("5")) {
					intent.setClass(ShareListActivity.this, ApplyDetailActivity.class);
					intent.putExtra("wpid", notice.getRelation_id());
					startActivity(intent);
				} else if (notice.getType().equals("6")) {
					intent.setClass(ShareListActivity.this, ShareDetailActivity.class);
					intent.putExtra("mer_id", notice.getRelation_id());
					startActivity(intent);
				} else if (!notice.getType().equals("12")) {
					if (notice.getType().equals("13")) {// 有商品图片时跳转到分享详情
						if(notice.getMer_image()!=null && !notice.getMer_image().equals("")){
							intent.setClass(ShareListActivity.this, ShareDetailActivity.class);
							intent.putExtra("mer_id", notice.getRelation_id());
							startActivity(intent);
						}
					}
				}
			
			}

		});
		
		// Runs after the listeners are in place and before the first load is requested.
		setUpListView(listView.getRefreshableView(), adapter);
		showProgress();
		// The initial page-1 load reuses the pull-to-refresh path, so the refresh header shows
		// while it runs.
		listView.setRefreshing(true);
		onRefresh(listView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			// Restarts from page 1, so the list is rebuilt rather than appended to.
			currentPage = 1;
			loadData(currentPage, true);
		}
	}
	
	@Override
	public void loadData(int pageNumberToQuery, boolean flag) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
		// Fixed page size of 10 rows for every page.
		params.addBodyParameter("rows", String.valueOf(10));
		params.addBodyParameter("type", type);
		NetWorkUtils.request(mContext, params, new NoticeListParser(), handler,
				"messageApi/getNoticList", GET_MSG_LIST_MSGID);
	}
	
	@Override
	protected void dealWithMessage(Message msg) {
		 // Pairs with showProgress in loadData and runs for every message, whatever the outcome.
		 cancelProgress();
		switch (msg.what) {
		case GET_MSG_LIST_MSGID:
			// Called on every reply, success or failure, so the refresh header always stops.
			listView.onRefreshComplete();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				NoticeListParser.ResultReturn result = (NoticeListParser.ResultReturn) pubBean.getData();
				if (pubBean.isSuccess() && result != null && (result.noticeExtBean) != null) {
					// On page 1 the old rows are cleared first, so a refresh replaces the list;
					// later pages append.
					if (currentPage == 1) {
						adapter.getList().clear();
					}
					if (result.noticeExtBean.getNoticeList().size() > 0) {
						findViewById(R.id.commentEmptyLayout).setVisibility(
								View.GONE);
						adapter.appendToList(result.noticeExtBean
								.getNoticeList());
						// Hands the server's page and total to refreshListView along with the list
						// and adapter.
						refreshListView(listView.getRefreshableView(), adapter,
								result.noticeExtBean.getPage(), result
										.noticeExtBean.getTotal(), true);
					} else {
						// An empty later page leaves the rows already shown; only an empty first
						// page hides the list and shows the empty layout.
						if (currentPage == 1) {
							listView.setVisibility(View.GONE);
							findViewById(R.id.commentEmptyLayout).setVisibility(
									View.VISIBLE);
						}
					}
				} else {
					// A failed response or missing data shows the server's error message; a null
					// message object shows a generic failure toast.
					showToast(pubBean.getErrorMsg());
				}
			} else {
				showToast("加载失败!");
			}
			break;
		}
	}
	

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every refresh goes back to page 1.
		currentPage = 1;
		loadData(currentPage, true);
	}
	
	/**
	 * 重写获取父类的监听
	 */
	@Override
	public void onClick(View view) {
		// The parent's click handling runs first; the empty-layout case adds nothing to it.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.commentEmptyLayout:
			break;
		}
	}
	

	@Override
	protected int setLayoutId() {
		return R.layout.goods_share_list;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics agent can time this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view, Object obj) {
		
	}

}
