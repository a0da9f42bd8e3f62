/*
 * Builds rows for merchandise the user has asked for, each from a ParticipateMerchandiseBean in a
 * list the caller owns. A row shows the item image, title, a fixed shipping line and a status
 * label. It keeps the same add, clear and fresh-inflate pattern as MyShareAdapter, and it sets no
 * click handling.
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
import com.valvora.entity.ParticipateMerchandiseBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ParticipateAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept by reference, so changes on either side are shared.
	 */
	private ArrayList<ParticipateMerchandiseBean> data;
	private final LayoutInflater mLayoutInflater;
	private Context context;
	private ViewHolder viewHolder;

	public ParticipateAdapter(Context context,
			ArrayList<ParticipateMerchandiseBean> data) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}

	/**
	 * A null or empty list adds nothing, but the view is refreshed anyway.
	 */
	public void addData(List<ParticipateMerchandiseBean> list) {
		if (list != null && list.size() > 0) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public ArrayList<ParticipateMerchandiseBean> getData() {
		return data;
	}

	/**
	 * Empties the list without notifying, so the old rows stay on screen until the next refresh.
	 */
	public void clear() {
		data.clear();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state from earlier
		// rows carries over.
		convertView = mLayoutInflater.inflate(R.layout.item_participate, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.shareIconIv = (ImageView) convertView
				.findViewById(R.id.shareIconIv);
		viewHolder.statusTv = (TextView) convertView
				.findViewById(R.id.statusTv);
		viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
		viewHolder.express_tv = (TextView) convertView
				.findViewById(R.id.express_tv);
		ParticipateMerchandiseBean participateMerchandiseBean = data
				.get(position);
		viewHolder.shareIconIv.setTag(participateMerchandiseBean.getFirst_img());
		ImageLoader.getInstance().displayImage(
				participateMerchandiseBean.getFirst_img() + "-big",
				viewHolder.shareIconIv,
				OptionUtils.getImageOptions(R.drawable.releasing_default_icon,
						Util.dp2px(context, 0), 1)); // 显示图片

		// Once the item is sent (isSendToWP true), selected "1" reads as obtained and "0" as not
		// obtained, and any other value leaves statusTv as inflated. getSelected() must not be
		// null for sent items, since equals is called on it. Items not yet sent show "requesting".
		if (participateMerchandiseBean.isSendToWP()
				&& participateMerchandiseBean.getSelected().equals("1")) {
			viewHolder.statusTv.setText("已获得");
		} else if (participateMerchandiseBean.isSendToWP()
				&& participateMerchandiseBean.getSelected().equals("0")) {
			viewHolder.statusTv.setText("未获得");
		} else if (!participateMerchandiseBean.isSendToWP()) {
			viewHolder.statusTv.setText("请求中");
		}
		viewHolder.titleTv.setText(participateMerchandiseBean.getTitle());
		viewHolder.express_tv.setText("免费送了/运费到付");
		return convertView;
	}

	private class ViewHolder {
		private ImageView shareIconIv;
		private TextView statusTv;
		private TextView titleTv;
		private TextView express_tv;
	}
}
