/*
 * Lists a buyer's orders, each row with image, status name, seller, title, payable amount and
 * shipping price, and shows or hides the bottom action, logistics and delete buttons by status
 * code. addData, clear and getData act on the same list the rows are drawn from. A pay tap posts
 * message 1001 with the order to the handler. A remind-shipment tap sends an HTTP request whose
 * result returns to callBack. Confirm-receipt and delete go to the BuyingFragment. Logistics opens
 * LogisInfoActivity with the order id, and the chat button opens a conversation with the seller.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.OrderInfoBean;
import com.valvora.fragment.BuyingFragment;
import com.valvora.home.LogisInfoActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.StringUtils;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuyingAdapter extends BaseAdapter {
	private ArrayList<OrderInfoBean> data;
	private final LayoutInflater mLayoutInflater;
	private Activity context;
	private ViewHolder viewHolder;
	private BuyingFragment mFragment;
	Handler handler;

	public BuyingAdapter(Context context, Fragment fragment,
			ArrayList<OrderInfoBean> data,Handler handler) {
		mLayoutInflater = LayoutInflater.from(context);
		// The context is cast first, so if that cast fails mFragment is never set; data and
		// handler are assigned after the try in any case.
		try {
			this.context = (Activity) context;
			mFragment = (BuyingFragment) fragment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.data = data;
		this.handler = handler;
	}

	/**
	 * A null or empty list leaves the data as it is, but the view is still told to refresh.
	 */
	public void addData(List<OrderInfoBean> data) {
		if (data != null && data.size() > 0) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	public ArrayList<OrderInfoBean> getData() {
		return data;
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, and the local holder hides the viewHolder field.
		View view = mLayoutInflater.inflate(R.layout.buying_item, null);
		ViewHolder  viewHolder = new ViewHolder();

		viewHolder.buyingIconIv = (ImageView) view
				.findViewById(R.id.buyingIconIv);

		viewHolder.statusTv = (TextView) view.findViewById(R.id.statusTv);
		viewHolder.sellerTv = (TextView) view.findViewById(R.id.sellerTv);
		viewHolder.titleTv = (TextView) view.findViewById(R.id.titleTv);
		viewHolder.salePriTv = (TextView) view.findViewById(R.id.salePriTv);
		viewHolder.express_priceTv = (TextView) view
				.findViewById(R.id.express_priceTv);

		viewHolder.statusBottomTv = (TextView) view
				.findViewById(R.id.statusBottomTv);
		viewHolder.check_logisTv = (TextView) view
				.findViewById(R.id.check_logisTv);
		viewHolder.delete_tv = (TextView) view.findViewById(R.id.delete_tv);
		viewHolder.slmj_tv = (TextView) view.findViewById(R.id.slmj_tv);

		final OrderInfoBean bean = data.get(position);
		// The tag holds the plain image URL, while the loaded URL has "-big" appended.
		viewHolder.buyingIconIv.setTag(bean.getFirst_img());
		ImageLoader
				.getInstance()
				.displayImage(
						bean.getFirst_img() + "-big",
						viewHolder.buyingIconIv,
						OptionUtils.getImageOptions(
								R.drawable.releasing_default_icon,
								Util.dp2px(context, 0f), 1));

		viewHolder.statusTv.setText(Util.getStatusName(context,
				bean.getStatus()));
		viewHolder.sellerTv.setText(bean.getSeller_name());
		viewHolder.titleTv.setText(bean.getMer_title());
		viewHolder.salePriTv.setText(Util.getPriceString(bean
				.getAmount_payable()));

		viewHolder.express_priceTv.setText(String.format(context
				.getResources().getString(R.string.express_price_promt),
				bean.getExpress_price()));

		// With no bottom label the button is hidden and gets no listener; the status chain below
		// can set its visibility again.
		if (Util.getStatusBottomName(context, bean.getStatus()) == null) {
			viewHolder.statusBottomTv.setVisibility(View.GONE);
		} else {
			viewHolder.statusBottomTv.setText(Util.getStatusBottomName(context,
					bean.getStatus()));
			viewHolder.statusBottomTv.setClickable(true);
			viewHolder.statusBottomTv.setOnClickListener(new ClickListener(
					position, bean.getStatus()));
		}

		// Visibility by code: bottom action for 0 to 2, logistics for 2 and 3, delete for 3 and
		// for any code outside 0 to 4.
		if ("0".equals(bean.getStatus())) {//待付款
			viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
			viewHolder.check_logisTv.setVisibility(View.GONE);
			viewHolder.delete_tv.setVisibility(View.GONE);

		} else if ("1".equals(bean.getStatus())) {//待发货

			viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
			viewHolder.check_logisTv.setVisibility(View.GONE);
			viewHolder.delete_tv.setVisibility(View.GONE);
		} else if ("2".equals(bean.getStatus())) {//待收货
			viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
			viewHolder.check_logisTv.setVisibility(View.VISIBLE);
			viewHolder.delete_tv.setVisibility(View.GONE);
			viewHolder.check_logisTv.setClickable(true);
			viewHolder.check_logisTv.setOnClickListener(new ClickListener(position,
					bean.getStatus()));
		} else if ("3".equals(bean.getStatus())) {//待评价
			viewHolder.statusBottomTv.setVisibility(View.GONE);
			viewHolder.check_logisTv.setVisibility(View.VISIBLE);
			viewHolder.delete_tv.setVisibility(View.VISIBLE);
			viewHolder.check_logisTv.setClickable(true);
			viewHolder.check_logisTv.setOnClickListener(new ClickListener(position,
					bean.getStatus()));
		} else if("4".equals(bean.getStatus())){//已评价
			viewHolder.statusBottomTv.setVisibility(View.GONE);
			viewHolder.check_logisTv.setVisibility(View.GONE);
			viewHolder.delete_tv.setVisibility(View.GONE);
		} else {
			viewHolder.statusBottomTv.setVisibility(View.GONE);
			viewHolder.check_logisTv.setVisibility(View.GONE);
			viewHolder.delete_tv.setVisibility(View.VISIBLE);
		}

		// The delete listener is attached on every row, but the button is visible only where the
		// status chain shows it; isFastDoubleClick drops repeated taps.
		viewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TimeCommonUtils.isFastDoubleClick())
					mFragment.deleteOrderId(bean.getOrder_id());
			}
		});

		// slmj_tv gets no visibility change here, so every row can open a chat with the seller's
		// id and name.
		viewHolder.slmj_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TimeCommonUtils.isFastDoubleClick())
					CCPAppManager.startChattingAction(context,
							bean.getSeller_id(), (bean.getSeller_name()));
			}
		});

		return view;
	}

	private class ViewHolder {

		private ImageView buyingIconIv;
		private TextView statusTv;
		private TextView sellerTv;
		private TextView titleTv;
		private TextView salePriTv;
		private TextView express_priceTv;
		private TextView statusBottomTv;
		private TextView check_logisTv;
		private TextView delete_tv;
		private TextView slmj_tv;
	}

	/**
	 * 点击事件
	 */
	public class ClickListener implements View.OnClickListener, HttpManager.CallBack {

		private int mPosition;
		private String mStatus;

		/**
		 * 初始化点击监听
		 * 
		 * @param position
		 * @param status
		 */
		public ClickListener(int position, String status) {
			mPosition = position;
			mStatus = status;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The order is read from data by the stored position when the click happens, not when
			// the row was bound.
			switch (v.getId()) {
			case R.id.check_logisTv:// 查看物流
				intent.setClass(context, LogisInfoActivity.class);
				intent.putExtra("order_id", data.get(mPosition).getOrder_id());
				context.startActivity(intent);
				break;
			case R.id.statusBottomTv:// 状态按钮
															
				// A null or empty status does nothing.
				if (mStatus == null || "".equals(mStatus)) {
					return;
				}
				if ("0".equals(mStatus)) {// 待付款
					// The handler receives what 1001 with the order stored as Serializable under
					// the key "OrderInfoBean".
					Message m0  = new Message();
					m0.what = 1001;
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderInfoBean", data.get(mPosition));
					m0.setData(bundle);
					handler.sendMessage(m0);
				} else if ("1".equals(mStatus)) {// 待发货(提醒发货)

					// This listener is passed as the HTTP callback, so the reply arrives in
					// callBack below.
					HttpManager httpManager = new HttpManager(context, this);
					httpManager.remindDelivery(data.get(mPosition)
							.getOrder_id());

				} else if ("2".equals(mStatus)) {// 待收货(点击确认收货)

					mFragment.conReceipt(data.get(mPosition).getOrder_id());

				} 

				break;
			}
		}

		@Override
		public void callBack(PubBean pubBean, int actionId) {
			// Replies with any action id other than 49 are ignored; a failure shows a toast only
			// when the error message is not empty.
			if (actionId == 49) {
				if (pubBean.isSuccess()) {
					Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
				} else {
					if (!StringUtils.isEmpty(pubBean.getErrorMsg())) {
						Toast.makeText(context, pubBean.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}

			}

		}
	}
}
