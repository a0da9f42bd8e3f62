/*
 * Binds ProductBean items to large card rows. Each card shows the poster's avatar, name and time,
 * a square product image, prices, brand/size/quality, a description and counts. A ViewHolder inner
 * class caches each row's views and, when created, sizes the product image from the adapter's
 * screenWidth and height. Image and comment taps open the product detail screen directly.
 * Attention, heart, share and avatar taps go to the HomeLvOnClickListener with the row position
 * and a fixed code for the control. setData swaps in a new list and invalidates the view, while
 * addData and clear change the current list in place.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ProductBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.listener.HomeLvOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ActivityUtils;
import com.valvora.util.MLog;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBigImgAdapter extends BaseAdapter {

	private final LayoutInflater mLayoutInflater;
	private HomeLvOnClickListener itemClickListener;
	private List<ProductBean> data ;
	private Context context;
	/**
	 * Computed once in the constructor and read by every ViewHolder to size the product image.
	 */
	private int screenWidth,height;
	
	public HomeBigImgAdapter(Context context, HomeLvOnClickListener itemClickListener, ArrayList<ProductBean> data) {
		mLayoutInflater = LayoutInflater.from(context);
		this.itemClickListener = itemClickListener;
		this.data = data;
		this.context = context;
		// The context is cast to Activity to read the screen size, so it must be an Activity.
		// Dividing by 1F makes the height equal the width, so a 1080 px wide screen gives a 1080
		// by 1080 image.
		screenWidth = Util.getScreenSize((Activity)context)[0];
		height = (int) (screenWidth / 1F);
	}
	
	/**
	 * Appends in place without notifying and ignores null or empty input.
	 */
	public void addData(List<ProductBean> datas){
		if (null != datas && datas.size() > 0) {
			data.addAll(datas);
		}
	}
	
	/**
	 * Replaces the list reference rather than copying it, and later addData and clear act on the
	 * new list. datas must be non-null because its size is logged.
	 */
	public void setData(List<ProductBean> datas) {
		this.data = datas;
		MLog.i("datas==="+datas.size());
		this.notifyDataSetInvalidated();
	}

	public List<ProductBean> getData() {
		return data;
	}
	
	public void clear(){
		data.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		MLog.i(">>>>>>position="+position);
		
		ViewHolder viewHolder = null;
		// A recycled view is reused when given. Otherwise the holder constructor finds the views
		// and resizes the image once per inflated row.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.good_productbig_listitem, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ProductBean bean = data.get(position);
		
		// Image options are built on every bind. The avatar gets the avatar placeholder and a 25
		// dp value, and the product image gets the large download placeholder and 0.
		ImageLoader.getInstance().displayImage(bean.getImage_url(), viewHolder.userIconImage,OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context, 25), 1));
		// The plain first-image URL is stored as the image's tag, while the URL actually loaded
		// carries a fixed suffix.
		viewHolder.productImage.setTag(bean.getFirst_img());
		ImageLoader.getInstance().displayImage(bean.getFirst_img()+"-big", viewHolder.productImage, OptionUtils.getImageOptions(R.drawable.default_downloading_500x380, Util.dp2px(context, 0), 1));
		viewHolder.nickText.setText(bean.getMember_name());
		viewHolder.timeText.setText(bean.getRelease_time());
		
		viewHolder.salePriceText.setText(bean.getSale_price()+"");//当前售价
		viewHolder.oldPriceText.setText(Util.getPriceString(bean.getOri_price()));//原价
		
		// Brand, size and quality are joined with slashes, so brand B, size S and quality Q show
		// as "B/S/Q".
		viewHolder.goodsChima.setText(bean.getBrand_name() + "/" + bean.getSize_name()+ "/" + bean.getQua_name());//品牌，码数，成色
		viewHolder.productText.setText(bean.getDescription());
		
		viewHolder.loveCount.setText(""+bean.getCollection_number());
		viewHolder.commentCount.setText(""+bean.getComment_number());
		viewHolder.view_num.setText(bean.getViews_number()+"人浏览");
		
		// Each drawable is set both ways so a recycled row never keeps another item's icon.
		if(bean.isAttentioned()){
			viewHolder.attenImage.setBackgroundResource(R.drawable.good_attentioned);
		}else{
			viewHolder.attenImage.setBackgroundResource(R.drawable.good_no_attention);
		}
		
		//判断成色
		if(bean.getQua_name().equals("全新")){
			// The label shows only on an exact match with the fixed quality literal.
			viewHolder.goodsState.setVisibility(View.VISIBLE);
			viewHolder.goodsState.setText(R.string.zuixin_text);
		}else{
			viewHolder.goodsState.setVisibility(View.GONE);
		}
		if(bean.isCollected()){
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_loved);
		}else{
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_unloved);
		}
		
		// Listeners are set on every bind so each one closes over this row's bean and position.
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
		   final ImageView attenImage = viewHolder.attenImage;
		   // Each control passes its own code: 4 for attention, 1 for the heart area, 3 for share
		   // and 5 for the avatar. Only the heart also passes its count view. The listener is
		   // called without a null check, so the adapter must be given one.
		   viewHolder.attenImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemClickListener.itemClick(v, attenImage, null, position, 4);
				}
			});
		   
		   final ImageView loveImage = viewHolder.loveImage;
		   final TextView loveCount = viewHolder.loveCount;
		   viewHolder.loveRelative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						itemClickListener.itemClick(v, loveImage, loveCount, position,1);
				}
			});
		   // The comment area opens the same detail screen as the image, with the same extras.
		   viewHolder.commentRelative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProductDetailActivity.class);
					intent.putExtra("product_id", bean.getMer_id()+"");
					intent.putExtra("source", bean.getSource());
					ActivityUtils.jump(context, intent);
				}
			});
		   viewHolder.shareRelative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemClickListener.itemClick(v, null,null, position,3);
				}
			});
		   viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemClickListener.itemClick(v, null,null,position, 5);
				}
			});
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
		return position;
	}
	
	
	/**
	 * Non-static, so it can read the adapter's screenWidth and height when sizing the image.
	 */
	private class ViewHolder {
		
		private ImageView userIconImage,attenImage;//用户图像
		private TextView nickText,timeText;//昵称、时间
		private ImageView productImage;//商品图片
		private TextView goodsState;//商品状态描述
		
		private TextView salePriceText,oldPriceText,goodsChima,productText;//当前价、原价、品牌码数成色、描述
		private RelativeLayout loveRelative,commentRelative,shareRelative;
		private ImageView loveImage;
		private TextView loveCount,commentCount,view_num;
		
		//构造方法，完成相关初始化
		public ViewHolder(View convertView) {
			
			userIconImage = (ImageView) convertView.findViewById(R.id.userIconImage);
			attenImage = (ImageView)  convertView.findViewById(R.id.attenText);
			nickText = (TextView) convertView.findViewById(R.id.nickText);
			timeText = (TextView) convertView.findViewById(R.id.timeText);
			
			productImage = (ImageView) convertView.findViewById(R.id.productImage);
			goodsState = (TextView) convertView.findViewById(R.id.goods_state);
			
			salePriceText = (TextView) convertView.findViewById(R.id.salePriceText);
			oldPriceText = (TextView) convertView.findViewById(R.id.oldPriceText);
			goodsChima = (TextView) convertView.findViewById(R.id.goods_chima);
			productText = (TextView) convertView.findViewById(R.id.productText);
			
			loveRelative = (RelativeLayout) convertView.findViewById(R.id.love_relative_01);
			loveCount = (TextView) convertView.findViewById(R.id.love_count);
			
			commentRelative = (RelativeLayout) convertView.findViewById(R.id.comment_relative_01);
			loveImage = (ImageView) convertView.findViewById(R.id.love_img);
			commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			
			shareRelative = (RelativeLayout) convertView.findViewById(R.id.share_relative_01);
			
			// Strike-through is set once per inflated row and stays on the reused TextView.
			oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			view_num = (TextView) convertView.findViewById(R.id.view_num);
			
			
			// Runs only after productImage has been found, since it changes that view's layout
			// params.
			reviewDynamicPic();
		}
		
		// 重置图片imageview的宽高比例
		private void reviewDynamicPic() {
				// Writes into the params the inflated layout already gave the image, before the
				// row is first laid out, so the new size takes effect when it is.
				productImage.getLayoutParams().width = screenWidth;
				productImage.getLayoutParams().height = height;
		}
    }
}
