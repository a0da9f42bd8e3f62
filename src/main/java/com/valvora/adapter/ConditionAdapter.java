/*
 * Adapts a list of ConditionExtBean into rows showing each condition's name, with a check mark and
 * text colour that follow its selected flag. A row tap rewrites the flags across the whole list
 * and calls notifyDataSetChanged, so every visible row is rebound from the flags. getDatas returns
 * the same list, so the caller reads the choice from it.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.ConditionExtBean;

import java.util.ArrayList;

/**
 * Single-choice list of item conditions over the caller's list; the choice is kept on each
 * ConditionExtBean. Tapping the chosen row clears it; tapping another moves the choice there.
 */
public class ConditionAdapter extends BaseAdapter {

	/**
	 * Kept to look up the colour resources for the name text.
	 */
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ConditionExtBean> datas;

	public ConditionAdapter(Context context, ArrayList<ConditionExtBean> datas) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<ConditionExtBean> getDatas() {
		return datas;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.good_filtersize_listview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ConditionExtBean itemData = datas.get(position);
		holder.titleText.setText(itemData.getBean().getQua_name());
		// Resource 0 removes the background, so an unselected row shows no check mark. Both states
		// are set because rows are recycled.
		holder.chooseImage.setBackgroundResource(itemData.isSelected() ? R.drawable.good_selected : 0);
		holder.titleText.setTextColor(context.getResources().getColor(
				itemData.isSelected() ? R.color.red_c7 : R.color.black_44));
		holder.relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is computed before all flags are cleared; otherwise this row would
				// always read as unselected. Tapping the selected row gives select=false and
				// leaves none chosen; tapping another gives true for that row only.
				boolean select = !itemData.isSelected();
				for (ConditionExtBean bean : datas) {
					bean.setSelected(false);
				}
				itemData.setSelected(select);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout relative;
		TextView titleText;
		ImageView chooseImage;

		ViewHolder(View view) {
			relative = (RelativeLayout) view.findViewById(R.id.relative);
			titleText = (TextView) view.findViewById(R.id.titleTextView);
			chooseImage = (ImageView) view.findViewById(R.id.choosed_image);
		}
	}
}
