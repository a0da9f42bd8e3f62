/*
 * Binds a list of ProductBean items to product list rows, one row per item in a list the caller
 * supplies and that addData and clear change in place. getView reuses rows through a ViewHolder
 * stored as the row's tag and loads the product image through the shared ImageLoader. The item's
 * source decides whether the price views or the share text show. Tapping the image opens the
 * product detail screen. Tapping the heart goes to the HomeItemClickListener along with that row's
 * heart image and count views, so the listener can update them.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ProductBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HomeItemClickListener;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

	private final LayoutInflater mLayoutInflater;
	private HomeItemClickListener itemClickListener;
	/**
	 * Assigned, not copied, so the caller's list and this adapter's rows are the same list, and
	 * changes from either side show after a notify.
	 */
	private ArrayList<ProductBean> data ;
	private Context context;
	/**
	 * Built once in the constructor and shared by every row's image load, using the download
	 * placeholder drawable and a dp2px(0) value.
	 */
	DisplayImageOptions options;
	
	public HomeAdapter(Context context, HomeItemClickListener itemClickListener, ArrayList<ProductBean> data) {
		mLayoutInflater = LayoutInflater.from(context);
		this.itemClickListener = itemClickListener;
		this.data = data;
		this.context = context;
		options = OptionUtils.getImageOptions(R.drawable.default_downloading_400x260, Util.dp2px(context, 0), 1);
		
	}

	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}
	
	/**
	 * Appends in place without notifying and ignores null or empty input, so the caller must call
	 * notifyDataSetChanged to refresh the list.
	 */
	public void addData(List<ProductBean> datas){
		if (null != datas && datas.size() > 0) {
			data.addAll(datas);
		}
	}
	
	public ArrayList<ProductBean> getData() {
		return data;
	}
	
	public void clear(){
		data.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when no recycled view is given. Its views are looked up once and
		// cached in the holder set as the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.good_product_listitem, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.productImage);//商品图片
			viewHolder.productName = (TextView) convertView.findViewById(R.id.titleText);//商品标题
			viewHolder.salePrice = (TextView) convertView.findViewById(R.id.curPriceText);//当前价
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.oriPriceText);//原价
			viewHolder.loveImage = (ImageView)convertView.findViewById(R.id.loveImage);
			viewHolder.loveCount = (TextView)convertView.findViewById(R.id.loveCount);//喜欢数
			viewHolder.goodsState = (TextView) convertView.findViewById(R.id.goods_state);//商品状态描述
			viewHolder.shareText = (TextView) convertView.findViewById(R.id.shareText);
			viewHolder.symbolText = (TextView) convertView.findViewById(R.id.symbolText);
			
			viewHolder.over_imager = (ImageView) convertView.findViewById(R.id.over_imager);
			
			//在这里加入中横线
			viewHolder.oldPrice.getPaint().setFlags(viewHolder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			// The strike-through flag on the original price is set once, at creation. A recycled
			// row brings back the same TextView with the flag still set.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ProductBean bean = data.get(position);
		
		// A fixed suffix is appended to the first image URL before it is loaded with the shared
		// options.
		ImageLoader.getInstance().displayImage(bean.getFirst_img()+"-0.8", viewHolder.productImage, options);
		// Each visibility is set both ways because rows are recycled, and a missing else would
		// leave another item's state showing. equals is called on the status, so it must be
		// non-null.
		if(bean.getStatus().equals("2")){
			viewHolder.over_imager.setVisibility(View.VISIBLE);
		}else{
			viewHolder.over_imager.setVisibility(View.GONE);
		}
		viewHolder.productName.setText(bean.getTitle());
		
		// Source "0" shows the sale price, the struck original price and the symbol, and hides the
		// share text. Any other source, such as "1", hides all three and shows the share text.
		if(bean.getSource().equals("0")){
			viewHolder.salePrice.setVisibility(View.VISIBLE);
			viewHolder.oldPrice.setVisibility(View.VISIBLE);
			viewHolder.symbolText.setVisibility(View.VISIBLE);
			viewHolder.shareText.setVisibility(View.GONE);
			viewHolder.salePrice.setText(bean.getSale_price()+"");//售价
			viewHolder.oldPrice.setText(Util.getPriceString(bean.getOri_price()));//原价
		}else{
			viewHolder.salePrice.setVisibility(View.GONE);
			viewHolder.oldPrice.setVisibility(View.GONE);
			viewHolder.symbolText.setVisibility(View.GONE);
			viewHolder.shareText.setVisibility(View.VISIBLE);
		}
			
		if(bean.isCollected()){
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_love_pressed);
		}else{
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_love_noumal);
		}
		//判断成色
		if(bean.getQua_name().equals("全新")){
			// The state label shows only on an exact match with the fixed quality literal. Any
			// other quality name hides it.
			viewHolder.goodsState.setVisibility(View.VISIBLE);
			viewHolder.goodsState.setText(context.getResources().getString(R.string.zuixin_text));
		}else{
			viewHolder.goodsState.setVisibility(View.GONE);
		}
		
		// The listener is set again on every bind so the click uses this row's bean, not the item
		// the recycled view showed before.
		viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("product_id", bean.getMer_id()+"");
				intent.putExtra("source", bean.getSource());
				ActivityUtils.jump(context, intent);
				
				
			}
		});
		
		 // 将按钮传递出去.让自己实现监听器
		   if (itemClickListener != null) {
				// This row's heart image and count are captured in finals so the listener gets the
				// views it should update.
				final ImageView loveImg = viewHolder.loveImage;
				final TextView loveCount = viewHolder.loveCount;
				viewHolder.loveImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						itemClickListener.itemClick(bean, loveImg, loveCount);
					}
				});
				
		   }
		return convertView;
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
		// The position itself serves as the id, so ids shift when items are inserted or removed.
		return position;
	}
	
	static class ViewHolder {
		
		private ImageView productImage;
		private TextView productName;
		private TextView salePrice;//当前价
		private TextView oldPrice;//原价
		private ImageView loveImage;
		private TextView loveCount;
		private TextView goodsState;
		private TextView shareText;
		private TextView symbolText;
		
		private ImageView over_imager;
    }
}
