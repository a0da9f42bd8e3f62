/*
 * Shows notice rows from the list kept by the HxzBaseAdapter base class and lets the user follow
 * or unfollow a notice's sender from the row. getExView fills a recycled row in one of three ways
 * by notice type. Types "8" and "10" show decoded content and a product image. Type "18" shows a
 * fixed icon and the raw content. Every other type shows decoded content and a follow toggle. A
 * toggle tap stores its row in clickIndex and sends a request. replyHandler gives each request its
 * own Handler that restores that row before handleMessage updates the bean and the toggle image.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.NoticeBean;
import com.valvora.home.TaProfileActivity;
import com.valvora.listener.HomeLvOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class NoticeAdapter extends HxzBaseAdapter<NoticeBean> implements
		Handler.Callback {

	private Context mContext;
	/**
	 * Message ids that tell the follow reply from the unfollow reply in handleMessage.
	 */
	private static final int ATTEND_MSGID = 3459;
	private static final int CANCEL_ATTEND_MSGID = 3460;
	/**
	 * -1 means no toggle has been tapped yet. handleMessage ignores any reply while it holds -1.
	 */
	private int clickIndex = -1;
	private long systemTime;
	private HomeLvOnClickListener itemClickListener;// 首页item点击监听
	/**
	 * Maps a list position to an ImageView. getExView fills it, and handleMessage reads it to find
	 * the toggle for a reply's row.
	 */
	private HashMap<Integer, ImageView> imageViews;

	public NoticeAdapter(Context context) {
		super(context);
		this.mContext = context;
		systemTime = SharedprefUtil.getlong(context, "systemTime", 0);
		imageViews = new HashMap<Integer, ImageView>();
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		final NoticeBean noticeBean = (NoticeBean) getList().get(position);
		ViewHolder holder = null;
		// The row and its holder are created only when nothing is recycled. That is why each type
		// branch below sets the visibility of commentText, attendImage and prodImage itself, so a
		// reused row shows nothing from the last notice it held.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.good_notice_listitem,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so one ImageView can be stored under several positions. The entry for
		// a position is the view that last displayed it, and handleMessage updates that view only
		// while it still shows that position.
		imageViews.put(position, holder.attendImage);
		// These types hide the follow toggle and show the product image in its place.
		if ("8".equals(noticeBean.getType())
				|| "10".equals(noticeBean.getType())) {
			// 8或10的类型
			ImageLoader.getInstance().displayImage(noticeBean.getSender_head(),
					holder.userIconImage,
					OptionUtils.getImageOptions(R.drawable.bbs_avatar_default,
							Util.dp2px(context, 25), 1)); // 显示图片
			holder.nickText.setText(noticeBean.getTitle());
			holder.timeText.setText(noticeBean.getSend_time());
			holder.attendImage.setTag(position);
			try {
				// Decodes URL encoding, e.g. "a+b%21" becomes "a b!". The checked exception cannot
				// occur for UTF-8. A malformed "%" escape throws IllegalArgumentException, and then
				// the raw content is shown.
				holder.commentText.setText(URLDecoder.decode(
						noticeBean.getContext(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				holder.commentText.setText(noticeBean.getContext());
			}
			holder.commentText.setVisibility(View.VISIBLE);
			holder.attendImage.setVisibility(View.GONE);
			holder.prodImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(noticeBean.getMer_image(),
					holder.prodImage,
					OptionUtils.getImageOptions(R.drawable.default_downloading_124x124,
							Util.dp2px(context, 0), 1)); // 显示图片
		} else if ("18".equals(noticeBean.getType())) {
			// Type "18" uses a fixed drawable instead of loading the sender avatar, and puts the
			// content, not URL-decoded, in the title slot. Its toggle keeps whatever tag and
			// listener a recycled row had, but it is hidden.
			holder.userIconImage.setImageResource(R.drawable.tixian_icon);
			holder.nickText.setText(noticeBean.getContext());
			holder.commentText.setVisibility(View.GONE);
			holder.timeText.setText(noticeBean.getSend_time());
			holder.attendImage.setVisibility(View.GONE);
			holder.prodImage.setVisibility(View.GONE);

		} else {
			ImageLoader.getInstance().displayImage(noticeBean.getSender_head(),
					holder.userIconImage,
					OptionUtils.getImageOptions(R.drawable.bbs_avatar_default,
							Util.dp2px(context, 25), 1)); // 显示图片
			holder.nickText.setText(noticeBean.getTitle());
			holder.timeText.setText(noticeBean.getSend_time());
			// The tag holds this row's position. onClick reads it back, and handleMessage compares
			// it with clickIndex to see whether the view still shows that row.
			holder.attendImage.setTag(position);
			try {
				holder.commentText.setText(URLDecoder.decode(
						noticeBean.getContext(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				holder.commentText.setText(noticeBean.getContext());
			}
			holder.commentText.setVisibility(View.VISIBLE);
			holder.attendImage.setVisibility(View.VISIBLE);
			holder.prodImage.setVisibility(View.GONE);

			// Only "0" shows the not-followed image; any other value shows followed.
			if ("0".equals(noticeBean.getIs_attend())) {
				holder.attendImage
						.setBackgroundResource(R.drawable.good_no_attention);
			} else {
				holder.attendImage
						.setBackgroundResource(R.drawable.good_attentioned);
			}
			// 点击关注图片事件
			holder.attendImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					// The tapped row is remembered, and each request restores it when its reply
					// arrives.
					clickIndex = index;
					// The choice uses the bean's current value, which handleMessage flips on
					// success, so repeated taps alternate between the two requests.
					if ("1".equals(noticeBean.getIs_attend())) {
						cancelAttend(noticeBean.getSender_id());
					} else {
						attend(noticeBean.getSender_id());
					}
				}
			});
		}

		// Set in every branch, type "18" included. Opens the sender's profile with the sender id
		// and the current follow flag.
		holder.userIconImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TaProfileActivity.class);
				intent.putExtra("member_id", noticeBean.getSender_id());
				intent.putExtra("is_attention", noticeBean.getIs_attend());
				ActivityUtils.jump(mContext, intent);
			}
		});

		return convertView;
	}

	/**
	 * Sends the sender's id as sec_member_id. PubParser parses the reply, which comes back as
	 * ATTEND_MSGID on the handler from replyHandler. clickIndex must already be set, since
	 * replyHandler reads it now.
	 */
	public void attend(String memid) {
		RequestParams params = new RequestParams();
		// 被关注用户MemId
		params.addQueryStringParameter("sec_member_id", memid);
		Handler h = replyHandler();
		NetWorkUtils.request(mContext, params, new PubParser(), h,
				"memberApi/saveMemAttention", ATTEND_MSGID);// 调用接口
	}

	// 取关接口
	public void cancelAttend(String memid) {
		// Same flow as attend against the unfollow endpoint. The reply arrives as
		// CANCEL_ATTEND_MSGID.
		RequestParams params = new RequestParams();
		// 被关注用户MemId
		params.addQueryStringParameter("sec_member_id", memid);
		Handler h = replyHandler();
		NetWorkUtils.request(mContext, params, new PubParser(), h,
				"memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);// 调用接口
	}

	/**
	 * Copies clickIndex at request time so each reply updates its own row. For example, tap row 2
	 * and then row 5: the reply for row 2 sets clickIndex back to 2 before handleMessage runs. The
	 * Handler is bound to the calling thread's Looper, here the one of the click.
	 */
	private Handler replyHandler() {
		final int index = clickIndex;
		return new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				clickIndex = index;
				return NoticeAdapter.this.handleMessage(msg);
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		PubBean pb;
		// Without a recorded row there is nothing to update, so the reply is dropped.
		if (clickIndex == -1)
			return false;
		switch (msg.what) {
		case ATTEND_MSGID:
			// A null reply counts as failure. On success the bean changes, and the image too while
			// its view still shows that row, so a later rebind shows the same state.
			if (msg.obj != null) {
				pb = (PubBean) msg.obj;
				if (pb.isSuccess()) {
					DialogUtils.showToast(mContext, "关注成功");
					ImageView attendView = imageViews.get(clickIndex);
					// Boxing clickIndex lets equals compare it with the Integer tag. A view since
					// rebound to another position fails the test and keeps its image.
					if (Integer.valueOf(clickIndex).equals(attendView.getTag())) {
						attendView.setBackgroundResource(R.drawable.good_attentioned);
					}
					((NoticeBean) getList().get(clickIndex)).setIs_attend("1");
				} else {
					DialogUtils.showToast(mContext, pb.getErrorMsg());
				}
			} else {
				DialogUtils.showToast(mContext, "关注失败");
			}
			break;
		// Mirror of the follow case: on success it shows the not-followed image and sets Is_attend
		// to "0".
		case CANCEL_ATTEND_MSGID:
			if (msg.obj != null) {
				pb = (PubBean) msg.obj;
				if (pb.isSuccess()) {
					DialogUtils.showToast(mContext, "关注已取消");
					ImageView attendView = imageViews.get(clickIndex);
					if (Integer.valueOf(clickIndex).equals(attendView.getTag())) {
						attendView.setBackgroundResource(R.drawable.good_no_attention);
					}
					((NoticeBean) getList().get(clickIndex)).setIs_attend("0");
				} else {
					DialogUtils.showToast(mContext, pb.getErrorMsg());
				}
			} else {
				DialogUtils.showToast(mContext, "取消关注失败");
			}
			break;
		}
		return false;
	}

	private class ViewHolder {
		public ImageView userIconImage;
		public ImageView prodImage;
		public ImageView attendImage;
		public TextView nickText;
		public TextView commentText;
		public TextView timeText;

		public ViewHolder(View v) {
			userIconImage = (ImageView) v.findViewById(R.id.userIconImage);
			prodImage = (ImageView) v.findViewById(R.id.babyImage);
			attendImage = (ImageView) v.findViewById(R.id.attenImage);
			nickText = (TextView) v.findViewById(R.id.nickText);
			commentText = (TextView) v.findViewById(R.id.commentText);
			timeText = (TextView) v.findViewById(R.id.timeText);
		}
	}
}
