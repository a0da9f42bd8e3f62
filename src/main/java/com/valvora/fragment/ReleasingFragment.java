/*
 * Lists merchandise from "merchandiseApi/getMerchandiseList" for the member id saved in shared
 * preferences, 30 rows per page, through NetWorkUtils, with replies delivered to this fragment as
 * Handler messages. initialize shows progress and asks for page 1, and refresh, load-more and the
 * retry text call loadData with currentpage either set to 1 or advanced by one. handleMessage
 * takes each list reply: it clears old rows on a pending refresh and appends new ones, and on
 * empty or failed pages it switches views and steps currentpage back. A second path runs through
 * HttpManager, where the adapter's item callback sends baoguang for one mer_id and success handles
 * action 68 by reloading page 1 or showing the error in a dialog.
 */
package com.valvora.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.ReleasingAdapter;
import com.valvora.entity.ProductBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.home.PubSaleActivity;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.ProductListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.ReleasingClickListener;
import com.valvora.util.SharedprefUtil;
import com.valvora.view.UpDownRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class ReleasingFragment extends BaseInitFragment implements
		View.OnClickListener, Handler.Callback {
	private static final String TAG = ReleasingFragment.class.getSimpleName();
	private UpDownRefreshListView mListView;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;
	private boolean isRefresh;
	private LinearLayout no_data;
	private Button go_sell;

	private ReleasingAdapter mAdapter;
	private ArrayList<ProductBean> data = null;
	/**
	 * Built with this fragment as its Handler.Callback, so posted list replies arrive in
	 * handleMessage on the looper of the thread that created the fragment.
	 */
	protected Handler handler = new Handler(this);
	/**
	 * Message id passed with the list request; handleMessage acts only on messages that carry it.
	 */
	private static final int GETLIST_MSGID = 0x1000;
	private int totalCount;
	/**
	 * Sent as the "source" query parameter on every list request.
	 */
	private String source = "0";
	private int currentpage =1;
	
	/**
	 * Adapter rows report taps here, and each tap sends baoguang for that row's mer_id.
	 */
	private ReleasingClickListener clickListener = new ReleasingClickListener() {
		
		@Override
		public void itemClick(ProductBean bean) {
			baoguang(bean.getMer_id());
		}
	};

	public static ReleasingFragment newInstance() {
		return new ReleasingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String name) {
		View view = inflater.inflate(R.layout.fragment_releasing, container,
				false);
		return view;
	}

	@Override
	protected void findView() {
		mListView = (UpDownRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		go_sell = (Button) findViewById(R.id.go_sell);
		go_sell.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		if (null == data) {
			data = new ArrayList<ProductBean>();
		}
		onLoadReset.setOnClickListener(this);
		if (null == mAdapter) {
			mAdapter = new ReleasingAdapter(mContext, data, clickListener);
		}
		// The request starts before the adapter is attached; handleMessage handles the reply and
		// clears the progress shown here.
		mAdapter.clear();
		showProgress();
		loadData();
		mListView.setAdapter(mAdapter);

		mListView.setRefreshEnable(true);
		mListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Old rows are kept until the reply arrives, and handleMessage clears them when
				// isRefresh is set. Load-more is switched back on because an empty page turns it
				// off.
				isRefresh = true;
				mListView.setMoreEnable(true);
				currentpage = 1;
				loadData();
			}
		});
		mListView.setMoreEnable(true);
	
		mListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {

			@Override
			public void onMore() {
				// The page advances before the request, and a failed or offline load steps it
				// back, never below 1.
				currentpage ++;
				loadData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

				Intent intent = new Intent(mContext,ProductDetailActivity.class);
				// A tap at position n reads data.get(n - 1); mer_id is passed as a string, and the
				// row's own source goes with it.
				intent.putExtra("product_id", data.get(position-1).getMer_id()+"");
				intent.putExtra("source", data.get(position-1).getSource());
				ActivityUtils.jump(mContext, intent);
			
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_sell:
			
			Intent intent = new Intent(mContext, PubSaleActivity.class);
			// Opens the sale screen with type 0.
			intent.putExtra("type", 0);
			ActivityUtils.jump(mContext, intent);
			break;
		case R.id.onloading:
			isRefresh = true;
			currentpage = 1;
			loadData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 68:
			// On success the server message is shown in a toast and the list reloads from page 1
			// as a refresh, so the current rows are cleared when the reply arrives. Otherwise the
			// message is shown in a one-button dialog.
			if(pubBean.isSuccess()){
				Toast.makeText(getActivity(), pubBean.getErrorMsg(), 0).show();
				isRefresh = true;
				currentpage = 1;
				loadData();
			}else{
				priceTips(pubBean.getErrorMsg());
			}
			break;
		default:
			break;
		}
	}

	public void loadData() {

		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			// When offline, the progress and both list indicators are ended, the network overlay
			// is shown and the page step is undone; no request is made.
			cancelProgress();
			good_home_net_null.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
			mListView.onMoreComplete();
			if (currentpage > 1) {
				currentpage--;
			}
		} else {
			good_home_net_null.setVisibility(View.GONE);

			RequestParams params = new RequestParams();
			// The query carries source, page, 30 rows, type "1" and the stored member id, or an
			// empty string when none is saved. Sort property and direction travel as body
			// parameters.
			params.addQueryStringParameter("source", source);
			params.addQueryStringParameter("page", currentpage+"");
			params.addQueryStringParameter("rows", 30+"");
			params.addQueryStringParameter("type", "1");
			params.addQueryStringParameter("member_id", SharedprefUtil.get(getActivity(), "user_member_id_key", ""));
			params.addBodyParameter("sort_property", "1");
			params.addBodyParameter("sort_direction", "1");
			
			NetWorkUtils.request(mContext, params, new ProductListParser(), handler, "merchandiseApi/getMerchandiseList", GETLIST_MSGID);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
			// Progress is cancelled for every message before its id is checked.
			cancelProgress();
		switch (msg.what) {
		case GETLIST_MSGID:
			if(isRefresh){
				mAdapter.clear();
				mListView.onRefreshComplete();
				isRefresh = false;
			}
			if (null != msg.obj) {
				PubBean pb = (PubBean) msg.obj;
				if (pb.isSuccess()) {
					ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) pb.getData();
					if (null != result && null != result.productExtBean) {
						// Rows on page 1 replace what the adapter holds, and later pages append.
						// An empty page 1 hides the list behind the no-data view, and an empty
						// page of any number stops further load-more.
						if (result.productExtBean.merchSizeIsNotZero()) {
							if (currentpage == 1) {
								mAdapter.clear();
							}
							Log.e(TAG, "size:"+result.productExtBean.getMerchandiseList().size());
							totalCount = result.productExtBean.getTotal();
							mAdapter.addData(result.productExtBean.getMerchandiseList());

							mListView.onRefreshComplete();
							mListView.onMoreComplete();
						} else {
							if (currentpage == 1) {
								mListView.setVisibility(View.GONE);
								no_data.setVisibility(View.VISIBLE);
							}
							mListView.setMoreEnable(false);
						}

						mListView.onRefreshComplete();
						mListView.onMoreComplete();
					}
				} else {

					// A refused reply or a null message body shows the network overlay and steps
					// the page back, so a failure at page 2 returns to 1 and the next load-more
					// asks for page 2 again.
					good_home_net_null.setVisibility(View.VISIBLE);
					mListView.onMoreComplete();
					if (currentpage > 1) {
						currentpage--;
					}
				}

			} else {
				good_home_net_null.setVisibility(View.VISIBLE);
				mListView.onMoreComplete();
				if (currentpage > 1) {
					currentpage--;
				}
			}
			break;

		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
	/**
	 * Sends one baoguang request through HttpManager, with this fragment receiving its reply.
	 */
	public void baoguang(String mer_id) {
		new HttpManager(getActivity(), this).baoguang(mer_id);
	}
	
	private void priceTips(String string) {
		// The dialog's single button only dismisses it, and no reload follows a refusal.
		createOneBtnDialog(string, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		});
	}
}
