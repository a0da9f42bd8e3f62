/*
 * Lists follow or fan entries with an avatar, a name and a follow toggle, and sends follow or
 * unfollow requests when the toggle is tapped. getView inflates each row, records the row's toggle
 * image in imageViews by position, and tags it with that position. A tap sets clickIndex, then
 * attend or cancelAttend sends the request with a Handler from replyHandler, which restores that
 * index before handleMessage updates the toast, the icon and the bean's is_attention value. type
 * chooses which id field names the other member: "1" uses member_id, anything else sec_member_id.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.MemAttentionBean;
import com.valvora.home.TaProfileActivity;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowAndFansAdapter extends BaseAdapter implements Handler.Callback {

	private ArrayList<MemAttentionBean> mMemAttentionBeans;
	private Context mContext;
	/**
	 * Reassigned on every getView call; it only holds the views while a row is being bound.
	 */
	private ViewHolder viewHolder;
	private static final String TAG = FollowAndFansAdapter.class
			.getSimpleName();
	/**
	 * Message ids passed to NetWorkUtils.request and switched on in handleMessage to tell the two
	 * request kinds apart.
	 */
	private static final int ATTEND_MSGID = 3459;
	private static final int CANCEL_ATTEND_MSGID = 3460;
	private String type;
	/**
	 * Position to toggle image; a later bind of the same position replaces the entry, so a reply
	 * updates the newest view for that row.
	 */
	private HashMap<Integer, ImageView> imageViews;
	/**
	 * -1 means no toggle has been tapped yet; handleMessage ignores replies while it stays -1.
	 */
	private int clickIndex = -1;

	public FollowAndFansAdapter(Context context,
			ArrayList<MemAttentionBean> memAttentionBeans, String type) {
		mContext = context;
		mMemAttentionBeans = memAttentionBeans;
		this.type = type;
		imageViews = new HashMap<Integer, ImageView>();
	}

	@Override
	public int getCount() {
		return mMemAttentionBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemAttentionBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MemAttentionBean bean = mMemAttentionBeans.get(position);
		// convertView is ignored, so every bind inflates and registers a new row.
		View view = LayoutInflater.from(mContext).inflate(R.layout.follow_item, null);
		viewHolder = new ViewHolder();
		viewHolder.head_icon_iv = (ImageView) view.findViewById(R.id.head_icon_iv);
		viewHolder.member_name_tv = (TextView) view.findViewById(R.id.member_name_tv);
		viewHolder.member_attention_iv = (ImageView) view.findViewById(R.id.member_attention_iv);
		ImageLoader.getInstance().displayImage(bean.getImage_url(),
				viewHolder.head_icon_iv, OptionUtils.getImageOptions(
				R.drawable.bbs_avatar_default,
				Util.dp2px(mContext, 25), 1));
		viewHolder.member_name_tv.setText(bean.getMember_name());
		viewHolder.member_attention_iv.setImageResource(bean.isAttentioned() ? R.drawable.good_attentioned
				: R.drawable.good_no_attention);
		// The position travels as the tag so the listener can look the bean up again at click
		// time.
		viewHolder.member_attention_iv.setTag(position);
		imageViews.put(position, viewHolder.member_attention_iv);

		viewHolder.member_attention_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int viewTag = (Integer) v.getTag();
				Log.e(TAG, "viewTag:" + viewTag);
				// Each request's handler keeps the index clicked when it was sent, so a reply
				// applies to its own row.
				clickIndex = viewTag;
				// The current is_attention state decides the request: followed rows send an
				// unfollow, others a follow.
				if (type.equals("1")) {
					if (mMemAttentionBeans.get(viewTag).isAttentioned()) {
						Log.e(TAG, "取消关注");
						cancelAttend(mMemAttentionBeans.get(viewTag)
								.getMember_id());
					} else {
						Log.e(TAG, "添加关注");
						attend(mMemAttentionBeans.get(viewTag).getMember_id());
					}
				} else {
					if (mMemAttentionBeans.get(viewTag).isAttentioned()) {
						Log.e(TAG, "取消关注");
						cancelAttend(mMemAttentionBeans.get(viewTag).getSec_member_id());
					} else {
						Log.e(TAG, "添加关注");
						attend(mMemAttentionBeans.get(viewTag).getSec_member_id());
					}
				}
			}
		});
		
		// Opens the profile of the same member id the toggle would act on, passing the current
		// is_attention value along.
		viewHolder.head_icon_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TaProfileActivity.class);
				if (type.equals("1")) {
					intent.putExtra("member_id", bean.getMember_id());
					intent.putExtra("is_attention", bean.getIs_attention());
				} else {
					intent.putExtra("member_id", bean.getSec_member_id());
					intent.putExtra("is_attention", bean.getIs_attention());
				}
				ActivityUtils.jump(mContext, intent);
			}
		});
		return view;
	}

	private class ViewHolder {
		ImageView head_icon_iv;
		TextView member_name_tv;
		ImageView member_attention_iv;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// Empties the shared list without notifying the ListView; a following addData call
		// triggers the refresh.
		mMemAttentionBeans.clear();
	}

	/**
	 * 添加数据
	 */
	public void addData(List<MemAttentionBean> datas) {
		// Null or empty input adds nothing but still refreshes the list.
		if (datas != null && datas.size() > 0) {
			mMemAttentionBeans.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 得到数据
	 */
	public ArrayList<MemAttentionBean> getData() {
		return mMemAttentionBeans;
	}

	/**
	 * Both requests send the id as sec_member_id; they differ only in endpoint and message id.
	 */
	public void attend(String memid) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), replyHandler(),
				"memberApi/saveMemAttention", ATTEND_MSGID);
	}

	public void cancelAttend(String memid) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sec_member_id", memid);
		NetWorkUtils.request(mContext, params, new PubParser(), replyHandler(),
				"memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);
	}

	/**
	 * Must be called right after clickIndex is set, since it copies the index at that moment; a
	 * later tap on another row then does not change which row this reply updates.
	 */
	private Handler replyHandler() {
		final int index = clickIndex;
		return new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Restoring the copied index before delegating lets handleMessage keep reading the
				// shared field.
				clickIndex = index;
				return FollowAndFansAdapter.this.handleMessage(msg);
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Example: tap row 2 to follow; on a successful PubBean the row 2 icon turns
		// good_attentioned and bean 2 gets is_attention "1"; a failed result shows its error
		// message instead.
		if (clickIndex != -1) {

			switch (msg.what) {
			case ATTEND_MSGID:
				if (null != msg.obj) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						DialogUtils.showToast(mContext, "关注成功");
						imageViews.get(clickIndex).setImageResource(R.drawable.good_attentioned);
						mMemAttentionBeans.get(clickIndex).setIs_attention("1");
						
					} else {
						DialogUtils.showToast(mContext, pubBean.getErrorMsg());
					}
				} else {
					DialogUtils.showToast(mContext, "关注失败");
				}
				break;
			case CANCEL_ATTEND_MSGID:
				if (null != msg.obj) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						DialogUtils.showToast(mContext, "关注已取消");
						imageViews.get(clickIndex).setImageResource(R.drawable.good_no_attention);
						mMemAttentionBeans.get(clickIndex).setIs_attention("0");
					} else {
						DialogUtils.showToast(mContext, pubBean.getErrorMsg());
					}
				} else {
					DialogUtils.showToast(mContext, "取消关注失败");
				}
				break;

			default:
				break;
			}
		}
		// Returning false reports the message as not consumed.
		return false;
	}

}
