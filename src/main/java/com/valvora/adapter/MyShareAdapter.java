/*
 * Builds list rows for the user's own shared products, each backed by a ProductBean in a list the
 * caller owns, and sends taps on parts of a row to other screens. getView inflates a fresh row on
 * every call, fills it from the bean's share id and share status, and gives each tappable view a
 * ClickListener that holds the row position and the status. On a tap the listener switches on the
 * tapped view's id and reads the bean again from the live list by that position, so the position
 * must still be valid when the tap comes. addData appends and refreshes; clear empties without
 * refreshing.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ProductBean;
import com.valvora.home.FahuoActivity;
import com.valvora.home.GoodsInfoActivity;
import com.valvora.home.ProductDetailActivity;
import com.valvora.home.PubSaleActivity;
import com.valvora.home.ShareDetailActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyShareAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, stored by reference in the constructor, so changes made here or by
	 * the caller show on both sides.
	 */
	private ArrayList<ProductBean> data;
	private final LayoutInflater mLayoutInflater;
	private Context context;
	private ViewHolder viewHolder;

	public MyShareAdapter(Context context, ArrayList<ProductBean> data) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}

	/**
	 * A null or empty list adds nothing, but notifyDataSetChanged still runs, so the view is
	 * redrawn either way.
	 */
	public void addData(List<ProductBean> list) {
		if (list != null && list.size() > 0) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public ArrayList<ProductBean> getData() {
		return data;
	}

	/**
	 * No notifyDataSetChanged here, so the list view still shows the old rows until the next
	 * refresh, such as the one addData makes.
	 */
	public void clear() {
		data.clear();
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
		// convertView is ignored and a new row is inflated every time, so nothing set on an
		// earlier row carries over. Views a branch below leaves untouched keep the layout's own
		// values.
		convertView = mLayoutInflater.inflate(R.layout.item_my_share, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.shareIconIv = (ImageView) convertView
				.findViewById(R.id.shareIconIv);
		viewHolder.statusTv = (TextView) convertView
				.findViewById(R.id.statusTv);
		viewHolder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
		viewHolder.express_tv = (TextView) convertView
				.findViewById(R.id.express_tv);
		viewHolder.user_image_iv = (ImageView) convertView
				.findViewById(R.id.user_image_iv);
		viewHolder.user_name_tv = (TextView) convertView
				.findViewById(R.id.user_name_tv);
		viewHolder.statusBottomTv = (TextView) convertView
				.findViewById(R.id.statusBottomTv);
		viewHolder.edit_tv = (TextView) convertView.findViewById(R.id.edit_tv);
		viewHolder.my_share_tv = (ImageView) convertView
				.findViewById(R.id.my_share_tv);
		viewHolder.product_ly = (LinearLayout) convertView
				.findViewById(R.id.product_ly);
		ProductBean productBean = data.get(position);
		// The tag is the plain image URL. The image request appends "-big" to it.
		viewHolder.shareIconIv.setTag(productBean.getFirst_img());
		ImageLoader.getInstance().displayImage(
				productBean.getFirst_img() + "-big",
				viewHolder.shareIconIv,
				OptionUtils.getImageOptions(R.drawable.releasing_default_icon,
						Util.dp2px(context, 0), 1)); // 显示图片

		// With a non-empty share id the label follows share_status: "0" and "1" each get their own
		// text and hide my_share_tv. Any other status leaves statusTv and my_share_tv as inflated.
		// Without a share id the row gets a third label, shows my_share_tv and hides the receiver
		// avatar and name.
		if (productBean.getShare_id() != null
				&& !productBean.getShare_id().equals("")) {
			if (productBean.getShare_id() != null
					&& "0".equals(productBean.getShare_status())) {
				viewHolder.statusTv.setText("待送出");
				viewHolder.my_share_tv.setVisibility(View.GONE);
			} else if (productBean.getShare_id() != null
					&& "1".equals(productBean.getShare_status())) {
				viewHolder.statusTv.setText("已送出");
				viewHolder.my_share_tv.setVisibility(View.GONE);
			}
		} else {
			viewHolder.statusTv.setText("正在送");
			viewHolder.my_share_tv.setVisibility(View.VISIBLE);
			viewHolder.user_image_iv.setVisibility(View.GONE);
			viewHolder.user_name_tv.setVisibility(View.GONE);
		}
		viewHolder.titleTv.setText(productBean.getTitle());
		viewHolder.express_tv.setText("免费送了/运费到付");
		// Avatar and name of the receiving member are bound on every row, even when the branch
		// above has hidden them.
		ImageLoader.getInstance().displayImage(
				productBean.getGetter_head(),
				viewHolder.user_image_iv,
				OptionUtils.getImageOptions(
						R.drawable.bbs_avatar_default_small,
						Util.dp2px(context, 25), 1));
		viewHolder.user_name_tv.setText(productBean.getGetter_name()
				+ "（获得的人）");
		// Only status "0" or "" gives statusBottomTv a label and a listener, and only "" also
		// shows edit_tv. Other values, null included, leave both views as inflated and without a
		// listener.
		if ("0".equals(productBean.getShare_status())) {
			viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
			viewHolder.statusBottomTv.setText("去发货");
			viewHolder.statusBottomTv.setOnClickListener(new ClickListener(
					position, productBean.getShare_status()));
		} else if ("".equals(productBean.getShare_status())) {
			viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
			viewHolder.statusBottomTv.setText("看看想要的人");
			viewHolder.statusBottomTv.setOnClickListener(new ClickListener(
					position, productBean.getShare_status()));
			viewHolder.edit_tv.setVisibility(View.VISIBLE);
			viewHolder.edit_tv.setTag(position);
			viewHolder.edit_tv.setOnClickListener(new ClickListener(position,
					productBean.getShare_status()));
		}
		// These two views get a listener on every row, whatever the status.
		viewHolder.my_share_tv.setOnClickListener(new ClickListener(position,
				productBean.getShare_status()));
		viewHolder.product_ly.setOnClickListener(new ClickListener(position,
				productBean.getShare_status()));
		return convertView;
	}

	private class ViewHolder {
		private ImageView shareIconIv;
		private TextView statusTv;
		private TextView titleTv;
		private TextView express_tv;
		private ImageView user_image_iv;
		private TextView user_name_tv;
		private TextView statusBottomTv;
		private TextView edit_tv;
		private ImageView my_share_tv;
		private LinearLayout product_ly;
	}

	/**
	 * A new instance is made for each view on each bind. The status is fixed at bind time, while
	 * onClick reads the bean from the list by position when the tap comes.
	 */
	public class ClickListener implements View.OnClickListener {

		private int mPosition;
		private String mStatus;

		public ClickListener(int position, String status) {
			mPosition = position;
			mStatus = status;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.statusBottomTv:
				// The two tests cannot both hold, so at most one screen opens. getView attaches
				// this listener to statusBottomTv only for "0" or "", so the null test is not
				// reached from there.
				if (mStatus == null || "".equals(mStatus)) {
					// Implicit intent by action string. It opens whichever activity declares that
					// action, with the item's mer_id and member_id.
					Intent intent = new Intent(
							"com.valvora.home.WantPersonListActivity");
					intent.putExtra("mer_id", getData().get(mPosition)
							.getMer_id());
					intent.putExtra("member_id", getData().get(mPosition)
							.getMember_id());
					context.startActivity(intent);
				}
				if ("0".equals(mStatus)) {
					Intent intent = new Intent(context, FahuoActivity.class);
					// The share id is passed under the key "order_id", together with "sources" set
					// to "1".
					intent.putExtra("order_id", getData().get(mPosition)
							.getShare_id());
					intent.putExtra("sources", "1");
					context.startActivity(intent);
				}
				break;
			case R.id.edit_tv:
				Intent edittent = new Intent(context, PubSaleActivity.class);
				// Opens the editor with type 1 and the whole bean as a serialized extra.
				edittent.putExtra("type", 1);
				edittent.putExtra("productBean",
						(Serializable) getData().get(mPosition));
				context.startActivity(edittent);
				break;
			case R.id.my_share_tv:
				Intent myIntent = new Intent(context, GoodsInfoActivity.class);
				myIntent.putExtra("productbean_key",
						(Serializable) getData().get(mPosition));
				context.startActivity(myIntent);
				break;
			case R.id.product_ly:
				// Status "0" and status "1", each with a non-null share id, open the same share
				// detail screen with mer_id. Any other case opens product detail, passing mer_id
				// as "product_id" with source "1".
				if (getData().get(mPosition).getShare_id() != null
						&& "0".equals(getData().get(mPosition)
								.getShare_status())) {

					Intent intent = new Intent(context,
							ShareDetailActivity.class);
					intent.putExtra("mer_id", data.get(mPosition).getMer_id());
					context.startActivity(intent);

				} else if (getData().get(mPosition).getShare_id() != null
						&& "1".equals(getData().get(mPosition)
								.getShare_status())) {

					Intent intent = new Intent(context,
							ShareDetailActivity.class);
					intent.putExtra("mer_id", data.get(mPosition).getMer_id());
					context.startActivity(intent);

				} else {
					Intent intent = new Intent(context,
							ProductDetailActivity.class);
					intent.putExtra("product_id", data.get(mPosition)
							.getMer_id());
					intent.putExtra("source", "1");
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}

	}
}
