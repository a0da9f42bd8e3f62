/*
 * Builds one row per saved address for a picker, showing recipient name with telephone, area with
 * street address, a badge on the default address, and a check mark on the row whose address id
 * equals the id passed in. Tapping a row's choose area reports its position to the click listener.
 * A fresh row view is inflated on each call instead of reusing convertView.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.home.SelectAddressActivity;
import com.valvora.util.AddressClickListListener;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	private ArrayList<MemAddressExtBean> memAddressExtBeans;
	private AddressClickListListener clickListListener;
	private SelectAddressActivity context;
	private ViewHolder viewHolder;
	private String address_id;

	public AddressAdapter(Context context,
			ArrayList<MemAddressExtBean> memAddressExtBeans,
			AddressClickListListener clickListListener, String address_id) {
		// The context must be a SelectAddressActivity; the cast runs first, so on
		// ClassCastException only the stack trace is printed and the list, listener and id all
		// stay null.
		try {
			this.context = (SelectAddressActivity) context;
			this.memAddressExtBeans = memAddressExtBeans;
			this.clickListListener = clickListListener;
			this.address_id = address_id;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return memAddressExtBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return memAddressExtBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.item_address, null);
		viewHolder = new ViewHolder();

		viewHolder.choose_linearlayout = (LinearLayout) view
				.findViewById(R.id.choose_linearlayout);
		viewHolder.rec_name_tv = (TextView) view
				.findViewById(R.id.rec_name_tv);
		viewHolder.default_addr_tv = (TextView) view
				.findViewById(R.id.default_addr_tv);
		viewHolder.addr_address_tv = (TextView) view
				.findViewById(R.id.addr_address_tv);
		viewHolder.selected_image = (ImageView) view.findViewById(R.id.selected_image);
		MemAddressExtBean addressExtBean = memAddressExtBeans.get(position);
		// After the localized label and a space, the name and telephone are joined with no
		// separator between them.
		viewHolder.rec_name_tv.setText(context.getResources().getString(
				R.string.rec_name)
				+ " "
				+ addressExtBean.getRec_name()
				+ addressExtBean.getTelephone());
		viewHolder.addr_address_tv.setText(addressExtBean.getArea() + " "
				+ addressExtBean.getAddress());

		if (addressExtBean.isDefault()) {
			viewHolder.default_addr_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.default_addr_tv.setVisibility(View.GONE);
		}

		viewHolder.choose_linearlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener gets the row position, always with the fixed arguments 0 and 2.
				clickListListener.click(position, 0, 2);
			}
		});

		//值进行匹配，把addressid进行匹配
		if (addressExtBean.getAddress_id().equals(address_id)) {
			viewHolder.selected_image.setVisibility(View.VISIBLE);
		}else {
			viewHolder.selected_image.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		private LinearLayout choose_linearlayout;
		private TextView rec_name_tv;
		private TextView default_addr_tv;
		private TextView addr_address_tv;
		private ImageView selected_image;
	}

}
