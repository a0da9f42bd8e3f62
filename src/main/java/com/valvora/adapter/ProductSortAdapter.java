/*
 * Adapts an array of sort names into one-text rows. getItem returns the name string itself, and
 * the position is the id.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;

/**
 * The sort choices of the product list, one name a row.
 */
public class ProductSortAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] sorts;

	public ProductSortAdapter(Context context, String[] sorts) {
		// Kept as given. It must not be null, because getCount reads its length; its length is the
		// row count.
		this.sorts = sorts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return sorts.length;
	}

	@Override
	public Object getItem(int position) {
		return sorts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.products_pop_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.menu_name)).setText(sorts[position]);
		return convertView;
	}
}
