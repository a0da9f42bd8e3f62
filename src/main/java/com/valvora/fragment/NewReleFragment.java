/*
 * Shows a paged product list, either as a pull-to-refresh grid (model 0) or as a big-image list
 * (model 1), and handles collect, attention, comment, share and profile taps on its items. Each
 * server call goes through NetWorkUtils with this fragment's Handler and a message id, and
 * handleMessage switches on that id to update adapters, icons and counts. Before each collect or
 * attention request, the tapped bean and views are stored in fields, and the response branch reads
 * them back, so only the latest tap's state is kept. Scrolling to the end of the list loads the
 * next page of 30 rows. A not-logged-in response triggers a re-login with stored credentials, and
 * the result comes back through callBack.
 */
package com.valvora.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.HomeAdapter;
import com.valvora.adapter.HomeBigImgAdapter;
import com.valvora.custom.BaseExecuteable;
import com.valvora.entity.ProductBean;
import com.valvora.home.HomeActivity;
import com.valvora.home.TaProfileActivity;
import com.valvora.listener.HomeLvOnClickListener;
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
import com.valvora.util.ScreenUtil;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshGridView;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * 最新上架
 */
public class NewReleFragment extends BaseFragment implements
		AbsListView.OnScrollListener, View.OnClickListener, Handler.Callback, HttpManager.CallBack {

	private static final String TAG = "NewReleFragment";
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	private static final long SPLASH_DELAY_MILLIS = 2000L;
	private PullToRefreshGridView mPullToRefreshGridView;
	private PullToRefreshListView mListView;
	private RelativeLayout good_home_net_null;
	private Context mContext;
	/**
	 * Set true when onScroll starts a next-page load and reset when a list response arrives, so
	 * further scroll events do not queue more page requests meanwhile.
	 */
	private boolean mHasRequestedMore;
	private HomeAdapter mAdapter;// 网格
	private HomeBigImgAdapter mbAdapter;// 大图
	private TextView loveCount;// 收藏次数

	protected Handler handler = new Handler(this);

	/**
	 * Created in initialize and passed to whichever adapter is built at that moment; null before
	 * initialize runs.
	 */
	private ArrayList<ProductBean> data = null;
	/**
	 * Sent as the "source" query parameter on every list request; nothing here changes it from
	 * "0".
	 */
	private String source = "0";// 排序
	private TextView onLoadReset;// 加载失败重新加载
	/**
	 * Each request passes one of these ids as the message's what, and handleMessage dispatches on
	 * it.
	 */
	private static final int GETLIST_MSGID = 3456;// 获取商品信息列表
	private static final int COLLECT_MSGID = 3457; // 收藏
	private static final int CANCEL_COLLECT_MSGID = 3458;// 取消收藏
	private static final int ATTEND_MSGID = 3459;// 关注
	private static final int CANCEL_ATTEND_MSGID = 3460;// 取消关注
	/** 页数 **/
	private int currentpage = 1;
	/**
	 * Total item count from the last list response; onScroll stops paging once currentpage * 30
	 * reaches it.
	 */
	private int totalCount;

	/**
	 * Becomes true after the first list response of any outcome, and is also the value
	 * handleMessage returns.
	 */
	private boolean flag = false;// 列表是否已加载过
	/**
	 * Grid collect taps clear it and big-image collect taps set it; the update methods and the
	 * response icons branch on it.
	 */
	private boolean lFlag = false;// 大图列表中点击了收藏
	private boolean aFlag = false;// 大图列表中点击了关注

	/**
	 * Written by notifyP, notifyL and setModel; initialize uses it to pick the view to build, and
	 * loadData uses it to pick the view to show.
	 */
	private int model = 0;// 0：网格模式，1是大图模式
	/**
	 * Together with loveCount, attenImage and productBean, holds the tapped item between request
	 * and response; a second tap before the first response overwrites them.
	 */
	private ImageView collectImage;// 收藏一个标识
	private ProductBean productBean;

	/**
	 * Null means logged out, which sends every action tap except the avatar to the login screen.
	 */
	private String memberId = null;
	private String phone = null;
	private String pass = null;

	/**
	 * The only message timerHandler acts on; it hides loveCount.
	 */
	private static final int CANCEL_SHOW = 1001;

	private ImageButton toTopBtn;// 返回顶部按钮
	/**
	 * True only while a finger drags the list, so onScroll toggles the top button on drags and not
	 * on flings.
	 */
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置

	public static final String ATTEND_PAGE_KEY = "attend_page_key";

	/**
	 * When true, loadData adds member_id so the list is restricted to that member.
	 */
	private boolean isAttendPage;// 是否是关注页面
	
	private ImageView attenImage;// 关注图标

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity may still be null here, so initialize checks again.
		mContext = getActivity();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		// With arguments, the member id comes from "member_id_key" and may be null. Without them,
		// it falls back to the logged-in id saved under "user_member_id_key".
		if (getArguments() != null) {
			isAttendPage = getArguments().getBoolean(ATTEND_PAGE_KEY);
			memberId = getArguments().getString("member_id_key");
		} else {
			memberId = SharedprefUtil.get(mContext,
					"user_member_id_key", null);

		}
		View view = inflater.inflate(R.layout.good_home_newrelea_fragment,
				container, false);
		return view;
	}

	@Override
	protected void findView() {
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
		// findView must run before initialize, which uses onLoadReset and the two list views found
		// here.
		toTopBtn.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		if (mContext == null)
			mContext = getActivity();
		// Saved credentials are read only for the automatic re-login in handleMessage; either may
		// be null.
		phone = SharedprefUtil.get(mContext, "username_key", null);
		pass = SharedprefUtil.get(mContext, "user_password_key", null);

		// A new list on every call. An adapter that already exists keeps the list it was built
		// with, because initP and initL only build adapters when null.
		data = new ArrayList<ProductBean>();
		if (model == 0)
			initP();
		else
			initL();
		onLoadReset.setOnClickListener(this);
		// The spinner stays up until handleMessage receives GETLIST_MSGID, or until loadData finds
		// no network.
		showProgress();
		loadData();
	}

	@SuppressLint("NewApi")
	public void initP() {
		// Listener and adapter setup happens once; later calls only swap visibility between grid
		// and list.
		if (mAdapter == null) {
			// Only pull-down is enabled, and onPullUpToRefresh is empty; later pages come from
			// onScroll instead.
			mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {
							// Resetting to page 1 makes the response clear the adapter before
							// adding, so a pull-down replaces the list instead of appending to it.
							currentpage = 1;
							loadData();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {

						}

					});

			// Item taps on the grid go to clickListener, which only handles collect toggling.
			mAdapter = new HomeAdapter(mContext, clickListener, data);
			mPullToRefreshGridView.setAdapter(mAdapter);
			mPullToRefreshGridView.setOnScrollListener(this);
		}

		mPullToRefreshGridView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

	}

	public void initL() {
		if (mbAdapter == null) {
			// Big-image taps go to itemClickListener, which branches on a type code.
			mbAdapter = new HomeBigImgAdapter(mContext, itemClickListener, data);
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			mListView.setAdapter(mbAdapter);
			mListView.setOnScrollListener(this);

			mListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							currentpage = 1;
							loadData();
						}
					});
			mListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							currentpage = 1;
							loadData();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {

						}

					});
		}

		mListView.setVisibility(View.VISIBLE);
		mPullToRefreshGridView.setVisibility(View.GONE);

	}

	/**
	 * Stops the refresh animation, redraws the grid, and records grid mode for later loads.
	 */
	public void notifyP() {
		mPullToRefreshGridView.onRefreshComplete();
		mAdapter.notifyDataSetChanged();
		model = 0;
	}

	/**
	 * Same as notifyP for the big-image list, recording mode 1.
	 */
	public void notifyL() {
		mListView.onRefreshComplete();
		mbAdapter.notifyDataSetChanged();
		model = 1;
	}


	private HomeItemClickListener clickListener = new HomeItemClickListener() {

		@Override
		public void itemClick(ProductBean bean, ImageView image, TextView view) {
			// Logged-out users are sent to login through an implicit intent action instead of a
			// request being made.
			if (memberId != null) {
				collectImage = image;
				loveCount = view;
				productBean = bean;
				// Clearing lFlag makes the response update the grid adapter and use grid drawables
				// without a count.
				lFlag = false;
				// The bean's current isCollected value picks the request, so the tap toggles the
				// state.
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

	private HomeLvOnClickListener itemClickListener = new HomeLvOnClickListener() {

		@Override
		public void itemClick(View v, ImageView imageView, TextView textView,
				int position, int type) {
			// The bean is looked up by position in the big-image adapter before the switch, so
			// every type code, including avatar, acts on it.
			productBean = (ProductBean) mbAdapter.getData().get(position);

			switch (type) {
			case 1:// 收藏
				if (memberId != null) {
					collectImage = imageView;

					loveCount = textView;

					if (!productBean.isCollected()) {
						collect(productBean.getMer_id());
						// Setting lFlag makes the response search the big-image adapter, use its
						// drawables and show the count.
						lFlag = true;
					} else {
						cancelCollect(productBean.getMer_id());
						lFlag = true;
					}
				} else {
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;

			case 2:// 评论
				if (memberId != null) {
					comment();
				} else {
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;
			case 3:// 分享

				if (memberId != null) {
					share();
				} else {
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;
				
			case 4:// 关注
				if (memberId != null) {

					// Kept so the attention response can swap this icon.
					attenImage = imageView;
					if (!productBean.isAttentioned()) {
						attend(productBean.getMember_id());
						aFlag = true;
					} else {
						cancelAttend(productBean.getMember_id());
						aFlag = true;
					}
				} else {
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				
				break;

			case 5:// 头像
				
				Log.e(TAG, "position:"+position);
				// Opens the member's profile with their id and an is_attention flag of "1" or "0"
				// taken from the bean.
				Intent intent = new Intent(getActivity(),TaProfileActivity.class);
				intent.putExtra("member_id", productBean.getMember_id());
				if(productBean.isAttentioned()){
					intent.putExtra("is_attention", "1");
				}else{
					intent.putExtra("is_attention", "0");
				}
				startActivity(intent);
				break;

			default:
				break;
			}

		}
	};

	public HomeAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(HomeAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	public HomeBigImgAdapter getMbAdapter() {
		return mbAdapter;
	}

	public void setMbAdapter(HomeBigImgAdapter mbAdapter) {
		this.mbAdapter = mbAdapter;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 加载数据 **/
	public void loadData() {
		// With no network, both lists are hidden and the placeholder with its retry text is shown;
		// no request is sent.
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			mListView.setVisibility(View.GONE);
			mPullToRefreshGridView.setVisibility(View.GONE);
			good_home_net_null.setVisibility(View.VISIBLE);
			cancelProgress();
			return;
		}
		if (model == 0) {
			mListView.setVisibility(View.GONE);
			mPullToRefreshGridView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mPullToRefreshGridView.setVisibility(View.GONE);
		}
		good_home_net_null.setVisibility(View.GONE);
		// For example, the third page sends page=3 and rows=30 along with the fixed sort and type
		// values.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("source", source);
		params.addQueryStringParameter("sort_property",
				"1");
		params.addQueryStringParameter("sort_direction",
				"1");
		params.addQueryStringParameter("type",
				"0");
		params.addQueryStringParameter("page",
				currentpage + "");
		
		// This 30 must match the page size used in the onScroll check, or paging would stop early
		// or overrun.
		params.addQueryStringParameter("rows",
				30 + "");

		Log.d(TAG, "isAttendPage:"+isAttendPage);
		if (isAttendPage) {
			params.addQueryStringParameter("member_id", memberId);
		}
		
		// The parsed PubBean is delivered to handleMessage with GETLIST_MSGID.
		NetWorkUtils.request(mContext, params, new ProductListParser(), handler,
				"merchandiseApi/getMerchandiseList", GETLIST_MSGID);
	}
	/**
	 * 添加关注
	 */
	public void attend(String memid) {
		// The attention and collect calls all follow this pattern: spinner, one body parameter,
		// and a distinct id whose handleMessage branch cancels the spinner.
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemAttention", ATTEND_MSGID);
	}

	/**
	 * 取消关注
	 */
	public void cancelAttend(String memid) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);
	}
	

	/** 收藏 **/
	public void collect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);

		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemCollect", COLLECT_MSGID);

	}

	/** 取消收藏 **/
	public void cancelCollect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);

		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/deleteMemCollect",
				CANCEL_COLLECT_MSGID);

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case GETLIST_MSGID:
			cancelProgress();
			// Reset on every list response, success or not, so scrolling can request the next page
			// again.
			mHasRequestedMore = false;
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) pubBean.getData();

					if (result != null && result.productExtBean != null) {
						totalCount = result.productExtBean.getTotal();
						if (model == 0) {
							// The page number comes from the response, not from currentpage. Page
							// 1 clears before adding, and pages 2 and later append.
							if (result.productExtBean.getPage() == 1) {
								mAdapter.clear();
							}
							mAdapter.addData(result.productExtBean
									.getMerchandiseList());
							notifyP();
						} else {
							if (result.productExtBean.getPage() == 1) {
								mbAdapter.clear();
							}
							mbAdapter.addData(result.productExtBean
									.getMerchandiseList());
							notifyL();
						}
					}
				} else {
					// On failure the placeholder is shown, but the list views are not hidden.
					good_home_net_null.setVisibility(View.VISIBLE);
				}
			} else {
				good_home_net_null.setVisibility(View.VISIBLE);
			}

			// Both views are told to finish refreshing because either one may have started the
			// pull.
			mPullToRefreshGridView.onRefreshComplete();
			mListView.onRefreshComplete();
			flag = true;
			break;
		case COLLECT_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					// Updates the stored bean's flag so the next tap sends the opposite request.
					updateCollectState(productBean, true);

					// The grid only swaps the heart. The big-image list also shows the bean's
					// count plus one, for example 12 shown as 13, without changing the bean's
					// number.
					if (!lFlag) {

						collectImage.setBackgroundResource(R.drawable.good_love_pressed);
					} else {

						collectImage.setBackgroundResource(R.drawable.good_loved);

						showCollectCount(productBean.getCollection_number() + 1l);
					}
				} else if ("40101".equals(pubBean
						.getErrorMsg())) {// 40101表示没登录
					// Re-login happens only when both credentials are saved, and its result goes
					// to callBack; the failed collect is not resent here.
					if (phone != null && pass != null) {
						try {
							new HttpManager(mContext, this).login(phone, pass);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Any other server error text is shown as a toast.
					DialogUtils.showToast(mContext, pubBean.getErrorMsg());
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
					if (!lFlag) {

						collectImage.setBackgroundResource(R.drawable.good_love_noumal);
					} else {

						collectImage.setBackgroundResource(R.drawable.good_unloved);
						// After cancelling, the count shown is the bean's unchanged number, for
						// example 12 stays 12.
						showCollectCount(productBean.getCollection_number());
					}
				} else if ("40101".equals(pubBean
						.getErrorMsg())) {// 40101表示没登录
					if (phone != null && pass != null) {
						try {
							new HttpManager(mContext, this).login(phone, pass);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					DialogUtils.showToast(mContext, pubBean.getErrorMsg());
				}

			} else {
				DialogUtils.showToast(mContext, "取消收藏失败");
			}
			break;
		case ATTEND_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					DialogUtils.showToast(mContext, "关注成功");
					// Marks the matching member's items as followed, then swaps the icon stored in
					// attenImage.
					updateAttendState(productBean,true);
					attenImage.setBackgroundResource(R.drawable.good_attentioned);
				} else if ("40101".equals(pubBean
						.getErrorMsg())) {// 40101表示没登录
					if (phone != null && pass != null) {
						try {
							new HttpManager(mContext, this).login(phone, pass);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					DialogUtils.showToast(mContext, pubBean.getErrorMsg());
				}

			} else {
				DialogUtils.showToast(mContext, "关注失败");
			}
			break;
		case CANCEL_ATTEND_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					DialogUtils.showToast(mContext, "关注已取消");
					updateAttendState(productBean,false);
					attenImage.setBackgroundResource(R.drawable.good_no_attention);
				} else if ("40101".equals(pubBean
						.getErrorMsg())) {// 40101表示没登录
					if (phone != null && pass != null) {
						try {
							new HttpManager(mContext, this).login(phone, pass);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					DialogUtils.showToast(mContext, pubBean.getErrorMsg());
				}

			} else {
				DialogUtils.showToast(mContext, "取消关注失败");
			}
			break;
		default:
			break;
		}

		// Handler.Callback's result; here it is flag rather than a per-message value.
		return flag;
	}

	/**
	 * 
	 * @param data
	 *            收藏次数
	 */
	private void showCollectCount(long data) {
		// Writes into whichever count view the last collect tap stored.
		loveCount.setVisibility(View.VISIBLE);
		loveCount.setText(data + "");
	}
	/**
	 * 更新关注状态
	 */
	private void updateAttendState(ProductBean bean, boolean isAttend) {

		// Selects the adapter by lFlag and marks only the first item whose member id matches.
		if (!lFlag) {

			if (mAdapter.getData() != null) {
				for (int i = 0; i < mAdapter.getData().size(); i++) {
					if (((ProductBean) mAdapter.getData().get(i)).getMember_id()
							.equals(bean.getMember_id())) {
						((ProductBean) mAdapter.getData().get(i)).setAttentioned(isAttend);
						break;
					}
				}
			}
		} else {
			if (mbAdapter.getData() != null) {
				for (int i = 0; i < mbAdapter.getData().size(); i++) {
					if (((ProductBean) mbAdapter.getData().get(i)).getMember_id()
							.equals(bean.getMember_id())) {
						((ProductBean) mbAdapter.getData().get(i)).setAttentioned(isAttend);
						break;
					}
				}
			}
		}
	
	}

	/**
	 * Linear search by mer_id; only the first matching item is updated, then the loop stops.
	 */
	private void updateCollectState(ProductBean bean, boolean isCollect) {

		if (!lFlag) {

			if (mAdapter.getData() != null) {
				for (int i = 0; i < mAdapter.getData().size(); i++) {
					if (((ProductBean) mAdapter.getData().get(i)).getMer_id()
							.equals(bean.getMer_id())) {
						((ProductBean) mAdapter.getData().get(i)).setCollected(isCollect);
						break;
					}
				}
			}
		} else {
			if (mbAdapter.getData() != null) {
				for (int i = 0; i < mbAdapter.getData().size(); i++) {
					if (((ProductBean) mbAdapter.getData().get(i)).getMer_id()
							.equals(bean.getMer_id())) {
						((ProductBean) mbAdapter.getData().get(i)).setCollected(isCollect);
						break;
					}
				}
			}
		}
	}

	/** 将网格滚动到指定位置 **/
	@SuppressLint("NewApi")
	private void setListViewPos(final int idx) {
		// smoothScrollToPosition needs API 8, and older devices jump with setSelection.
		if (Build.VERSION.SDK_INT >= 8) {
			mPullToRefreshGridView.getRefreshableView()
					.smoothScrollToPosition(idx);
		} else {
			mPullToRefreshGridView.getRefreshableView().setSelection(idx);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			scrollFlag = false;
			// At idle, the top button is hidden only when the grid's first visible item is 0.
			if (mPullToRefreshGridView.getRefreshableView()
					.getFirstVisiblePosition() == 0) {
				toTopBtn.setVisibility(View.GONE);
			} else {
				toTopBtn.setVisibility(View.VISIBLE);
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			scrollFlag = true;
			break;
		case SCROLL_STATE_FLING:
			scrollFlag = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// During a drag, once the grid's bottom reaches screen height, moving forward shows the
		// top button and moving back hides it. An unchanged position returns early and skips the
		// load-more check.
		if (scrollFlag
				&& ScreenUtil.getScreenViewBottomHeight(mPullToRefreshGridView
						.getRefreshableView()) >= ScreenUtil
						.getScreenHeight(getActivity())) {
			if (firstVisibleItem > lastVisibleItemPosition) {
				toTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem < lastVisibleItemPosition) {
				toTopBtn.setVisibility(View.GONE);
			} else {
				return;
			}
			lastVisibleItemPosition = firstVisibleItem;
		}
		if (mHasRequestedMore) {// 是否正在加载更多
			return;
		}
		// Example: first 20, visible 10, total 30 gives 30 >= 30. With currentpage 1 and
		// totalCount 75, 30 < 75, so page 2 loads.
		int lastInScreen = firstVisibleItem + visibleItemCount;

		// 是否滑到底部自动加载更多
		if ((lastInScreen >= totalItemCount) && (currentpage * 30 < totalCount)) {
			mHasRequestedMore = true;
			onLoadMoreItems();
		}
	}

	private void onLoadMoreItems() {
		// currentpage is advanced before the request, so loadData sends the next page number.
		currentpage++;
		loadData();
	}

	/** 跳转到评论列表 **/
	private void comment() {
		if (productBean != null) {
			// Opens the comment list through an implicit action, passing the product's mer_id.
			Intent intent = new Intent("com.valvora.home.CommentListActivity");
			intent.putExtra("mer_id", productBean.getMer_id());
			startActivity(intent);
		}
	}

	/** 分享 **/
	private void share() {
		if (productBean != null) {

			// Each share target builds content from the bean, appends "-detail" to element 2, and
			// passes the same title and the value 4.
			DialogUtils.showDialog(getActivity(), R.layout.good_share_plat,
					2, null, new BaseExecuteable() {
						@Override
						public void executeWeixin() {
							super.executeWeixin();
							String[] share_content = ShareUtils
									.getShareContent(mContext, productBean);
							share_content[2] += "-detail";
							if (share_content != null) {
								ShareUtils
										.shareToWeixin(
												mContext,
												share_content,
												"超赞的宝贝，分享给你",
												4);
							}
						}

						@Override
						public void executeWeixinFriendShip() {
							super.executeWeixinFriendShip();
							String[] share_content = ShareUtils
									.getShareContent(mContext, productBean);
							share_content[2] += "-detail";
							if (share_content != null) {
								ShareUtils
										.shareToWeixinFriendcircle(
												mContext,
												share_content,
												"超赞的宝贝，分享给你",
												4);
							}
						}

						@Override
						public void executeQQ(String qqShareScope) {
							super.executeQQ(qqShareScope);
							String[] share_content = ShareUtils
									.getShareContent(mContext, productBean);
							share_content[2] += "-detail";
							if (share_content != null) {
								ShareUtils.shareToTencent(mContext,
										share_content,
										"超赞的宝贝，分享给你",
										4);
							}
						}

						@Override
						public void executeSina(String sinaShareScope) {
							super.executeSina(sinaShareScope);
							String[] share_content = ShareUtils
									.getShareContent(mContext, productBean);
							share_content[2] += "-detail";
							if (share_content != null) {
								ShareUtils.shareToSinaWeibo(mContext,
										share_content, HomeActivity.mWeiboShareAPI,
										HomeActivity.mSsoHandler,
										HomeActivity.mWeiboAuth,
										"超赞的宝贝，分享给你",
										4);
							}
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

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.toTopBtn:// 返回顶部
			setListViewPos(0);
			break;
		case R.id.onloading: //加载失败按钮
			showProgress();
			loadData();
			break;

		default:
			break;
		}
	}

	/**
	 * Only CANCEL_SHOW does anything; it hides the count view from the last collect tap.
	 */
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
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public  void callBack(PubBean pubBean, int actionId) {
		// The data is cast before the success check, and the user is saved only on success;
		// actionId is ignored.
		MemberInfoParser.Result result = (MemberInfoParser.Result) pubBean.getData();
		if (pubBean.isSuccess()) {
			LoginUtils.saveUser(mContext, result.memberAndTokenBean);
		}
	}

}
