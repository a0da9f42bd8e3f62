/*
 * Lists size options with single selection: a selected item shows a check image and a red title,
 * the others a plain black title. Tapping a row toggles its item; selecting one clears the
 * selected flag on every other item in datas and repaints every row view recorded so far. Those
 * views are recorded in two parallel lists that gain one entry on every getView call, so a
 * recycled row can appear in them more than once.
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
import com.valvora.externalBean.SizeExtBean;

import java.util.ArrayList;

public class SizeAdapter extends BaseAdapter{

    private LayoutInflater inflater;

    private Context context;
    private ArrayList<SizeExtBean> datas;
	/**
	 * Entry i of imageViews and entry i of textViews always come from the same bind call.
	 */
	private ArrayList<ImageView> imageViews;
	private ArrayList<TextView> textViews;

    public SizeAdapter(Context context, ArrayList<SizeExtBean> datas) {

    	this.context = context;
    	this.datas =datas;
        inflater = LayoutInflater.from(context);
		imageViews = new ArrayList<>();
		textViews = new ArrayList<>();
    }

    public void addData(ArrayList<SizeExtBean> loadDatas) {

        // Only a non-empty list is appended and triggers a redraw.
        if (loadDatas != null && loadDatas.size() > 0) {
            datas.addAll(loadDatas);
            this.notifyDataSetChanged();
        }
    }

    public ArrayList<SizeExtBean> getDatas() {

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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.good_filtersize_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SizeExtBean itemData = datas.get(position);

        // On bind the check image and the title color reflect the stored selection.
        if (!itemData.isSelected()){
            viewHolder.chooseImage.setBackgroundResource(0);
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black_44));
        }else{
            viewHolder.chooseImage.setBackgroundResource(R.drawable.good_selected);
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.red_c7));
		}

        viewHolder.titleText.setText(itemData.getBean().getSize_name());


		// Final copies that the click listener captures; pos holds the same value as position.
		final ViewHolder holder =viewHolder;
		final int pos = position;
		imageViews.add(viewHolder.chooseImage);
		textViews.add(viewHolder.titleText);
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// The flag is read at tap time, so the toggle follows the item's current state
				// rather than its state at bind.
				if(itemData.isSelected()) {
					holder.chooseImage.setBackgroundResource(0);
					holder.titleText.setTextColor(context.getResources().getColor(R.color.black_44));
					// Deselecting only changes this item; other rows are left alone.
					datas.get(pos).setSelected(false);
				}else{
					holder.chooseImage.setBackgroundResource(R.drawable.good_selected);
					holder.titleText.setTextColor(context.getResources().getColor(R.color.red_c7));
					// Compares by identity, so every recorded view other than this row's own is
					// cleared, including duplicates from recycling and views now showing other
					// items.
					for(int i = 0;i<imageViews.size();i++){
						if(imageViews.get(i) !=holder.chooseImage){
							imageViews.get(i).setBackgroundResource(0);
							textViews.get(i).setTextColor(context.getResources().getColor(R.color.black_44));
						}
					}
					// Example: with sizes A, B and C, and B selected, tapping C sets A and B to
					// false and C to true, so at most one item stays selected.
					for(int j =0;j<datas.size();j++){
						if(datas.get(j)!=itemData){
							datas.get(j).setSelected(false);
						}else{
							datas.get(j).setSelected(true);
						}
					}
				}
            }
        });

        return convertView;
    }


    /**
     * Stored in the row's tag so a recycled row reuses its lookups.
     */
    private class ViewHolder {
        public RelativeLayout relative;
        public TextView titleText;
        public ImageView chooseImage;;

        public ViewHolder(View view) {
            relative =  (RelativeLayout) view.findViewById(R.id.relative);
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            chooseImage = (ImageView) view.findViewById(R.id.choosed_image);
        }

    }

}
