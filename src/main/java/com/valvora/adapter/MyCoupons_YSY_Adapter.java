/*
 * Binds member coupons to rows of a separate item layout, showing face value, minimum spend, title
 * and expiry. getView inflates the row and caches its child views only when no row is recycled,
 * then fills them from the coupon at that position.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.MemCoupon;
import com.valvora.util.Arith;

import java.util.List;

public class MyCoupons_YSY_Adapter extends BaseAdapter {

	private Context context;
	private List<MemCoupon> memCouponList;

	public MyCoupons_YSY_Adapter(Context context, List<MemCoupon> memCouponList) {
		this.context = context;
		this.memCouponList = memCouponList;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so the list reads getCount and
	 * the rows again.
	 */
	public void setData(List<MemCoupon> memCouponList){
			this.memCouponList = memCouponList;
			notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return memCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return memCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		// The ViewHolder goes into the row's tag, so a recycled view skips the findViewById calls.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_myquan_listview_ysy_item, null);
			vh = new ViewHolder();
			vh.item_price_tv = (TextView) view.findViewById(R.id.item_price_tv);
			vh.item_type_tv = (TextView) view.findViewById(R.id.item_type_tv);
			vh.item_keyong_tv = (TextView) view
					.findViewById(R.id.item_keyong_tv);
			vh.item_youxiangqi_tv = (TextView) view
					.findViewById(R.id.item_youxiangqi_tv);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		
		// Each bind sets all four fields, so a recycled row keeps nothing from its previous
		// coupon.
		MemCoupon memCoupon = memCouponList.get(position);
		vh.item_price_tv.setText(""+Arith.subZeroAndDot(""+memCoupon.getDenomination()));		
		// Numbers are turned into text before Arith.subZeroAndDot; the label reads "usable when
		// spending reaches X yuan".
		vh.item_keyong_tv.setText("满"+Arith.subZeroAndDot(""+memCoupon.getUse_quota())+"元可用");
		vh.item_type_tv.setText(memCoupon.getTitle());		
		vh.item_youxiangqi_tv.setText("有效期至："+memCoupon.getUse_end());
		
		return view;
	}
	
	/**
	 * Child views found once per inflated row.
	 */
	public class ViewHolder {
		public TextView item_price_tv;
		public TextView item_type_tv;
		public TextView item_keyong_tv;
		public TextView item_youxiangqi_tv;
	}

}
