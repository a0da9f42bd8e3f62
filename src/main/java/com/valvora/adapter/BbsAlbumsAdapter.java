/*
 * Shows local image file paths in a grid of square cells, each one third of the screen width.
 * Position 0 always loads its path with the photo placeholder. Other positions load with a
 * downloading placeholder, except the marker entry below. Cells are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvora.R;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BbsAlbumsAdapter extends HxzBaseAdapter<String>{
	private Context context;
    private int screenWidth;
	public BbsAlbumsAdapter(Context context){
		super(context);
		this.context = context;
		// The context is cast to Activity to read the screen size, and index 0 of the result is
		// taken as the width.
		screenWidth = Util.getScreenSize((Activity)context)[0];
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.bbs_albums_griditem, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Each item is a file system path, turned into a file URI for the image loader.
		String item = getList().get(position);
		if(position==0){
			ImageLoader.getInstance().displayImage(
					Uri.fromFile(new File(item)).toString(), holder.picImage,
					OptionUtils.getImageOptions(R.drawable.bbs_albums_photo_default_icon,
							Util.dp2px(context, 0f),1));
		}else{
			// A "#<>#" entry loads nothing and clears the cell's picture, so a recycled cell
			// shows no previous image.
			if(!"#<>#".equals(item)){
				ImageLoader.getInstance().displayImage(
						Uri.fromFile(new File(item)).toString(), holder.picImage,
						OptionUtils.getImageOptions(R.drawable.default_downloading_480x240,
								Util.dp2px(context, 0f),1));
			}else{
				ImageLoader.getInstance().cancelDisplayTask(holder.picImage);
				holder.picImage.setImageDrawable(null);
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView picImage;
		
		public ViewHolder(View view){
			picImage=(ImageView)view.findViewById(R.id.picImage);
			reViewImage();
		}
		
		private void reViewImage(){
			// Integer division: a 1080 px wide screen gives 360 by 360 px cells, and any remainder
			// is dropped.
			picImage.getLayoutParams().width=screenWidth/3;
			picImage.getLayoutParams().height=screenWidth/3;
		}
	}

}
