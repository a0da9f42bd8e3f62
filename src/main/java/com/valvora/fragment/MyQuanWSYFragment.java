/*
 * Shows a paged, pull-to-refresh list of the member's coupons requested with status 0, and opens a
 * special-subject screen when a type "2" coupon is tapped. A refresh resets page to 1 and calls
 * loadData, and reaching the list end calls loadData for the next page while page*rows is below
 * total. Responses reach handleMessage, which replaces the list when the server reports page 1 and
 * appends otherwise, then updates the tab counter, the load-more footer and the empty view.
 * onResume starts a refresh, so the views from setFindViewById and the handlers from setListener
 * must already be set by then.
 */
package com.valvora.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MyCoupons_WSY_Adapter;
import com.valvora.base.BaseFragment;
import com.valvora.entity.MemCoupon;
import com.valvora.externalBean.MemCouponExtBean;
import com.valvora.home.SpecialSubjectActivity;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MemCouponListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券-未使用
 */
public class MyQuanWSYFragment extends BaseFragment implements Handler.Callback, HttpManager.CallBack {
	
	/* ---------------数据------------------------------ */
	protected Handler handler = new Handler(this);
	private View view;
	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * Total coupon count last reported by the server; it drives both the load-more check and the
	 * counter text.
	 */
	private int total;
	/**
	 * handleMessage acts only on messages with this what value; any other value falls through to
	 * the default branch.
	 */
	private static final int GETMEMCOUPONLIST_MSGID = 33456;

		
	/* ---------------控件------------------------------ */
	private RelativeLayout nodata_layout;
	private PtrFrameLayout mPtrFrameLayout;
	private LoadMoreListViewContainer loadmore;
	private ListView mlistview;

		
	/* ---------------变量------------------------------ */
	MyCoupons_WSY_Adapter myCoupons_WSY_Adapter;
	/**
	 * Last page requested, counted from 1; the refresh, load-more and failure paths all read and
	 * change it.
	 */
	int page = 1;
	/**
	 * Page size sent with every request and used in both has-more checks.
	 */
	private int rows = 15;
	/**
	 * A page-1 response replaces this with the server's list, which is then the list handed to the
	 * adapter.
	 */
	private List<MemCoupon> memCouponList = new ArrayList<MemCoupon>();

		
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_myquan_fragment, container, false);
		
		mInflater = LayoutInflater.from(getActivity());
		mActivity=getActivity();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The 150 ms post runs the refresh after onResume returns; autoRefresh(false) leads to
		// onRefreshBegin and so to a page-1 load.
		mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);
	}
	
	@Override
	protected void setFindViewById(View view) {
		nodata_layout=(RelativeLayout)view. findViewById(R.id.nodata_layout);
		mPtrFrameLayout = (PtrFrameLayout) view. findViewById(R.id.mPtrFrameLayout);
		loadmore = (LoadMoreListViewContainer) view. findViewById(R.id.loadmore);
		mlistview=(ListView)view. findViewById(R.id.mlistview);
	}

	@Override
	protected void setListener() {
		
		//下拉刷新
		mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top; otherwise the
                // gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mlistview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            	// Resetting page also makes handleMessage's later rows*page<total check count from
            	// the first page.
            	page=1;
                loadData(page);
            }
        });
		
        
        //加载更多
		loadmore.setAutoLoadMore(true);
		loadmore.useDefaultFooter(); // 默认的加载更多 view
		loadmore.setLoadMoreHandler(new LoadMoreHandler() {
			
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Example with total 40 and rows 15: after page 1, 40-15=25>0 loads page 2; after
				// page 2, 10>0 loads page 3; after page 3, -5 stops.
				if (total -  page * rows > 0) {
					page++;
					loadData(page);//加载下一页
				}
			}
		});
		
		//列表点击
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A second tap that comes too quickly is ignored, so one tap opens one screen.
				if (!TimeCommonUtils.isFastDoubleClick()) {
					MemCoupon mc = memCouponList.get(position);
					// Only type "2" coupons respond to a tap; other types do nothing.
					if ("2".equals(mc.getType())) {// Type = 2 专场通用券
						// The target screen gets the coupon's ss_id and its title with the suffix
						// removed.
						Intent intent = new Intent(mActivity,SpecialSubjectActivity.class);
						intent.putExtra("ss_id", mc.getSs_id());
						intent.putExtra("title", mc.getTitle().replace("专场通用券", ""));
						ActivityUtils.jump(mActivity, intent);
					}
				}
			}
		});
	}
	
	@Override
	protected void setControl() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		
	}

	
	//1.获取数据
	public void loadData(int page){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("status", "0");//成员优惠券状态 0 - 未使用 1 - 已使用 2 - 已过期
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("rows", "" + rows);
		
		// The response is read back in handleMessage under GETMEMCOUPONLIST_MSGID.
		NetWorkUtils.request(mActivity, params, new MemCouponListParser(), handler, "couponApi/getMemCouponList", GETMEMCOUPONLIST_MSGID);
	}
		
		
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			//1.获取优惠券列表
			case GETMEMCOUPONLIST_MSGID:
				// A null obj skips every list update but still reaches refreshComplete, so the
				// refresh header is closed.
				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						MemCouponListParser.ResultReturn result = (MemCouponListParser.ResultReturn) pubBean.getData();
						if (result != null && result.memCouponExtBean!=null) {
							MemCouponExtBean memCouponExtBean = result.memCouponExtBean;
							total = memCouponExtBean.getTotal();
							// The counter TextView belongs to the host activity's layout, not this
							// fragment's view; the null check skips it once the fragment is
							// detached.
							if (getActivity() != null) {
								((TextView)getActivity().findViewById(R.id.wsy_tv)).setText("未使用(" + total + ")");
							}
							
							// The choice follows the page number the server returns, not the local
							// page field.
							if (memCouponExtBean.getPage() == 1) {// 如果首次加载
								memCouponList = memCouponExtBean.getMemCouponList();
								myCoupons_WSY_Adapter = new MyCoupons_WSY_Adapter(mActivity,memCouponList);
								mlistview.setAdapter(myCoupons_WSY_Adapter);
							} else {// 如果不是首次加载，则追加
								memCouponList.addAll(memCouponExtBean.getMemCouponList());
								myCoupons_WSY_Adapter.setData(memCouponList);// 刷新
							}

							// 更新加载控件的判断
							loadmore.loadMoreFinish(memCouponList.size() == 0, rows * page < total);
							
							//没有数据时显示
							if(memCouponList.size()==0){
								mPtrFrameLayout.setVisibility(View.GONE);
								nodata_layout.setVisibility(View.VISIBLE);
							}
							else{
								mPtrFrameLayout.setVisibility(View.VISIBLE);
								nodata_layout.setVisibility(View.GONE);
							}
						}
					} else {
						ToastUtil.show(mActivity, pubBean.getErrorMsg());
						// A failed next-page load steps page back so the next load-more asks for
						// the same page again; a failed page-1 refresh leaves page at 1.
						if (page > 1) {
							page--;
							// Marks the load finished with more still available, so the footer can
							// try again.
							loadmore.loadMoreFinish(false, true);
						}
					}
				}
				mPtrFrameLayout.refreshComplete();//刷新结束
				break;

			default:
				break;
		}
		// Returning true marks every message as handled, unknown ids included.
		return true;
	}
}
