/*
 * Binds a list of member coupons to rows showing the face value, the minimum spend, the title and
 * the end of validity, with an arrow image shown for some coupon types. setData swaps in a new
 * list and refreshes. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.MemCoupon;
import com.valvora.util.Arith;

import java.util.List;

public class MyCoupons_WSY_Adapter extends BaseAdapter {

	private Context context;
	private List<MemCoupon> memCouponList;

	public MyCoupons_WSY_Adapter(Context context,
			List<MemCoupon> memCouponList) {
		this.context = context;
		this.memCouponList = memCouponList;
	}

	/**
	 * The list is replaced by reference, not copied, so later changes by the caller appear at the
	 * next refresh.
	 */
	public void setData(List<MemCoupon> memCouponList) {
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
		// A fresh row stores its looked-up children in the tag; a recycled row reads them back and
		// skips findViewById.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_myquan_listview_wsy_item, null);
			vh = new ViewHolder();
			vh.item_price_tv = (TextView) view.findViewById(R.id.item_price_tv);
			vh.item_type_tv = (TextView) view.findViewById(R.id.item_type_tv);
			vh.item_keyong_tv = (TextView) view
					.findViewById(R.id.item_keyong_tv);
			vh.item_youxiangqi_tv = (TextView) view
					.findViewById(R.id.item_youxiangqi_tv);
			vh.item_right_iv = (ImageView) view
					.findViewById(R.id.item_right_iv);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		MemCoupon memCoupon = memCouponList.get(position);
		vh.item_price_tv.setText(Arith.subZeroAndDot(""+memCoupon.getDenomination()));
		// Every branch sets visibility, so a recycled row never keeps the arrow state of the
		// coupon it showed before. The arrow shows only for types other than "0" and "1",
		// including null.
		if ("0".equals(memCoupon.getType())) {
			vh.item_right_iv.setVisibility(View.GONE);
		}else if ("1".equals(memCoupon.getType())) {
			vh.item_right_iv.setVisibility(View.GONE);
		}else {
			vh.item_right_iv.setVisibility(View.VISIBLE);
		}
		// Reads as "usable when spending reaches X yuan", with the quota formatted the same way as
		// the face value.
		vh.item_keyong_tv.setText("满"+Arith.subZeroAndDot(""+memCoupon.getUse_quota())+"元可用");
		vh.item_type_tv.setText(memCoupon.getTitle());	
		vh.item_youxiangqi_tv.setText("有效期至："+memCoupon.getUse_end());
		
		return view;
	}
	
	/**
	 * Holds the children found once per inflated row.
	 */
	public class ViewHolder {
		public TextView item_price_tv;
		public TextView item_type_tv;
		public TextView item_keyong_tv;
		public TextView item_youxiangqi_tv;
		public ImageView item_right_iv;
	}

}
