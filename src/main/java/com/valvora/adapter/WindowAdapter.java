/*
 * Shows a list of SpecialSubjectItem entries as rows of the special_subject_window layout, each
 * with an image, a title, the sale price and the original price struck through. The constructor
 * keeps the given list itself, and getCount, getItem and getView all read that same list by
 * position.
 */
package com.valvora.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.SpecialSubjectItem;
import com.valvora.util.Options;
import com.valvora.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WindowAdapter extends BaseAdapter {
	private Context context;
	private List<SpecialSubjectItem> list;

	public WindowAdapter(Context context, List<SpecialSubjectItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, or the first call throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it moves when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its child views looked up; a recycled row gets its
		// ViewHolder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.special_subject_window, parent, false);
			holder = new ViewHolder();
			holder.pro_image = (SelectableRoundedImageView) convertView.findViewById(R.id.pro_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			holder.curPriceText = (TextView) convertView.findViewById(R.id.curPriceText);
			holder.oriPriceText = (TextView) convertView.findViewById(R.id.oriPriceText);
			// The strike-through flag is set once, when the row is created, and the paint keeps it
			// when the row is reused.
			holder.oriPriceText.getPaint().setFlags(holder.oriPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialSubjectItem product = list.get(position);
		// A null entry skips binding, so the row keeps whatever its recycled view last showed.
		if (product != null) {
			ImageLoader.getInstance().displayImage(product.getWindow_image_url(), holder.pro_image, Options.getListOptions());
			
			holder.titleText.setText(product.getMer_title());
			// The "¥" sign is joined to the price as given; a sale price of 19.9 shows "¥19.9".
			holder.curPriceText.setText("¥" + product.getSale_price());
			holder.oriPriceText.setText("¥" + product.getOri_price());
		}
		return convertView;
	}

	public static class ViewHolder {
		private SelectableRoundedImageView pro_image;
		private TextView titleText;
		private TextView curPriceText;
		private TextView oriPriceText;
	}
}
