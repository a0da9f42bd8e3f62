/*
 * Shows a pull-to-refresh list of products fetched from "merchandiseApi/getAttentionedMerList" for
 * the stored member id, thirty rows per page, and lets the user collect, comment on, share or
 * follow each item or open its owner's profile. Every request goes through NetWorkUtils with a
 * message id, and its reply comes back to handleMessage on the fragment's Handler, which updates
 * the list, the adapter's beans and the tapped item's icon. The item click listener keeps the
 * tapped bean and its icon views in fields so that the later reply can update them. Paging is
 * driven by onScroll, which bumps currentpage and blocks further requests through
 * mHasRequestedMore until the list reply clears it. initialize relies on the views that findView
 * assigns.
 */
package com.valvora.fragment;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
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
import com.valvora.util.HttpManager;
import com.valvora.util.LoginUtils;
import com.valvora.util.MLog;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.ShareUtils;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class AttentFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		Handler.Callback, HttpManager.CallBack {
	private static final String TAG = AttentFragment.class.getSimpleName();

	/**
	 * Each request's reply arrives as a Message whose what is one of these ids, so they must stay
	 * distinct for handleMessage to route replies.
	 */
	private static final int GETLIST_MSGID = 3456;// 关注列表获取
	private static final int COLLECT_MSGID = 3457;// 收藏
	private static final int CANCEL_COLLECT_MSGID = 3458;// 取消收藏
	private static final int ATTEND_MSGID = 3459;// 关注
	private static final int CANCEL_ATTEND_MSGID = 3460;// 取消关注
	/**
	 * Request code for the login screen started from followLoginBtn; onActivityResult acts only on
	 * this code with RESULT_OK.
	 */
	public static final int ATTENT_REQUEST_CODE = 100;
	private static final int CANCEL_SHOW = 0x3e9;

	private Context mContext;
	@ViewInject(R.id.headTitleTv)
	private TextView headTitleTv;

	@ViewInject(R.id.fl_att)
	private FrameLayout fl_att;

	@ViewInject(R.id.backView)
	private LinearLayout backView;

	// 登录
	@ViewInject(R.id.followLoginBtn)
	private TextView followLoginBtn;

	@ViewInject(R.id.login_ll)
	private LinearLayout login_ll;

	/**
	 * Built with this fragment as its Callback, so replies posted by NetWorkUtils reach
	 * handleMessage on the looper of the thread that constructs the fragment.
	 */
	protected Handler handler = new Handler(this);
	private PullToRefreshListView mListView;
	private HomeBigImgAdapter mbAdapter;
	/**
	 * First handed to the adapter in initL; a page-1 list reply replaces it with the parsed list.
	 */
	private ArrayList<ProductBean> data = null;
	/**
	 * One-based page number sent with each list request: reset to 1 by pull-to-refresh, raised by
	 * onLoadMoreItems, lowered again when a later page is refused.
	 */
	private int currentpage = 1;

	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;
	private ImageView collectImage; // 收藏爱心
	private TextView loveCount;// 收藏个数显示
	/**
	 * Overwritten on every item tap and read by the replies, so a reply always applies to the bean
	 * of the most recent tap.
	 */
	private ProductBean productBean;// 当前点击的商品
	private String source = "0";
	private String memberId = null;
	private String phone = null;
	private String pass = null;
	/**
	 * Total item count reported by the server; onScroll compares it with currentpage * 30 to
	 * decide whether another page exists.
	 */
	private int totalCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.fragment_follow, container, false);
	}

	@Override
	protected void findView() {
		// Fills the @ViewInject fields from the fragment's view; the listener calls below would
		// hit null fields if this ran later.
		ViewUtils.inject(this, getView());
		followLoginBtn.setOnClickListener(this);
		backView.setOnClickListener(this);
		backView.setVisibility(View.GONE);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		headTitleTv.setText(getResources().getString(R.string.follow));

	}

	/**
	 * Set after the first load in onResume, so later resumes do not reload the list;
	 * pull-to-refresh reloads it instead.
	 */
	private boolean fist = false;

	@Override
	protected void initialize() {
		// memberId goes with every list request; phone and pass are kept for the re-login that
		// handleMessage may start.
		memberId = SharedprefUtil.get(mContext, "user_member_id_key", null);
		phone = SharedprefUtil.get(mContext, "username_key", null);
		pass = SharedprefUtil.get(mContext, "user_password_key", null);
		// Must exist before initL, which builds the adapter around this list.
		data = new ArrayList<ProductBean>();
		initL();
		onLoadReset.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only on the first resume that finds a stored user, hiding the login prompt and the
		// empty-list view first.
		if (!fist && SharedprefUtil.userExists(getActivity())) {
			login_ll.setVisibility(View.GONE);
			fl_att.setVisibility(View.GONE);
			loadData();
			fist = true;
		}
	}

	public void initL() {
		// The adapter and listeners are set up once; a repeated call only makes the list visible
		// again.
		if (mbAdapter == null) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mbAdapter = new HomeBigImgAdapter(mContext, itemClickListener, data);
			mListView.setAdapter(mbAdapter);
			mListView.setOnScrollListener(this);
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Going back to page 1 makes the reply take the page-1 branch in
					// handleMessage, which replaces the list instead of appending.
					currentpage = 1;
					loadData();
				}
			});
		}
		mListView.setVisibility(View.VISIBLE);
	}

	public void loadData() {
		// Without a network no request is sent; the offline view is shown and the refresh
		// indicator is completed. Its retry asks for the same page again.
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			good_home_net_null.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
		} else {
			good_home_net_null.setVisibility(View.GONE);
			RequestParams params = new RequestParams();
			// Page and row count are sent as strings, e.g. currentpage 2 becomes "2"; the row
			// count of 30 matches the page size assumed in onScroll.
			params.addQueryStringParameter("source", source);
			params.addQueryStringParameter("sort_property", "1");
			params.addQueryStringParameter("sort_direction", "1");
			params.addQueryStringParameter("page", currentpage + "");
			params.addQueryStringParameter("rows", "30");
			params.addQueryStringParameter("member_id", memberId);
			NetWorkUtils.request(mContext, params, new ProductListParser(), handler,
					"merchandiseApi/getAttentionedMerList", GETLIST_MSGID);
		}
	}

	/**
	 * 关注
	 */
	public void attend(String memid) {
		showProgress();
		RequestParams params = new RequestParams();
		// The followed member is sent as a body parameter; the reply arrives as ATTEND_MSGID.
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), handler, "memberApi/saveMemAttention", ATTEND_MSGID);
	}

	/**
	 * 取消关注
	 */
	public void cancelAttend(String memid) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sec_member_id", memid);
		NetWorkUtils
				.request(mContext, params, new PubParser(), handler, "memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);
	}

	/**
	 * 收藏
	 * 
	 * @param productId
	 */
	public void collect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);
		NetWorkUtils.request(mContext, params, new PubParser(), handler, "memberApi/saveMemCollect", COLLECT_MSGID);
	}

	/**
	 * 取消收藏
	 * 
	 * @param productId
	 */
	public void cancelCollect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);
		NetWorkUtils.request(mContext, params, new PubParser(), handler, "memberApi/deleteMemCollect",
				CANCEL_COLLECT_MSGID);
	}

	private void showCollectCount(long lcount) {
		// The count is shown as plain text, e.g. 6L becomes "6".
		loveCount.setVisibility(View.VISIBLE);
		loveCount.setText(lcount + "");
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GETLIST_MSGID:
			if (msg.obj != null) {

				// This local shadows the data field, so the list field is written through
				// this.data below.
				PubBean data = (PubBean) msg.obj;
				if (data.isSuccess()) {
					ProductListParser.ResultReturn obj = (ProductListParser.ResultReturn) data.getData();
					if (obj != null && obj.productExtBean != null) {
						// Stored before any branch so onScroll can judge paging even from an empty
						// first page.
						totalCount = obj.productExtBean.getTotal();
						mListView.setVisibility(View.VISIBLE);
						good_home_net_null.setVisibility(View.GONE);
						// Decided by the page the server reports, not by currentpage. Page 1 with
						// a total of 0 shows the empty view fl_att in place of the list; page 1
						// with items swaps in a new adapter, and later pages are appended to the
						// current one.
						if (obj.productExtBean.getPage() == 1) {
							if (totalCount == 0) {
								login_ll.setVisibility(View.GONE);
								fl_att.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							} else {
								this.data = obj.productExtBean.getMerchandiseList();
								mbAdapter = new HomeBigImgAdapter(mContext, itemClickListener, this.data);
								mListView.setAdapter(mbAdapter);
							}
						} else {
							mbAdapter.addData(obj.productExtBean.getMerchandiseList());
							mbAdapter.notifyDataSetChanged();
						}
					}
				} else if (currentpage > 1) {
					// A refused page is asked for again by the next scroll.
					currentpage--;
				}
			} else {
				// A reply with no parsed object is only logged; currentpage is left unchanged.
				MLog.i("good_home_net_null.setVisibility(View.VISIBLE)2222;");
			}
			// The refresh indicator is completed for every reply, including failures.
			mListView.onRefreshComplete();
			// Clearing the flag lets onScroll ask for the next page once this reply has been
			// handled.
			mHasRequestedMore = false;

			break;
		case COLLECT_MSGID:// 收藏
			cancelProgress();
			if (msg.obj != null) {
				PubBean data = (PubBean) msg.obj;
				if (data.isSuccess()) {
					// Only the text is raised: with collection_number 5 the count shows 6, while
					// the bean's own number stays 5.
					updateCollectState(productBean, true);
					collectImage.setBackgroundResource(R.drawable.good_loved);
					showCollectCount(productBean.getCollection_number() + 1L);
				} else {
					// When the error message equals "40101" and a phone and password are stored, a
					// new login starts through HttpManager and its reply goes to callBack; this
					// code does not send the collect request again, and errors from login are only
					// printed.
					if ("40101".equals(data.getErrorMsg())) {
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone, pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, data.getErrorMsg());
					}
				}
			} else {
				// A null msg.obj means no parsed reply, so only a failure toast is shown.
				DialogUtils.showToast(mContext, "收藏失败");
			}
			break;
		case CANCEL_COLLECT_MSGID:// 取消收藏
			cancelProgress();
			if (msg.obj != null) {
				PubBean data = (PubBean) msg.obj;
				if (data.isSuccess()) {
					updateCollectState(productBean, false);
					collectImage.setBackgroundResource(R.drawable.good_unloved);
					// After a cancel the bean's stored number is shown unchanged, e.g. 5 stays 5.
					showCollectCount(productBean.getCollection_number());
				} else {
					if ("40101".equals(data.getErrorMsg())) {
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone, pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, data.getErrorMsg());
					}
				}
			} else {
				DialogUtils.showToast(mContext, "取消收藏失败");
			}
			break;
		case ATTEND_MSGID:// 关注
			cancelProgress();
			if (msg.obj != null) {
				PubBean data = (PubBean) msg.obj;
				if (data.isSuccess()) {
					DialogUtils.showToast(mContext, "关注成功");
					updateAttendState(productBean, true);
					// attenImage is the icon stored by the follow tap in itemClickListener.
					attenImage.setBackgroundResource(R.drawable.good_attentioned);
				} else {
					if ("40101".equals(data.getErrorMsg())) {
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone, pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, data.getErrorMsg());
					}
				}
			} else {
				DialogUtils.showToast(mContext, "关注失败");
			}
			break;
		case CANCEL_ATTEND_MSGID:// 取消关注
			cancelProgress();
			if (msg.obj != null) {
				PubBean data = (PubBean) msg.obj;
				if (data.isSuccess()) {
					DialogUtils.showToast(mContext, "关注已取消");
					updateAttendState(productBean, false);
					attenImage.setBackgroundResource(R.drawable.good_no_attention);
				} else {
					if ("40101".equals(data.getErrorMsg())) {
						if (phone != null && pass != null) {
							try {
								new HttpManager(mContext, this).login(phone, pass);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						DialogUtils.showToast(mContext, data.getErrorMsg());
					}
				}
			} else {
				DialogUtils.showToast(mContext, "取消关注失败");
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage too, which does nothing for a
		// plain Handler.
		return false;
	}

	/**
	 * 更新关注状态
	 * 
	 * @param currentBean
	 * @param flag
	 */
	private void updateAttendState(ProductBean currentBean, boolean flag) {
		// Reads the adapter's current list, which a page-1 reply may have replaced since the tap.
		if (mbAdapter.getData() != null) {
			for (int i = 0; i < mbAdapter.getData().size(); i++) {
				// Entries match by member id, and every item from the same member is updated.
				if (mbAdapter.getData().get(i).getMember_id().equals(currentBean.getMember_id())) {
					mbAdapter.getData().get(i).setAttentioned(flag);
				}
			}
		}
	}

	/**
	 * 更新收藏状态
	 * 
	 * @param beane
	 * @param flag
	 */
	private void updateCollectState(ProductBean beane, boolean flag) {
		if (mbAdapter.getData() != null) {
			for (int i = 0; i < mbAdapter.getData().size(); i++) {
				// Unlike updateAttendState, this stops at the first item with the same mer_id, so
				// only that entry changes.
				if (mbAdapter.getData().get(i).getMer_id().equals(beane.getMer_id())) {
					mbAdapter.getData().get(i).setCollected(flag);
					return;
				}
			}
		}
	}

	/**
	 * The flag selects the action: 1 collect, 2 comment, 3 share, 4 follow, 5 profile. Actions 1
	 * to 4 need a stored member id and otherwise open the login screen by intent action, while 5
	 * works without login. position indexes the adapter's current list.
	 */
	private HomeLvOnClickListener itemClickListener = new HomeLvOnClickListener() {
		public void itemClick(View view, ImageView loveImage, TextView loveCountV, int position, int flag) {
			productBean = mbAdapter.getData().get(position);
			switch (flag) {
			case 1:// 收藏
				if (memberId != null) {
					// The tapped views are kept so that the collect reply can change this item's
					// heart and count.
					collectImage = loveImage;
					loveCount = loveCountV;
					if (!productBean.isCollected()) {
						collect(productBean.getMer_id());
					} else {
						cancelCollect(productBean.getMer_id());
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
					attenImage = loveImage;
					if (!productBean.isAttentioned()) {
						attend(productBean.getMember_id());
					} else {
						cancelAttend(productBean.getMember_id());
					}
				} else {
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;
			case 5:// 个人主页
				Log.e(TAG, "position:" + position);
				Intent intent = new Intent(getActivity(), TaProfileActivity.class);
				intent.putExtra("member_id", productBean.getMember_id());
				// The follow state is passed as the string "1" or "0".
				if (productBean.isAttentioned()) {
					intent.putExtra("is_attention", "1");
				} else {
					intent.putExtra("is_attention", "0");
				}
				startActivity(intent);
				break;
			}

		};
	};

	/**
	 * Set only by the follow tap; the follow and unfollow replies change its background.
	 */
	private ImageView attenImage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.followLoginBtn:
			Intent intent = new Intent("com.valvora.home.LoginActivity");
			// Started for a result so onActivityResult can match ATTENT_REQUEST_CODE.
			startActivityForResult(intent, ATTENT_REQUEST_CODE);
			break;
		case R.id.backView:
			Log.d(TAG, "backTitleIv");
			break;
		case R.id.onloading:
			// The retry asks again for the current page.
			loadData();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the comment list for the last tapped product's mer_id, and does nothing when no item
	 * has been tapped.
	 */
	private void comment() {
		if (productBean != null) {
			Intent intent = new Intent("com.valvora.home.CommentListActivity");
			intent.putExtra("mer_id", productBean.getMer_id());
			startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private boolean mHasRequestedMore;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
			// Example: firstVisibleItem 20 with 10 visible of 30 gives lastInScreen 30, so the end
			// is reached; with currentpage 1 and totalCount 45, 30 < 45 allows page 2, after which
			// 60 < 45 stops paging.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			boolean reachedEnd = lastInScreen >= totalItemCount;
			// 每页 30 条，未取完时才加载下一页
			boolean avalableMore = currentpage * 30 < totalCount;
			if (reachedEnd && avalableMore) {
				// The flag blocks further page requests until the list reply arrives.
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}

	}

	private void onLoadMoreItems() {
		// Raised before the request so it asks for the next page; handleMessage lowers it again if
		// that page is refused.
		currentpage++;
		loadData();
	}

	private void share() {
		if (productBean != null) {
			final String[] share_content = ShareUtils.getShareContent(mContext, productBean);
			// Index 2 of the share content gets "-detail" appended; each platform callback below
			// shares this same array under the title "好闲置" with type 4.
			share_content[2] += "-detail";
			DialogUtils.showDialog(getActivity(), R.layout.good_share_plat, 2,
					null, new BaseExecuteable() {
						public void executeWeixin() {
							super.executeWeixin();
							ShareUtils.shareToWeixin(getActivity(), share_content, "好闲置", 4);
						};

						public void executeWeixinFriendShip() {
							super.executeWeixinFriendShip();
							ShareUtils.shareToWeixinFriendcircle(getActivity(), share_content, "好闲置", 4);
						};

						public void executeQQ(String callBackMsg) {
							super.executeQQ(callBackMsg);
							ShareUtils.shareToTencent(getActivity(), share_content, "好闲置", 4);
						};

						public void executeSina(String callBackMsg) {
							super.executeSina(callBackMsg);
							ShareUtils.shareToSinaWeibo(getActivity(), share_content, HomeActivity.mWeiboShareAPI,
									HomeActivity.mSsoHandler, HomeActivity.mWeiboAuth, "好闲置", 4);
						};
					});
		}
	}

	/**
	 * A page-1 list reply replaces this adapter, so a reference held by a caller can go out of
	 * date.
	 */
	public HomeBigImgAdapter getMbAdapter() {
		return mbAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the prompts are hidden and memberId is read again; the list
		// itself is loaded by onResume, which runs after this and loads once while fist is false.
		if (requestCode == ATTENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			login_ll.setVisibility(View.GONE);
			fl_att.setVisibility(View.GONE);
			memberId = SharedprefUtil.get(mContext, "user_member_id_key", null);
			Log.e(TAG, "==onActivityResult==memberId:" + memberId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void callBack(PubBean data, int flag) {
		// Receives the reply to the re-login started in handleMessage; on success the returned
		// member and token bean is saved through LoginUtils, while the phone, pass and memberId
		// fields are not read again here.
		MemberInfoParser.Result obj = (MemberInfoParser.Result) data.getData();
		if (data.isSuccess()) {
			LoginUtils.saveUser(mContext, obj.memberAndTokenBean);
		}
	}

}
