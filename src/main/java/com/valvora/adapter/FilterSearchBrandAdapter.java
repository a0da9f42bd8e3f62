/*
 * Binds a brand list grouped by the first character of each entry's name, with single selection
 * and a SectionIndexer for index-bar jumps. getView shows a group header when an entry's first
 * character differs from the previous entry's, and shows a divider when it matches the next
 * entry's, so the list must already be sorted by name. Tapping a row selects it and clears every
 * other entry's flag in data, while the row views collected in imageViews and textViews are
 * repainted directly.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.PinyinAndBrandSearchBean;

import java.util.ArrayList;
import java.util.Locale;

public class FilterSearchBrandAdapter extends BaseAdapter implements
		SectionIndexer {
	private ArrayList<PinyinAndBrandSearchBean> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Parallel lists: index i of imageViews and textViews come from the same ViewHolder, added
	 * together on each getView call, so a recycled row's views can appear more than once.
	 */
	private ArrayList<ImageView> imageViews;
	private ArrayList<TextView> textViews;

	/**
	 * Appends to the list passed to the constructor; a null or empty argument changes nothing and
	 * skips the refresh.
	 */
	public void addData(ArrayList<PinyinAndBrandSearchBean> datas) {
		if (datas != null && datas.size() > 0) {
			for (PinyinAndBrandSearchBean b : datas) {
				data.add(b);
			}
			notifyDataSetChanged();
		}
	}

	public ArrayList<PinyinAndBrandSearchBean> getData() {
		return this.data;
	}

	public FilterSearchBrandAdapter(ArrayList<PinyinAndBrandSearchBean> data,
			Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageViews = new ArrayList<ImageView>();
		textViews = new ArrayList<TextView>();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.good_brand_search_listitem, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The first row always gets a header. Each name must be non-empty for substring(0, 1) to
		// work.
		if (position == 0) {
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			if (position + 1 < getCount()) {
				String title = data.get(position).getName().substring(0, 1);
				String nextTitle = data.get(position + 1).getName().substring(0,
						1);
				if (title.equals(nextTitle)) {
					viewHolder.line.setVisibility(View.VISIBLE);
				} else {
					viewHolder.line.setVisibility(View.GONE);
				}
			} else {
				viewHolder.line.setVisibility(View.GONE);
			}

		} else {
			// Example: names "Apple", "Audi", "BMW" give headers on rows 0 and 2 and a divider
			// only under row 0, since row 1's next entry starts with "B".
			String lastTitle = data.get(position - 1).getName().substring(0, 1);
			String title = data.get(position).getName().substring(0, 1);
			if (lastTitle != null && title != null) {
				if (lastTitle.equals(title)) {
					viewHolder.titleLayout.setVisibility(View.GONE);
				} else {
					viewHolder.titleLayout.setVisibility(View.VISIBLE);
				}
			}

			// The last row never has a divider, as there is no next entry to compare with.
			if (position + 1 < getCount()) {
				String nextTitle = data.get(position + 1).getName().substring(0,
						1);
				if (title.equals(nextTitle)) {
					viewHolder.line.setVisibility(View.VISIBLE);
				} else {
					viewHolder.line.setVisibility(View.GONE);
				}
			} else {
				viewHolder.line.setVisibility(View.GONE);
			}
		}
		// Every bind adds this row's views, so the click handler below can clear the highlight on
		// all rows ever bound, visible or not.
		imageViews.add(viewHolder.chooseImage);
		textViews.add(viewHolder.keyText);
		viewHolder.titleText.setText(data.get(position).getName().substring(0,
				1));
		viewHolder.keyText.setText(data.get(position).getBean().getBrand_name());

		final ViewHolder v = viewHolder;
		final int pos = position;
		final PinyinAndBrandSearchBean itemData = data.get(position);
		// Colors are reset in both branches because a recycled holder may still show another
		// entry's selection.
		if (itemData.isSelected()) {
			v.chooseImage.setBackgroundResource(R.drawable.good_selected);
			v.keyText.setTextColor(context.getResources().getColor(
					R.color.red_c7));
		} else {
			v.chooseImage.setBackgroundResource(0);
			v.keyText.setTextColor(context.getResources().getColor(
					R.color.black_44));
		}

		viewHolder.keyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v1) {
				// The listener closes over the holder and bean captured at bind time, so it acts
				// on the entry this row last showed.
				if (!itemData.isSelected()) {
					v.chooseImage.setBackgroundResource(R.drawable.good_selected);
					v.keyText.setTextColor(context.getResources().getColor(
							R.color.red_c7));
					// Compares view references, leaving the clicked row's image and text
					// highlighted.
					for (int i = 0; i < imageViews.size(); i++) {
						if (imageViews.get(i) != v.chooseImage) {
							imageViews.get(i).setBackgroundResource(0);
							textViews.get(i).setTextColor(
									context.getResources().getColor(
											R.color.black_44));
						}
					}
					// Keeps the model to at most one selected entry, matched by reference to
					// itemData.
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i) != itemData) {
							data.get(i).setSelected(false);
						} else {
							data.get(i).setSelected(true);
						}
					}
				} else {
					// A second tap on a selected row deselects it, leaving no entry selected.
					v.chooseImage.setBackgroundResource(0);
					v.keyText.setTextColor(context.getResources().getColor(
							R.color.black_44));
					data.get(pos).setSelected(false);
				}
			}
		});
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// '*' maps to the top of the list; other sections return the first row whose uppercased
		// first character equals the section, or -1 when none does.
		if (section == '*') {
			return 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = data.get(i).getName();
				// Upper-casing lets a lowercase name such as "bmw" match section 'B'.
				char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw first character as an int, without upper-casing, so it matches
		// getPositionForSection only for names already starting with an uppercase or caseless
		// character.
		return data.get(position).getName().charAt(0);
	}

	/**
	 * Looked up once per inflated row and kept as the view's tag, so recycled rows skip the
	 * findViewById calls.
	 */
	private class ViewHolder {
		public View titleLayout;
		public TextView titleText;
		public View line;
		public View keyLayout;
		public TextView keyText;
		public ImageView chooseImage;

		public ViewHolder(View view) {
			titleText = (TextView) view.findViewById(R.id.titleText);
			titleLayout = view.findViewById(R.id.titleLayout);
			line = view.findViewById(R.id.line);
			keyText = (TextView) view.findViewById(R.id.searchKeyText);
			keyLayout = view.findViewById(R.id.keyLayout);
			chooseImage = (ImageView) view.findViewById(R.id.choose_imageView);
		}
	}
}
