/*
 * Shows orders as a paged list: loadData asks HttpManager.getOrderList for type "1" with 30 rows
 * per page, and success fills a SellingAdapter from replies with action 31. Refresh, load-more,
 * retry and onResume set currentpage and call loadData, and most of these paths show progress,
 * which success or the offline branch cancels. Tapping an order opens a refund screen or a detail
 * screen, chosen from the order's status. Deleting starts in deleteOrderId, which stores the id
 * and opens a confirm dialog, and okClick then sends deleteOrder. success for action 35 shows a
 * toast and reloads page 1.
 */
package com.valvora.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.SellingAdapter;
import com.valvora.entity.OrderInfoBean;
import com.valvora.home.ApplyRefundActivity;
import com.valvora.home.OrderDetailInfoActivity;
import com.valvora.parser.GetOrderListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.view.CustomDialog;
import com.valvora.view.UpDownRefreshListView;

import java.util.ArrayList;

public class SellingFragment extends BaseInitFragment implements
		View.OnClickListener,CustomDialog.OnCustomDialogClick {

	private static final String TAG = BuyingFragment.class.getSimpleName();
	/* 我正在卖 */
	public static final int SELL_TYPE = 1;
	/**
	 * Extra key under which SELL_TYPE, as the string "1", is passed to the order screens.
	 */
	public static final String TYPE_KEY = "type_key";

	private UpDownRefreshListView mListView;
	private ArrayList<OrderInfoBean> data = null;
	private boolean isRefresh;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;
	private SellingAdapter mAdapter;
	private String source = "0";
	private int currentpage = 1;
	private int totalCount;
	/**
	 * Empty-state view shown when page 1 comes back without orders.
	 */
	private LinearLayout no_date;

	public static SellingFragment newInstance() {
		return new SellingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String name) {
			View view = inflater.inflate(R.layout.fragment_selling, container,
					false);
			return view;
	}

	@Override
	protected void findView() {
		mListView = (UpDownRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		no_date = (LinearLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initialize() {
		if (null == data) {
			data = new ArrayList<OrderInfoBean>();
		}
		onLoadReset.setOnClickListener(this);
		if (null == mAdapter) {
			// The adapter receives this fragment as well as the list.
			mAdapter = new SellingAdapter(mContext,this, data);
		}
		mAdapter.clear();
		mListView.setAdapter(mAdapter);

		mListView.setRefreshEnable(true);
		mListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Old rows stay until the reply arrives, and success clears them when it sees
				// isRefresh. The progress shown here is cancelled by success or by the offline
				// branch of loadData.
				isRefresh = true;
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
				// The page advances before the request, and a failure steps it back, never below
				// 1.
				currentpage++;
				showProgress();
				loadData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Status "4" or "7" opens ApplyRefundActivity with is_sell true, and any other
				// status, including "0", "1" and "2", opens OrderDetailInfoActivity. Because the
				// index is position minus one, a tap at position 2 on a row with status "7" sends
				// data.get(1) to the refund screen.
				if (data.get(position - 1).getStatus().equals(String.valueOf(4))) {
					intent.setClass(getActivity(), ApplyRefundActivity.class);
					intent.putExtra("is_sell", true);
				} else if (data.get(position - 1).getStatus()
						.equals(String.valueOf(7))) {
					intent.setClass(getActivity(), ApplyRefundActivity.class);
					intent.putExtra("is_sell", true);
				} else if (data.get(position - 1).getStatus()
						.equals(String.valueOf(2))) {
					intent = new Intent(getActivity(),OrderDetailInfoActivity.class);
				} else if (data.get(position - 1).getStatus()
						.equals(String.valueOf(1))) {
					intent = new Intent(getActivity(),OrderDetailInfoActivity.class);
				} else if (data.get(position - 1).getStatus()
						.equals(String.valueOf(0))) {
					intent = new Intent(getActivity(),OrderDetailInfoActivity.class);
				} else {
					intent = new Intent(getActivity(),OrderDetailInfoActivity.class);
				}

				Log.e(TAG, "send:status:" + data.get(position - 1).getStatus());
				// Both screens get the same extras: TYPE_KEY set to "1", plus the status, order id
				// and price from the row.
				intent.putExtra(TYPE_KEY,SELL_TYPE +"");
				intent.putExtra("status", data.get(position - 1).getStatus());
				intent.putExtra("order_id", data.get(position -1).getOrder_id());
				intent.putExtra("merc_price", data.get(position -1).getMer_price());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
	public void onResume() {
		super.onResume();
		// Every resume shows progress and requests the first page again, which replaces the list.
		showProgress();
		currentpage = 1;
		loadData();
	}

	/**
	 * Click type passed to the dialog and matched in okClick to recognize the delete confirmation.
	 */
	private static final int DELETE_CLICK = 0x100;

	private void createDeleteDialog() {
		CustomDialog customDialog = new CustomDialog(getActivity(),
				getResources().getString(R.string.confirm_delete),
				getResources().getString(R.string.cancel),
				getResources().getString(R.string.comfirm), false,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {

					}
				}, this, DELETE_CLICK);
		// The dialog cannot be cancelled, so it closes only through its buttons; its cancel
		// listener is empty.
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		// Progress is cancelled for every action before the switch.
		cancelProgress();
		switch (actionId) {
		case 31:
			// A pending refresh clears the old rows here, so the fresh page replaces them.
			if (isRefresh) {
				mAdapter.clear();
				mListView.onRefreshComplete();
				isRefresh = false;
			}
			if (pubBean != null && pubBean.isSuccess()) {
				GetOrderListParser.Result result = (GetOrderListParser.Result) pubBean
						.getData();
				if (null != result && null != result.orderInfoExtBean) {
					// A page 1 with orders replaces the rows and shows the list again if an empty
					// page had hidden it, and later pages append. An empty page 1 shows the empty
					// view, and an empty page of any number turns load-more off.
					if (result.orderInfoExtBean.ordersSizeIsNotZero()) {
						if (currentpage == 1) {
							mAdapter.clear();
							mListView.setVisibility(View.VISIBLE);
							no_date.setVisibility(View.GONE);
						}
						totalCount = result.orderInfoExtBean.getTotal();
						Log.e(TAG, "===orderInfoExtBean===size:"
								+ result.orderInfoExtBean.getOrders().size());
						mAdapter.addData(result.orderInfoExtBean.getOrders());
					} else {
						if (currentpage == 1) {
							mListView.setVisibility(View.GONE);
							no_date.setVisibility(View.VISIBLE);
						}
						mListView.setMoreEnable(false);
					}
					// Both indicators are ended because the reply may answer either a refresh or a
					// load-more.
					mListView.onRefreshComplete();
					mListView.onMoreComplete();
				}
			} else {
				// A refused or null reply undoes the page step and shows the network overlay, so
				// after a failure at page 3 the next load-more asks for page 3 again.
				if (currentpage > 1) {
					currentpage--;
				}
				mListView.onMoreComplete();
				good_home_net_null.setVisibility(View.VISIBLE);
			}

			break;
		case 35:
			Toast.makeText(getActivity(), "删除成功", 0).show();
			// reload from the first page so the list is replaced, not appended to
			currentpage = 1;
			loadData();
			break;

		default:
			break;
		}
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		super.callBack(pubBean, actionId);
		// The base callback passes only successful replies on; a refused page goes to success()
		// as well, so the list is released.
		if (actionId == 31 && !pubBean.isSuccess()) {
			success(pubBean, actionId);
		}
	}

	public void loadData() {
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			cancelProgress();
			// The pending refresh flag is dropped here because no reply will arrive to consume it.
			// Progress and both indicators end, the page step is undone and the overlay is shown.
			isRefresh = false;
			mListView.onRefreshComplete();
			mListView.onMoreComplete();
			if (currentpage > 1) {
				currentpage--;
			}
			good_home_net_null.setVisibility(View.VISIBLE);
		} else {
			good_home_net_null.setVisibility(View.GONE);
			// Requests orders with type "1", page currentpage and 30 rows.
			new HttpManager(getActivity(), this).getOrderList(1 + "",
					currentpage, 30);
		}
	}

	/**
	 * Written by deleteOrderId and read by okClick, so okClick deletes whichever id was stored
	 * last.
	 */
	private String deleteOrderId;

	/**
	 * Deletion starts here: the id is stored, then the confirmation is shown, and no request is
	 * sent until okClick.
	 */
	public void deleteOrderId(String order_id) {
		deleteOrderId = order_id;
		createDeleteDialog();

	}

	@Override
	public void okClick(int type_click) {
		switch (type_click) {
		case DELETE_CLICK:
			// Sends the delete with type "1" and the stored id.
			new HttpManager(getActivity(), this).deleteOrder(1 + "",
					deleteOrderId);
			break;
		default:
			break;
		}
	}

	@Override
	public void cancelClick(int cancelType) {
	}
}
