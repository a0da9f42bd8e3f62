/*
 * Shows a grid of product photos being picked. An entry flagged isAddImage shows an add button,
 * and other entries show the photo with a first-image marker and a delete button. Photos flagged
 * isUpdate load from imgUrl through Universal Image Loader; the rest load a local camera path
 * through the app's own loader, built with arguments 3 and LIFO. Taps go to the
 * NeleaseOnClickListener with a code: 1 for the marker, 2 for delete, 3 for add. Tapping a photo
 * opens ImagePagerActivity with that one image.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvora.R;
import com.valvora.externalBean.CameraExtBean;
import com.valvora.home.ImagePagerActivity;
import com.valvora.listener.NeleaseOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CameraAdpater extends BaseAdapter {
	private ArrayList<CameraExtBean> cameraList;
	private Context context;
	private LayoutInflater inflater;
	private NeleaseOnClickListener onItemClickListener;

	public CameraAdpater(Context context, ArrayList<CameraExtBean> cameraList,
			NeleaseOnClickListener onItemClickListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cameraList = cameraList;
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Neither addCameraList nor clearList calls notifyDataSetChanged, so callers must refresh the
	 * view themselves.
	 */
	public void addCameraList(ArrayList<CameraExtBean> cameraList) {
		if (cameraList != null && cameraList.size() > 0) {
			this.cameraList.addAll(cameraList);
		}
	}
	public void clearList(){
		if (cameraList.size() > 0) {
			this.cameraList.clear();
		}
	}
	@Override
	public int getCount() {
		return cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final CameraExtBean bean = cameraList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false gives the cell its grid layout params without
			// adding it yet.
			convertView = inflater.inflate(R.layout.good_camera_choose_item,
					parent, false);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.productImage);
			holder.firstImage = (ImageView) convertView
					.findViewById(R.id.avatarImage);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.deleteImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final int pos = position;
		// The add cell hides the marker and delete button so a recycled photo cell does not leave
		// them showing.
		if (bean.isAddImage()) {
			holder.productImage
					.setImageResource(R.drawable.good_camera_first_add_selector);
			holder.firstImage.setVisibility(View.GONE);
			holder.deleteImage.setVisibility(View.GONE);

			holder.productImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onItemClickListener.itemClick(v, bean, pos, 3);

				}
			});

		} else {

			if (bean.isUpdate()) {
				// A null or empty URL loads nothing, so the view keeps whatever image it last
				// showed.
				if (bean.getImgUrl() != null && !"".equals(bean.getImgUrl())) {
					ImageLoader
							.getInstance()
							.displayImage(
									bean.getImgUrl(),
									holder.productImage,
									OptionUtils.getImageOptions(
											R.drawable.default_downloading_124x124,
											Util.dp2px(context, 0f), 1));
				}
			} else {
				// A local path is loaded the same way; a null or empty path skips loading.
				if (bean.getCameraImg() != null
						&& !"".equals(bean.getCameraImg())) {
					com.valvora.home.myimages.ImageLoader
							.getInstance(
									3,
									com.valvora.home.myimages.ImageLoader.Type.LIFO)
							.loadImage(bean.getCameraImg(),
									holder.productImage);
				}
			}
			holder.firstImage.setVisibility(View.VISIBLE);
			holder.deleteImage.setVisibility(View.VISIBLE);

			// The marker drawable shows whether this photo is currently selected.
			if (bean.isSelected()) {
				holder.firstImage
						.setImageResource(R.drawable.good_first_selected);
			} else {
				holder.firstImage
						.setImageResource(R.drawable.good_first_noumal);
			}

			holder.firstImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onItemClickListener.itemClick(v, bean, pos, 1);

				}
			});
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onItemClickListener.itemClick(v, bean, pos, 2);

				}
			});

			holder.productImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For an uploaded photo with an empty URL the list stays empty, yet the pager
					// is still opened at index 0.
					ArrayList<String> lists = new ArrayList<String>();
					if (bean.isUpdate()) {
						if (bean.getImgUrl() != null
								&& !"".equals(bean.getImgUrl())) {
							lists.add(bean.getImgUrl());
						}
					} else {
						lists.add("file://" + bean.getCameraImg());
					}
					Intent intent = new Intent(context,
							ImagePagerActivity.class);
					intent.putExtra("image_urls", lists);
					intent.putExtra("image_index", 0);
					context.startActivity(intent);

				}
			});
		}
		return convertView;
	}

	/**
	 * firstImage is bound to the view with id avatarImage.
	 */
	private static class ViewHolder {
		ImageView productImage;
		ImageView firstImage;
		ImageView deleteImage;
	}

}
