/*
 * Shows the commodities of a points shop. Each row has a picture, a name, and the score it needs
 * followed by a per-points unit string. Every getView inflates a new row and ignores convertView.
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
import com.valvora.entity.CommodityBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 积分商城
 * 
 */
public class IntegralShopAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommodityBean> mCommodityBeans;
	/**
	 * These three fields are overwritten on every getView, so afterwards they hold the views of
	 * the last row built. Each row keeps its own views in its layout.
	 */
	private ImageView integral_shop_item;
	private TextView integral_name_item;
	private TextView integral_tv;

	public IntegralShopAdapter(Context context,
			ArrayList<CommodityBean> mCommodityBeans) {
		this.mContext = context;
		this.mCommodityBeans = mCommodityBeans;
	}

	@Override
	public int getCount() {
		return mCommodityBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommodityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.integral_shop_item, null);

		integral_shop_item = (ImageView) layout
				.findViewById(R.id.integral_shop_item);
		integral_name_item = (TextView) layout
				.findViewById(R.id.integral_name_item);
		integral_tv = (TextView) layout.findViewById(R.id.integral_tv);

		// The picture loads through the shared ImageLoader with the releasing placeholder and a 0
		// dp value.
		ImageLoader.getInstance().displayImage(
				mCommodityBeans.get(position).getPicture_url(),
				integral_shop_item,
				OptionUtils.getImageOptions(R.drawable.releasing_default_icon,
						Util.dp2px(mContext, 0), 1));

		integral_name_item.setText(mCommodityBeans.get(position)
				.getCommodity_name());
		// The needed score becomes a string and is joined with the per_integral string, so a need
		// of 500 shows as "500" followed by that string.
		integral_tv.setText(String.valueOf(String.valueOf(mCommodityBeans.get(
				position).getNeed_score()))
				+ mContext.getResources().getString(R.string.per_integral));

		return layout;

	}
}
