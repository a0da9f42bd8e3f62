/*
 * Adapts a list of CategoryBean into grid cells that show the category name. Each cell is inflated
 * once and reused; getCount and getItem read the list live.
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
 * The home screen's grid of main categories, by name; getItem gives the CategoryBean.
 */
public class HomeGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CategoryBean> datas;

	public HomeGridAdapter(Context context, ArrayList<CategoryBean> datas) {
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
		// The position serves as the id, so a cell's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. The name is set on every call because a reused cell
		// still holds the name of an earlier position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
		}
		TextView cateName = (TextView) convertView.findViewById(R.id.name_tv);
		cateName.setText(datas.get(position).getCate_name());
		return convertView;
	}
}
