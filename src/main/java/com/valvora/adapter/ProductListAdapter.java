/*
 * Shows products two per row. Each HandleProductBean holds the products of one row, and getView
 * fills a left and a right cell from it through SubViewHolder. reviewItemView loads the image with
 * ImageLoader, sets the title, both prices and the collected heart, and hands heart clicks to the
 * HomeItemClickListener together with the heart and count views. A click on a cell checks the
 * network, then starts the product detail screen by action string with the product id. The
 * constructor needs an Activity context, because it reads the screen width from it to size every
 * cell image.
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
import android.widget.Toast;

import com.valvora.R;
import com.valvora.entity.HandleProductBean;
import com.valvora.entity.ProductBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HomeItemClickListener;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	private ArrayList<HandleProductBean> data;
	private LayoutInflater inflater;

	private Context context;

	private HomeItemClickListener itemClickListener;

	/**
	 * Half the screen width in pixels; every product image gets this width and 1.5 times it as
	 * height.
	 */
	private int iconWidth;

	public ProductListAdapter(ArrayList<HandleProductBean> data,
			Context context, HomeItemClickListener itemClickListener) {
		this.data = data;
		this.context = context;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(context);

		// Example: a 1080-pixel-wide screen gives an iconWidth of 540, so images are 540 by 810.
		int screenWidth = Util.getScreenSize((Activity) context)[0];
		iconWidth = screenWidth / 2;
	}

	/**
	 * Null or empty input adds nothing but still triggers a refresh.
	 */
	public void addData(ArrayList<HandleProductBean> datas) {
		if (datas != null && datas.size() > 0) {
			this.data.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public ArrayList<HandleProductBean> getData() {
		return data;
	}

	/**
	 * Counts products rather than rows by summing each row's list; rows holding 2, 2 and 1
	 * products give 5.
	 */
	public int getCountSub() {
		int count = 0;
		for (HandleProductBean bean : data) {
			count += bean.data.size();
		}
		return count;
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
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

		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_gridview_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final HandleProductBean bean = data.get(position);

		// Both cells are hidden first, so a recycled row never shows a product from its previous
		// binding; INVISIBLE keeps their space, so a lone left cell stays half width.
		viewHolder.leftHolder.setViewInvisiable();
		viewHolder.rightHolder.setViewInvisiable();

		// Only sizes 1 and 2 fill cells; a row with any other size stays blank.
		if (bean.data.size() == 1) {
			ProductBean product1 = bean.data.get(0);
			viewHolder.leftHolder.setViewVisiable();
			reviewItemView(viewHolder.leftHolder, product1);
			viewHolder.leftHolder.getView().setOnClickListener(
					new ItemOnClickListener(product1, position));
		} else if (bean.data.size() == 2) {
			ProductBean product1 = bean.data.get(0);
			viewHolder.leftHolder.setViewVisiable();
			reviewItemView(viewHolder.leftHolder, product1);
			viewHolder.leftHolder.getView().setOnClickListener(
					new ItemOnClickListener(product1, position));

			ProductBean product2 = bean.data.get(1);
			viewHolder.rightHolder.setViewVisiable();
			reviewItemView(viewHolder.rightHolder, product2);
			viewHolder.rightHolder.getView().setOnClickListener(
					new ItemOnClickListener(product2, position));
		}

		return convertView;
	}

	private class ItemOnClickListener implements View.OnClickListener {

		private ProductBean bean;
		private int index;

		public ItemOnClickListener(ProductBean bean, int index) {
			this.bean = bean;
			this.index = index;
		}

		@Override
		public void onClick(View v) {

			boolean flag = ActivityUtils.isNetWorkAvailable(context);
			// Without a connection a short toast is shown and no screen is opened.
			if (!flag) {
				Toast.makeText(context, "网络未连接，请检查网络!", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Implicit intent resolved by its action string, so an activity must declare that
			// action for startActivity to find it.
			Intent intent = new Intent(
					"com.valvora.home.ProductDetailActivity");
			intent.putExtra("product_id", bean.getMer_id());
			context.startActivity(intent);
		}
	}

	private void reviewItemView(SubViewHolder viewHolder, final ProductBean bean) {
		String url = bean.getFirst_img();
		// The view keeps the URL as its tag.
		viewHolder.iconImage.setTag(url);
		ImageLoader.getInstance().displayImage(
				url,
				viewHolder.iconImage,
				OptionUtils.getImageOptions(R.drawable.default_downloading_500x380,
						Util.dp2px(context, 0), 1));
		viewHolder.titleText.setText(bean.getTitle());
		viewHolder.curPriceText.setText(bean.getSale_price() + "");
		viewHolder.oriPriceText.setText(bean.getOri_price() + "");

		// The heart drawable is set on both branches, so a recycled cell does not keep the last
		// product's state.
		if (bean.isCollected()) {
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_love_pressed);
		}else{
			viewHolder.loveImage.setBackgroundResource(R.drawable.good_love_noumal);
		}
		
		// Final copies for the click handler, which passes the heart and count views along with
		// the bean to itemClickListener.
		final ImageView loveImg = viewHolder.loveImage;
		final TextView loveCount = viewHolder.loveCount;
		
		viewHolder.loveImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClickListener.itemClick(bean, loveImg, loveCount);
			}
		});
	}

	private class ViewHolder {

		public SubViewHolder leftHolder;
		public SubViewHolder rightHolder;

		public ViewHolder(View view) {
			leftHolder = new SubViewHolder(view.findViewById(R.id.leftLayout));
			rightHolder = new SubViewHolder(view.findViewById(R.id.rightLayout));
		}
	}

	private class SubViewHolder {

		public ImageView iconImage;
		public ImageView loveImage;
		public TextView loveCount;

		public TextView titleText;
		public TextView curPriceText;
		public TextView oriPriceText;

		private View view;

		public SubViewHolder(View view) {
			this.view = view;
			iconImage = (ImageView) view.findViewById(R.id.productImage);
			loveImage = (ImageView) view.findViewById(R.id.loveImage);
			loveCount = (TextView) view.findViewById(R.id.loveCount);
			titleText = (TextView) view.findViewById(R.id.titleText);
			curPriceText = (TextView) view.findViewById(R.id.curPriceText);
			oriPriceText = (TextView) view.findViewById(R.id.oriPriceText);
			// The strike-through is added once per holder and stays on the paint for every product
			// later bound to this cell.
			oriPriceText.getPaint().setFlags(oriPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			reviewImage(iconImage);
		}

		/**
		 * Changes the existing params in place; the image's parent must be a RelativeLayout for
		 * this cast to succeed.
		 */
		private void reviewImage(ImageView image) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image
					.getLayoutParams();
			params.width = iconWidth;
			params.height = (int) (iconWidth * 1.5);
		}

		public View getView() {
			return view;
		}

		public void setViewInvisiable() {
			view.setVisibility(View.INVISIBLE);
		}

		public void setViewVisiable() {
			view.setVisibility(View.VISIBLE);
		}

	}
}
