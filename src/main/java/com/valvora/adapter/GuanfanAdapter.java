/*
 * Shows notice items with text, send time, an optional picture and a view-details label, on top of
 * HxzBaseAdapter, which supplies the item list and the layout inflater. getExView reuses recycled
 * rows through a ViewHolder kept as the row's tag. The label is hidden for type "17" notices.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.NoticeBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.util.Options;
import com.valvora.util.SharedprefUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GuanfanAdapter extends HxzBaseAdapter<NoticeBean> {
	private Context context;
	private long systemTime;
	private AvatarOnClickListener listener;
	
	public GuanfanAdapter(Context context,
			AvatarOnClickListener listener) {
		super(context);
		this.context=context;
		this.listener=listener;
		// Stored once at construction, with 0 when no systemTime preference exists.
		systemTime = SharedprefUtil.getlong(context, "systemTime",
				0);
	}

	@Override
	protected View getExView(int position, View v, ViewGroup container) {
		NoticeBean gfBean=getList().get(position);
		ViewHolder viewHolder = null;
		// A null v means a new row must be inflated; otherwise the holder saved as its tag is
		// reused.
		if (v == null) {
			v = layoutInflater.inflate(R.layout.guanfan_listitem, null);
			viewHolder = new ViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		viewHolder.contentText.setText(gfBean.getContext());
		viewHolder.timeText.setText(gfBean.getSend_time()+"");
		// Both branches set visibility, because a recycled row may carry the previous item's
		// state.
		if(gfBean.getType().equals("17")){
			viewHolder.chakan.setVisibility(View.GONE);
		}else{
			viewHolder.chakan.setVisibility(View.VISIBLE);
		}
		
		if(gfBean.getImage_url()!=null&&!gfBean.getImage_url().equals("")){
			ImageLoader.getInstance().displayImage(gfBean.getImage_url(),viewHolder.image,Options.getListOptions());
		}else{
			// With no URL, any pending load for this recycled ImageView is cancelled and the old
			// picture cleared, so another item's image cannot show up here.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
		}
		return v;
	}
	
	
	
	private class ViewHolder{
		private ImageView image;
		public TextView contentText;
		private TextView chakan;
		public TextView timeText;
		
		public ViewHolder(View view){
			contentText=(TextView) view.findViewById(R.id.contentText);
			timeText=(TextView) view.findViewById(R.id.timeText);
			image=(ImageView) view.findViewById(R.id.image);
			chakan=(TextView) view.findViewById(R.id.chakan);
		}
	}

}
