/*
 * Feeds an endless image pager. getCount reports Integer.MAX_VALUE, and every position is wrapped
 * onto the image list by modulo. Each page is a square, screen-wide image loaded with ImageLoader
 * from the -detail variant of its URL. On the first bind after construction, or after
 * updataChangeState(false), it tells a hosting ProductDetailActivity which image index is showing.
 * The list passed in is also published through the static imgVOs, which each construction
 * overwrites.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvora.R;
import com.valvora.entity.MerImageBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SaleProductImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public static ArrayList<MerImageBean> imgVOs;

	/** This adapter's own list, used for binding so other instances do not affect it. */
	private ArrayList<MerImageBean> images;

	private int imageWidth;
	private int imageHeight;

	/** 判断页面数据是否已被刷新所加的一个标记的变量 防止重复刷新 */
	private boolean isChanged = false;

	public SaleProductImageAdapter(Context context,
			ArrayList<MerImageBean> imgVOs) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		SaleProductImageAdapter.imgVOs = imgVOs;
		this.images = imgVOs;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		// The constructor needs an Activity context for this cast; the image side equals the
		// screen width, e.g. 1080 by 1080 pixels.
		int[] size = Util.getScreenSize((Activity) context);
		imageWidth = size[0];
		// 使用自适应的规则 设置图片的高度与宽度相等
		imageHeight = imageWidth;
	}

	public void updataChangeState(boolean isChanged) {
		this.isChanged = isChanged;
	}

	private int minWidth;
	private int minHeight;

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// The list must not be empty, since the position is reduced modulo its size; with 3
		// images, position 7 maps to index 1.
		return images.get(position % images.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		RelativeLayout proImgRelative;
		final MerImageBean vo = images.get(position % images.size());
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.sale_productdetail_img_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.productdetail_image);
			proImgRelative = (RelativeLayout) convertView
					.findViewById(R.id.product_image_relative);
			// The image's id is replaced right after lookup, which is why the reused-view branch
			// searches by product_image_id.
			imageView.setId(R.id.product_image_id);
			// The tag holds the image list itself, not a view holder.
			convertView.setTag(images);
			// Sizing runs only on fresh inflation; recycled views keep the size already set on
			// them.
			reviewRelaImageView(proImgRelative);
			reviewImageView(imageView);
		} else {
			// 复用的视图中图片的 id 已被改为 product_image_id
			imageView = (ImageView) convertView.findViewById(R.id.product_image_id);
		}
                ImageLoader.getInstance().displayImage(
                		vo.getImage_url()+"-detail",
                        imageView,
                        OptionUtils.getImageOptions(
                                R.drawable.sale_tab_default_icon_560x720,
                                Util.dp2px(context, 0), 1));
		// One-shot notice: only the first bind after the flag is cleared reports its wrapped index
		// to the detail screen, then the flag blocks further calls.
		if (!isChanged) {
			if (context instanceof ProductDetailActivity) {
				((ProductDetailActivity) context)
						.changePointView(position % images.size());
			}
			isChanged = true;
		}
		return convertView;
	}

	private void reviewRelaImageView(RelativeLayout proImgRelative) {
		proImgRelative.getLayoutParams().width = imageWidth;
		proImgRelative.getLayoutParams().height = imageHeight;
	}

	private void reviewImageView(ImageView imageView) {
		imageView.getLayoutParams().width = imageWidth;
		imageView.getLayoutParams().height = imageHeight;

	}

}
