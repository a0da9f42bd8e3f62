/*
 * Adapts a list of MerchandiseBean into rows showing the item's first image, title, sale price and
 * original price, with a check mark following the bean's selected flag. A tap sets the flag on
 * that bean alone and rebinds the rows with notifyDataSetChanged. It then calls the static
 * EnteredSubjectActivity.updateStatus.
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
import com.valvora.entity.Merchandise;
import com.valvora.externalBean.MerchandiseBean;
import com.valvora.home.EnteredSubjectActivity;
import com.valvora.util.Options;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The user's items that can be entered for a special subject. Tapping a row picks it (one at a
 * time, kept on its MerchandiseBean) and makes the sign-up button usable.
 */
public class EnteredAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MerchandiseBean> datas;

	public EnteredAdapter(Context context, ArrayList<MerchandiseBean> datas) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.entered_subject_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MerchandiseBean itemData = datas.get(position);
		Merchandise merchandise = itemData.getMerchandise();
		ImageLoader.getInstance().displayImage(merchandise.getFirst_img(), holder.productImage,
				Options.getListOptions());
		holder.titleText.setText(merchandise.getTitle());
		holder.curPriceText.setText(Util.getPriceString(merchandise.getSale_price()));
		holder.oriPriceText.setText(Util.getPriceString(merchandise.getOri_price()));
		// Resource 0 leaves the check image empty. Both states are set because a recycled row may
		// still show the previous row's mark.
		holder.chooseImage.setImageResource(itemData.isSelected() ? R.drawable.good_selected : 0);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comparison is by reference, so exactly the tapped bean ends up selected.
				// Unlike ConditionAdapter, a second tap on the same row keeps it selected instead
				// of clearing it.
				for (MerchandiseBean bean : datas) {
					bean.setSelected(bean == itemData);
				}
				notifyDataSetChanged();
				// Runs after the flags are updated and the rows notified, so anything it reads
				// from the beans already holds the new choice.
				EnteredSubjectActivity.updateStatus();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView chooseImage;
		ImageView productImage;
		TextView titleText;
		TextView curPriceText;
		TextView oriPriceText;

		ViewHolder(View view) {
			chooseImage = (ImageView) view.findViewById(R.id.choose_imageview);
			productImage = (ImageView) view.findViewById(R.id.productImage);
			titleText = (TextView) view.findViewById(R.id.titleText);
			curPriceText = (TextView) view.findViewById(R.id.curPriceText);
			oriPriceText = (TextView) view.findViewById(R.id.oriPriceText);
		}
	}
}
