/*
 * Adapts a list of LogisticsBean into rows of two texts: the step's text and its time. Each
 * getView reads the entry live from the list.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.LogisticsBean;

import java.util.ArrayList;

/**
 * The tracking steps of a shipment: each row the step's text and its time. A missing list shows
 * no rows.
 */
public class LogisInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<LogisticsBean> datas;

	public LogisInfoAdapter(Context context, ArrayList<LogisticsBean> datas) {
		// Swapping null for an empty list lets getCount return 0 instead of throwing. A non-null
		// list is kept by reference, so later changes to it appear after notifyDataSetChanged.
		this.datas = datas != null ? datas : new ArrayList<LogisticsBean>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detaillist_item, null);
		}
		// There is no ViewHolder here, so both texts are looked up with findViewById on every
		// bind, including reused rows.
		LogisticsBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.logis_tv)).setText(bean.getContext());
		((TextView) convertView.findViewById(R.id.logis_time)).setText(bean.getFtime());
		return convertView;
	}
}
