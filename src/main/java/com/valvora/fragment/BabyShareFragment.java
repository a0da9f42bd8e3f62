/*
 * Shows a pull-to-refresh grid of products for one crowd type, pages them in 30 rows at a time
 * from the merchandise list API, and lets a member collect or uncollect an item. Every request
 * goes through NetWorkUtils with this fragment's handler, and handleMessage routes each reply by
 * message id back into the adapter and views. Clicking an item stores that item, its heart image
 * and its count label in fields, so the collect reply acts on whichever item was clicked last.
 * Scrolling to the end raises currentpage and calls loadData, while pull-down resets it to 1; a
 * reply for page 1 clears the adapter before adding rows. When a collect reply carries error
 * 40101, it logs in again with the stored phone and password, and callBack saves the returned
 * member.
 */
package com.valvora.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.HomeAdapter;
import com.valvora.custom.BaseExecuteable;
import com.valvora.entity.ProductBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MemberInfoParser;
import com.valvora.parser.ProductListParser;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.HomeItemClickListener;
import com.valvora.util.HttpManager;
import com.valvora.util.LoginUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class BabyShareFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		Handler.Callback, HttpManager.CallBack {
	/**
	 * Argument key for a boolean; when it is true, loadData adds member_id to the list request.
	 */
	public static final String ATTEND_PAGE_KEY = "attend_page_key";
	private static final String TAG = BabyShareFragment.class.getSimpleName();
	/**
	 * Built with this fragment as its Callback, so every NetWorkUtils reply is delivered to
	 * handleMessage on the looper of the thread that created the fragment.
	 */
	protected Handler handler = new Handler(this);
	public HomeAdapter mAdapter;
	/**
	 * Message ids that handleMessage switches on; ATTEND_MSGID and CANCEL_ATTEND_MSGID have no
	 * case there and reach its default branch.
	 */
	private static final int GETSARELIST_MSGID = 3456;
	private static final int COLLECT_MSGID = 3457;
	private static final int CANCEL_COLLECT_MSGID = 3458;
	private static final int ATTEND_MSGID = 3459;
	private static final int CANCEL_ATTEND_MSGID = 3460;
	private ArrayList<ProductBean> data = null;
	private PullToRefreshGridView mPullToRefreshGridView;
	private String source = "1";
	/**
	 * Set by onScroll when it asks for the next page and cleared when a list reply arrives, so one
	 * bottom-of-grid scroll sends at most one request at a time.
	 */
	private boolean mHasRequestedMore;
	/**
	 * Total row count from the last list reply; onScroll compares it with currentpage * 30 to
	 * decide whether another page exists.
	 */
	private int totalCount;
	private int currentpage = 1;
	private RelativeLayout good_home_net_null;
	/**
	 * Starts false and becomes true after the first list reply of any outcome; handleMessage
	 * returns it.
	 */
	private boolean flag = false;
	private Context mContext;
	private String corwdType = "婴幼儿";
	private ProductBean productBean;
	private TextView loveCount;
	private ImageView collectImage;

	private String memberId = null;
	/**
	 * Milliseconds that showCollectCount leaves the count label visible before timerHandler hides
	 * it.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;
	private static final int CANCEL_SHOW = 1001;
	private String phone = null;
	private String pass = null;

	private boolean isAttendPage;

	private ImageView attenImage;
	private TextView onLoadReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		// With arguments, the member id comes only from them, so a missing "member_id_key" leaves
		// it null and item clicks open the login screen; without arguments it is read from shared
		// preferences.
		if (getArguments() != null) {
			isAttendPage = getArguments().getBoolean(ATTEND_PAGE_KEY);
			memberId = getArguments().getString("member_id_key");
		} else {
			memberId = SharedprefUtil
					.get(mContext, "user_member_id_key", null);
		}
		return inflater.inflate(R.layout.good_home_frishare_fragment,
				container, false);// 关联fragment布局
	}

	@Override
	protected void findView() {
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
	}

	@Override
	protected void initialize() {
		phone = SharedprefUtil.get(mContext, "username_key", null);
		pass = SharedprefUtil.get(mContext, "user_password_key", null);
		// The list must exist before initP, because HomeAdapter is built over it.
		data = new ArrayList<ProductBean>();
		initP();
		onLoadReset.setOnClickListener(this);
		// The progress shown here is closed by cancelProgress in the GETSARELIST_MSGID case, or at
		// once when there is no network.
		showProgress();
		loadData();
	}

	@SuppressLint("NewApi")
	public void initP() {
		// Listener, adapter and scroll listener are wired only on the first call; later calls just
		// make the grid visible again.
		if (mAdapter == null) {
			// Only pull-down is enabled; further pages come from onScroll, which is why
			// onPullUpToRefresh does nothing.
			mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<GridView> refreshView) {
							// Requesting page 1 makes the reply's page equal 1, so handleMessage
							// clears the old rows instead of appending.
							currentpage = 1;
							loadData();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<GridView> refreshView) {
						}
					});
			mAdapter = new HomeAdapter(mContext, clickListener, data);
			mPullToRefreshGridView.setAdapter(mAdapter);
			mPullToRefreshGridView.setOnScrollListener(this);
		}
		mPullToRefreshGridView.setVisibility(View.VISIBLE);
	}

	public void notifyP() {
		mPullToRefreshGridView.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadData() {
		if (mContext == null) {
			mContext = this.getActivity();
		}
		// Without network no request is sent; the empty layout is shown and any running refresh
		// animation is stopped.
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			good_home_net_null.setVisibility(View.VISIBLE);
			cancelProgress();
			mPullToRefreshGridView.onRefreshComplete();
		} else {
			good_home_net_null.setVisibility(View.GONE);
			// 请求参数
			RequestParams params = new RequestParams();
			params.addBodyParameter("crowd_type",
					corwdType);
			params.addBodyParameter("source", source);
			params.addBodyParameter("sort_property",
					"1");
			params.addBodyParameter(
					"sort_direction", "1");
			params.addBodyParameter("type", "0");
			params.addBodyParameter("page",
					"" + currentpage);
			// The page size of 30 must match the 30 used in onScroll, or paging stops early or
			// asks for pages past the end.
			params.addBodyParameter("rows", "30");
			Log.d(TAG, "isAttendPage:" + isAttendPage);
			if (isAttendPage) {
				System.out.println("------------------------member_id:"
						+ memberId);
				// Only this parameter is sent in the query string; the others go in the request
				// body.
				params.addQueryStringParameter("member_id", memberId);
			}

			// The reply is parsed by ProductListParser and posted to handler with
			// GETSARELIST_MSGID.
			NetWorkUtils.request(mContext, params, new ProductListParser(),
					handler, "merchandiseApi/getMerchandiseList", GETSARELIST_MSGID);
		}
	}

	/**
	 * Follows a member; the reply comes back with ATTEND_MSGID, for which handleMessage has no
	 * case.
	 */
	public void attend(String memid) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemAttention", ATTEND_MSGID);
	}
	
	public void cancelAttend(String memid) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);
	}

	/**
	 * Reply arrives as COLLECT_MSGID and is applied to the productBean and collectImage stored by
	 * the click listener.
	 */
	public void collect(String productId) {
		showProgress();
		// 请求参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemCollect", COLLECT_MSGID);
	}

	public void cancelCollect(String productId) {
		showProgress();
		// 请求参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/deleteMemCollect", CANCEL_COLLECT_MSGID);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GETSARELIST_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					Object data = pubBean.getData();
					ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) data;
					if (result != null) {
						if (null != result.productExtBean) {
							// The server's page number decides clearing: page 1 replaces the grid,
							// and any other page is appended after the existing rows.
							if(result.productExtBean.getPage()==1){
								mAdapter.clear();
							}
							
							totalCount = result.productExtBean.getTotal();
							mAdapter.addData(result.productExtBean
									.getMerchandiseList());
							notifyP();
						}
					}
				} else {
					good_home_net_null.setVisibility(View.VISIBLE);
				}
			} else {
				good_home_net_null.setVisibility(View.VISIBLE);
			}
			// Runs for success, failure and a null reply alike, so the refresh animation always
			// ends and onScroll can ask for another page.
			mPullToRefreshGridView.onRefreshComplete();
			mHasRequestedMore = false;
			flag = true;
			break;
		case COLLECT_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					// Marks the matching row in the adapter as collected, so the next click on it
					// sends cancelCollect.
					updateCollectState(productBean,true);
					collectImage.setBackgroundResource(R.drawable.good_love_pressed);
				} else {
					// The error text is compared with the code 40101; in that case the stored
					// phone and password are sent to HttpManager.login, with this fragment as the
					// callback.
					if ("40101".equals(pubBean.getErrorMsg())) {
						// 免登陆
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone,
										pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, pubBean.getErrorMsg());
					}
				}

			} else {
				DialogUtils.showToast(mContext, "收藏失败");
			}

			break;
		case CANCEL_COLLECT_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					updateCollectState(productBean,false);
					collectImage.setBackgroundResource(R.drawable.good_love_noumal);
				} else {
					if ("40101".equals(pubBean.getErrorMsg())) {
						// 免登陆
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone,
										pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, pubBean.getErrorMsg());
					}
				}
			} else {
				DialogUtils.showToast(mContext, "取消收藏失败");
			}
			break;
		default:
			break;
		}
		// Returns false until the first list reply has been handled, true from then on.
		return flag;
	}

	private HomeItemClickListener clickListener = new HomeItemClickListener() {

		@Override
		public void itemClick(ProductBean bean, ImageView image,
				TextView loveText) {
			// A member id is required; without one the click opens the login activity by its
			// action name and sends no request.
			if (memberId != null) {
				collectImage = image;
				loveCount = loveText;
				productBean = bean;
				// The stored collected state picks the request: not collected sends collect,
				// collected sends cancelCollect.
				if (!productBean.isCollected()) { // 未收藏,则点击收藏
					collect(bean.getMer_id());
				} else { // 已收藏,则点击取消收藏
					cancelCollect(bean.getMer_id());
				}
			} else {
				Intent intent = new Intent("com.valvora.home.LoginActivity");
				startActivity(intent);
			}
		}
	};

	/**
	 * Shows the count, then posts CANCEL_SHOW so timerHandler hides the label after
	 * SPLASH_DELAY_MILLIS.
	 */
	private void showCollectCount(long collectCount) {
		loveCount.setVisibility(View.VISIBLE);
		loveCount.setText("" + collectCount);
		timerHandler.sendEmptyMessageDelayed(CANCEL_SHOW, SPLASH_DELAY_MILLIS);
	}

	private Handler timerHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CANCEL_SHOW:
				loveCount.setVisibility(View.GONE);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Linear search by mer_id that changes the first matching row in the adapter's list and stops
	 * there.
	 */
	private void updateCollectState(ProductBean bean,boolean state) {
		if (mAdapter.getData() != null) {
			for (int i = 0; i < mAdapter.getData().size(); i++) {
				if (mAdapter.getData().get(i).getMer_id()
						.equals(bean.getMer_id())) {
					mAdapter.getData().get(i).setCollected(state);
					break;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount) {
				// With totalCount 75 and currentpage 2, 60 < 75 so page 3 is requested; on page 3,
				// 90 >= 75 so no more requests follow.
				if (!(currentpage * 30 >= totalCount)) {
					mHasRequestedMore = true;
					onLoadMoreItems();
				}
			}
		}
	}

	/**
	 * The page number is raised before loadData so the request asks for the next page.
	 */
	private void onLoadMoreItems() {
		currentpage++;
		loadData();
	}

	/**
	 * Opens the comment list for the last clicked product, passing its mer_id; does nothing before
	 * any item has been clicked.
	 */
	private void comment() {
		if (null != productBean) {
			Intent intent = new Intent("com.valvora.home.CommentListActivity");
			intent.putExtra("mer_id", productBean.getMer_id());
			startActivity(intent);
		}
	}

	/**
	 * Opens the share dialog only after an item has been clicked; each platform handler only calls
	 * the BaseExecuteable default.
	 */
	private void share() {
		if (null != productBean) {

			DialogUtils.showDialog(this.getActivity(),
					R.layout.good_share_plat, 2, null,
					new BaseExecuteable() {
						@Override
						public void executeWeixin() {
							super.executeWeixin();
						}

						@Override
						public void executeWeixinFriendShip() {
							super.executeWeixinFriendShip();
						}

						@Override
						public void executeQQ(String openid) {
							super.executeQQ(openid);
						}

						@Override
						public void executeSina(String openid) {
							super.executeSina(openid);
						}
					});

		}
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getCorwdType() {
		return corwdType;
	}

	/**
	 * The new crowd type is sent with the next loadData call.
	 */
	public void setCorwdType(String corwdType) {
		this.corwdType = corwdType;
	}

	public void intoUpListView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The onloading view reloads the current page.
		case R.id.onloading:
			loadData();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the result of the login started by handleMessage; on success LoginUtils stores the
	 * member and token taken from the parsed result.
	 */
	@Override
	public void callBack(PubBean pubBean, int actionId) {
		MemberInfoParser.Result result = (MemberInfoParser.Result) pubBean
				.getData();
		if (pubBean.isSuccess()) {
			LoginUtils.saveUser(mContext, result.memberAndTokenBean);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
