/*
 * Backs a single-choice price filter list. Each row shows a price name and a check image: a
 * selected row gets the selected drawable and red text, and any other row gets no image and dark
 * text. getView binds each row from its PriceExtBean's selected flag and records the row's image
 * and text views. The row click handler then uses those records and the bean list to leave at most
 * one bean and one recorded row marked. addData appends more beans and refreshes the list.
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
import com.valvora.externalBean.PriceExtBean;

import java.util.ArrayList;

public class PriceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Bean list shared with the caller; getDatas returns this same object, so selection flags set
	 * here are visible to whoever passed it in.
	 */
	private ArrayList<PriceExtBean> datas;
	
	/**
	 * Parallel lists: each getView call adds one image and one text view together, so index i in
	 * both refers to the same bound row.
	 */
	private ArrayList<ImageView> imageViews;
	private ArrayList<TextView> textViews;
	
	public PriceAdapter(Context context, ArrayList<PriceExtBean> datas){
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
		
		imageViews = new ArrayList<ImageView>();
		textViews = new ArrayList<TextView>();
	}
	
	public void addData(ArrayList<PriceExtBean> loadDatas){
		// Null or empty input is ignored, and the list is not refreshed in that case.
		if(loadDatas!=null && loadDatas.size()>0){
			datas.addAll(loadDatas);
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<PriceExtBean> getDatas(){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.good_filtersize_listview_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final PriceExtBean itemData = datas.get(position);
		// Both branches set the image and the colour, so a recycled row never keeps the previous
		// bean's selected look.
		if(!itemData.isSelected()){
			viewHolder.chooseImage.setBackgroundResource(0);
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black_44));
		}else {
			viewHolder.chooseImage.setBackgroundResource(R.drawable.good_selected);
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.red_c7));
		}
		viewHolder.titleText.setText(itemData.getBean().getPrice_name());
		imageViews.add(viewHolder.chooseImage);
		textViews.add(viewHolder.titleText);
		
		viewHolder.relative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!itemData.isSelected()){
					viewHolder.chooseImage.setBackgroundResource(R.drawable.good_selected);
					viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.red_c7));
					// Clears the mark on every other recorded row; views are compared by identity,
					// so the row just clicked keeps its red state.
					for (int i = 0; i < imageViews.size(); i++) {
						if(imageViews.get(i)!=viewHolder.chooseImage){
							imageViews.get(i).setBackgroundResource(0);
							textViews.get(i).setTextColor(context.getResources().getColor(R.color.black_44));
						}
					}
					// Brings the beans in line so only itemData stays selected; rows bound later
					// read that single selection from the beans.
					for (int i = 0; i < datas.size(); i++) {
						if(datas.get(i)!=itemData){
							datas.get(i).setSelected(false);
						}else {
							datas.get(i).setSelected(true);
						}
					}
					
				}else {
					// Clicking the selected row clears it, leaving no price selected.
					viewHolder.chooseImage.setBackgroundResource(0);
					viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black_44));
					datas.get(position).setSelected(false);
				}
				
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		public RelativeLayout relative;
		public TextView titleText;
		public ImageView chooseImage;
		public ViewHolder(View view) {
			relative = (RelativeLayout) view.findViewById(R.id.relative);
			titleText = (TextView) view.findViewById(R.id.titleTextView);
			chooseImage = (ImageView) view.findViewById(R.id.choosed_image);
		}
	}

}
