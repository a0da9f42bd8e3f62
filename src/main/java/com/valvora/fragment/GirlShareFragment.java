/*
 * Shows a pull-to-refresh grid of products fetched page by page from the merchandise list
 * endpoint, and lets a logged-in member toggle whether a product is collected. loadData builds a
 * request from currentpage and the crowd type and posts it through NetWorkUtils. Each reply comes
 * back to handleMessage on the fragment's handler, tagged with a message id; the list reply fills
 * the adapter and resets the refresh and paging state. onScroll moves paging forward, and a
 * pull-down resets it to page 1. Item clicks store the clicked bean and its views in fields that
 * the collect reply handler later reads, and a session-expired reply starts a login whose result
 * arrives at callBack.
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

public class GirlShareFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, Handler.Callback, HttpManager.CallBack {

	private static final String TAG = GirlShareFragment.class.getSimpleName();

	/**
	 * Argument key for a boolean; when true, each list request also carries member_id as a
	 * query-string parameter.
	 */
	public static final String ATTEND_PAGE_KEY = "attend_page_key";

	/**
	 * Message ids that tell handleMessage which request a reply belongs to.
	 */
	private static final int GETSARELIST_MSGID = 3456;

	private static final int COLLECT_MSGID = 3457;
	private static final int CANCEL_COLLECT_MSGID = 3458;

	private static final int ATTEND_MSGID = 3459;
	private static final int CANCEL_ATTEND_MSGID = 3460;

	private static final long SPLASH_DELAY_MILLIS = 2000;

	private boolean isAttendPage;

	private Context mContext;

	private PullToRefreshGridView mPullToRefreshGridView;

	private RelativeLayout good_home_net_null;

	protected Handler handler = new Handler(this);

	public HomeAdapter mAdapter;

	private ArrayList<ProductBean> data = null;

	private String source = "1";

	/**
	 * One-based page number sent with each list request; a pull-down sets it to 1 and
	 * onLoadMoreItems raises it by one.
	 */
	private int currentpage = 1;

	/**
	 * Total item count reported by the last list reply; onScroll compares it with currentpage * 30
	 * to decide whether another page exists.
	 */
	private int totalCount;

	/**
	 * Becomes true after any list reply is handled, and handleMessage returns it for every
	 * message.
	 */
	private boolean flag = false;

	/**
	 * Blocks further page loads while one is in flight; set in onScroll and cleared when the list
	 * reply arrives.
	 */
	private boolean mHasRequestedMore;

	private TextView onLoadReset;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String msg) {

		// With arguments, the member id comes from them; without arguments it is the saved member
		// id. A null id makes item clicks open the login screen instead of collecting.
		if (getArguments() != null) {
			isAttendPage = getArguments().getBoolean(ATTEND_PAGE_KEY);
			memberId = getArguments().getString("member_id_key");
		} else {
			memberId = SharedprefUtil.get(mContext, "user_member_id_key", null);
		}

		return inflater.inflate(R.layout.good_home_frishare_fragment, container, false);
	}

	@Override
	protected void findView() {

		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);

		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);

		onLoadReset = (TextView) findViewById(R.id.onloading);
	}

	@Override
	protected void initialize() {

		// Saved credentials, kept so that a session-expired reply can log in again without asking
		// the user.
		phone = SharedprefUtil.get(mContext, "username_key", null);
		pass = SharedprefUtil.get(mContext, "user_password_key", null);

		data = new ArrayList<ProductBean>();

		initP();

		onLoadReset.setOnClickListener(this);

		// Progress is shown before the first load and dismissed either in the offline branch of
		// loadData or when the list reply arrives.
		showProgress();

		loadData();
	}

	@SuppressLint("NewApi")
	public void initP() {

		// The null check makes this setup run only once; the adapter wraps the same data list
		// created in initialize.
		if (mAdapter == null) {

			mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

						// 刷新
						@Override
						public void onPullDownToRefresh(PullToRefreshBase refreshView) {
							currentpage = 1;
							loadData();
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {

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
		if (mContext == null)
			mContext = getActivity();
		// When offline no request is sent: the no-network layout is shown and any running
		// pull-refresh is ended. Tapping the onloading view calls loadData again.
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			good_home_net_null.setVisibility(View.VISIBLE);
			cancelProgress();
			mPullToRefreshGridView.onRefreshComplete();
		} else {
			good_home_net_null.setVisibility(View.GONE);
			RequestParams params = new RequestParams();
			params.addBodyParameter("crowd_type", corwdType);
			params.addBodyParameter("source", source);
			params.addBodyParameter("sort_property", "1");
			params.addBodyParameter("sort_direction", "1");
			params.addBodyParameter("type", "0");
			// The page holds 30 rows, the same size onScroll multiplies by when it checks for more
			// pages.
			params.addBodyParameter("page", currentpage + "");
			params.addBodyParameter("rows", "30");
			Log.d(TAG, "isAttendPage:" + isAttendPage);
			if (isAttendPage) {
				// member_id goes in the query string, while the other parameters go in the request
				// body.
				params.addQueryStringParameter("member_id", memberId);
			}

			// The reply is delivered to handleMessage with what set to GETSARELIST_MSGID, and obj
			// holds a PubBean or null.
			NetWorkUtils.request(mContext, params, new ProductListParser(), handler,
					"merchandiseApi/getMerchandiseList", GETSARELIST_MSGID);
		}

	}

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
	 * Sends the collect request; its reply is handled under COLLECT_MSGID, which uses the bean and
	 * image stored by the click listener.
	 */
	public void collect(String productId) {
		showProgress();

		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);

		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemCollect", COLLECT_MSGID);
	}

	public void cancelCollect(String productId) {
		showProgress();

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
					ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) pubBean.getData();

					if (result != null && result.productExtBean != null) {

						// A reply for page 1 replaces the grid contents, and later pages are
						// appended. For example, a pull-down sets currentpage to 1, so the reply
						// clears the adapter before adding the new items.
						if (result.productExtBean.getPage() == 1) {
							mAdapter.clear();
						}

						// With a total of 75: after page 1, 30 < 75 allows page 2; after page 2,
						// 60 < 75 allows page 3; after page 3, 90 is not below 75, so scrolling
						// stops loading.
						totalCount = result.productExtBean.getTotal();

						mAdapter.addData(result.productExtBean.getMerchandiseList());

						notifyP();

					}
				} else {
					good_home_net_null.setVisibility(View.VISIBLE);
				}

			} else {
				good_home_net_null.setVisibility(View.VISIBLE);
			}

			// These resets run whatever the outcome, so a failed or empty reply still ends the
			// refresh animation and lets scrolling request pages again.
			flag = true;
			mPullToRefreshGridView.onRefreshComplete();
			mHasRequestedMore = false;
			break;
		case COLLECT_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;

				if (pubBean.isSuccess()) {

					// productBean and collectImage hold whatever the most recent item click
					// stored, so the reply is applied to that item.
					updateCollectState(productBean, true);
					collectImage
							.setBackgroundResource(R.drawable.good_love_pressed);
				} else {
					// 40101: session expired, log in again with the saved credentials
					if ("40101".equals(pubBean.getErrorMsg())) {
						if (phone != null && pass != null) {
							HttpManager httpManager;
							try {
								// The login result comes back through callBack on this fragment,
								// which stores the new member and token.
								httpManager = new HttpManager(mContext, this);
								httpManager.login(phone, pass);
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
					updateCollectState(productBean, false);
					collectImage.setBackgroundResource(R.drawable.good_love_noumal);
				} else {
					if ("40101".equals(pubBean.getErrorMsg())) {
						if (phone != null && pass != null) {
							HttpManager httpManager;
							try {
								httpManager = new HttpManager(mContext, this);
								httpManager.login(phone, pass);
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

		}

		return flag;
	}

	private void showCollectCount(long count) {
		loveCount.setVisibility(View.VISIBLE);
		loveCount.setText(count + "");

		timerHandler.sendEmptyMessageDelayed(CANCEL_SHOW, SPLASH_DELAY_MILLIS);
	}

	private static final int CANCEL_SHOW = 1001;

	private ImageView attenImage;

	private ImageView collectImage;

	private TextView loveCount;

	private ProductBean productBean;

	private String corwdType = "女性";

	private String memberId = null;

	private String phone = null;
	private String pass = null;

	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CANCEL_SHOW: {
				loveCount.setVisibility(View.GONE);
				break;
			}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Finds the first adapter item whose mer_id matches and sets its collected flag, so the next
	 * click on that item takes the opposite action.
	 */
	private void updateCollectState(ProductBean productBean, boolean isCollect) {
		if (mAdapter.getData() != null) {
			for (int i = 0; i < mAdapter.getData().size(); i++) {
				if (mAdapter.getData().get(i).getMer_id()
						.equals(productBean.getMer_id())) {
					mAdapter.getData().get(i).setCollected(isCollect);

					break;
				}
			}
		}

	}

	private HomeItemClickListener clickListener = new HomeItemClickListener() {

		@Override
		public void itemClick(ProductBean bean, ImageView collectImageView,
				TextView loveCountTextView) {

			// The clicked bean and views are stored in fields first, because the collect reply
			// handler reads them later.
			if (memberId != null) {

				collectImage = collectImageView;
				loveCount = loveCountTextView;
				productBean = bean;

				// The bean's current collected flag picks the action: not collected sends collect,
				// collected sends cancelCollect.
				if (!productBean.isCollected()) {
					collect(bean.getMer_id());
				} else {
					cancelCollect(bean.getMer_id());
				}
			} else {
				Intent intent = new Intent("com.valvora.home.LoginActivity");
				startActivity(intent);
			}

		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 25, visibleItemCount 5 and totalItemCount 30, lastInScreen is 30,
		// which is at least 30; if totalCount is 75, then 1 * 30 < 75, so page 2 is requested.
		if (mHasRequestedMore == false) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount && currentpage * 30 < totalCount) {
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}

	}

	private void onLoadMoreItems() {
		currentpage++;
		loadData();
	}

	private void comment() {
		if (productBean != null) {
			Intent intent = new Intent("com.valvora.home.CommentListActivity");
			intent.putExtra("mer_id", productBean.getMer_id());
			startActivity(intent);
		}
	}

	private void share() {
		if (productBean != null) {
			DialogUtils.showDialog(getActivity(), R.layout.good_share_plat, 2, null,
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
						public void executeQQ(String content) {
							super.executeQQ(content);
						}

						@Override
						public void executeSina(String content) {
							super.executeSina(content);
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
	 * The value is sent as crowd_type by the next loadData call.
	 */
	public void setCorwdType(String corwdType) {
		this.corwdType = corwdType;
	}

	public void intoUpListView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onloading:
			loadData();
			break;
		}
	}

	/**
	 * Called when the login started from handleMessage finishes; the member and token are saved
	 * only when the reply reports success.
	 */
	@Override
	public void callBack(PubBean pubBean, int actionId) {
		MemberInfoParser.Result data = (MemberInfoParser.Result) pubBean.getData();
		if (pubBean.isSuccess()) {
			LoginUtils.saveUser(mContext, data.memberAndTokenBean);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
