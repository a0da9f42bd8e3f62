/*
 * Shows express couriers in a list, one row each with name, phone number and logo, and starts a
 * direct phone call when the number is tapped. getView inflates a new row on every call, fills it
 * from the bean at that position, and stores the position as the phone view's tag. The click
 * listener reads that tag back, so it dials the number of the row it was bound to.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.ExpressExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ExpressServiceAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ExpressExtBean> expressExtBeans;
	/**
	 * These fields are overwritten on every getView call, so after a pass they hold only the last
	 * row built; each row's own views are reached through the local view.
	 */
	private TextView item_express_service, item_express_call;
	private ImageView express_logo_iv;

	public ExpressServiceAdapter(Context context,
			ArrayList<ExpressExtBean> expressExtBeans) {
		mContext = context;
		this.expressExtBeans = expressExtBeans;
	}

	@Override
	public int getCount() {
		return expressExtBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return expressExtBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is never reused, so scrolling inflates a new row each time; the row is
		// inflated with a null parent.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.express_service_item, null);
		item_express_service = (TextView) view
				.findViewById(R.id.item_express_service);
		express_logo_iv = (ImageView) view.findViewById(R.id.express_logo_iv);
		item_express_call = (TextView) view
				.findViewById(R.id.item_express_call);
		item_express_service.setText(expressExtBeans.get(position)
				.getExp_name());
		item_express_call.setText(expressExtBeans.get(position).getTelephone());
		
		// The tag carries the row index to the click listener below, which uses it to look up the
		// courier again instead of capturing the bean.
		item_express_call.setTag(position);
		// The logo loads asynchronously, with releasing_default_icon from the OptionUtils options
		// for the missing or loading case.
		ImageLoader.getInstance().displayImage(expressExtBeans.get(position).getLogo_url(), express_logo_iv, OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(mContext, 0), 1));
		
		item_express_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int viewTag = (Integer) v.getTag();
				// ACTION_CALL dials at once rather than opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+expressExtBeans.get(viewTag).getTelephone()));
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
