/*
 * Adapts a list of CategoryBean into one-line rows. The list view asks getCount for the size, then
 * calls getView for each visible position, which inflates or reuses a row and sets its name text.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.CategoryBean;

import java.util.ArrayList;

/**
 * Top-level categories by name, over the caller's list (it refills the list and notifies).
 */
public class CateAdpater extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CategoryBean> datas;

	public CateAdpater(Context context, ArrayList<CategoryBean> datas) {
		this.datas = datas;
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
		// The position doubles as the id, so an id follows its place in the list, not the
		// category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. The name is set on every call because a recycled
		// row still shows the name it had before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.good_category_first, null);
		}
		TextView cateName = (TextView) convertView.findViewById(R.id.cate_name);
		cateName.setText(datas.get(position).getCate_name());
		return convertView;
	}
}
