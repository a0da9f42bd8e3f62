/*
 * A subclass of HxzBaseAdapter that binds each CommentBean in the adapter's own list into a row,
 * with a ViewHolder cached on the row. getExView loads the avatar through ImageLoader and asks
 * nickName for the shown name, so a subclass can change that name. It then builds the content text
 * and wires the avatar tap to the listener given at construction.
 */
package com.valvora.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.CommentBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Comments on an item. Each row shows the commenter's avatar, nickname, the comment (a reply
 * names whom it answers) and its time; a tap on the avatar reports the row's bean.
 */
public class CommentAdapter extends HxzBaseAdapter<CommentBean> {

	private AvatarOnClickListener listener;

	public CommentAdapter(Context context, AvatarOnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.good_comment_listitem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below captures this row's bean. Each bind installs a new
		// listener, replacing the one a recycled row held.
		final CommentBean bean = getList().get(position);
		ImageLoader.getInstance().displayImage(bean.getImage_url(), holder.userIconImage,
				OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context, 20), 1));
		holder.nickText.setText(nickName(bean));
		// An empty or null reply target gives the plain comment. Otherwise the text gets the reply
		// prefix and that member's name, e.g. target "Ann" and comment "ok" give 回复Ann：ok.
		if (TextUtils.isEmpty(bean.getRe_member_name())) {
			holder.contentText.setText(bean.getComment());
		} else {
			holder.contentText.setText("回复" + bean.getRe_member_name() + "：" + bean.getComment());
		}
		holder.timeText.setText(bean.getCreate_at());
		holder.userIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener may be null, as CommentsAdapter passes it, and then a tap does
				// nothing.
				if (listener != null) {
					listener.onClick(v, bean);
				}
			}
		});
		return convertView;
	}

	/** The name shown on a row. */
	protected String nickName(CommentBean bean) {
		return bean.getMember_name();
	}

	/**
	 * The row's four views are found once, when the row is inflated, and stored as its tag so
	 * rebinding skips findViewById.
	 */
	private static class ViewHolder {
		ImageView userIconImage;
		TextView nickText;
		TextView contentText;
		TextView timeText;

		ViewHolder(View view) {
			userIconImage = (ImageView) view.findViewById(R.id.userIconImage);
			nickText = (TextView) view.findViewById(R.id.nickText);
			contentText = (TextView) view.findViewById(R.id.contentText);
			timeText = (TextView) view.findViewById(R.id.timeText);
		}
	}
}
