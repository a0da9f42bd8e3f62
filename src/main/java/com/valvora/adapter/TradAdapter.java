/*
 * Binds trade-notice rows (NoticeBean) through HxzBaseAdapter's getExView hook, choosing between
 * two layouts by the notice type. Types "0", "1" and "3" show a titled notice with an icon picked
 * from the title text, the sender name, the send time and a URL-decoded body. Type "2" shows the
 * extra tip section, with the title in the nickname slot. Tapping the avatar notifies the supplied
 * listener and then opens TaProfileActivity for the sender.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.NoticeBean;
import com.valvora.home.TaProfileActivity;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ActivityUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TradAdapter extends HxzBaseAdapter<NoticeBean> {

    private AvatarOnClickListener listener;
    /**
     * Holds the same Context passed to super. It is used to load drawables, the avatar size and
     * the Intent target.
     */
    private Context context;
    private long systemTime;
    /**
     * Stores the listener, which may be null, and the context.
     */
    public TradAdapter(Context context,AvatarOnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        systemTime = SharedprefUtil.getlong(context, "systemTime", 0);
    }

    /**
     * Reuses or creates the row holder, binds the avatar and its click handler, then fills the
     * rest according to the notice type.
     */
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Final, so the click handlers use this position's notice.
        final NoticeBean noticeBean = (NoticeBean) getList().get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so root layout params in the XML are not applied.
            convertView = layoutInflater.inflate(R.layout.good_trad_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, noticeBean);
                }
            }
        });
        // The avatar size passed to OptionUtils is 25dp, converted to pixels for the current
        // screen density.
        ImageLoader.getInstance().displayImage(noticeBean.getSender_head(), viewHolder.userIconImage,
                OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context, 25), 1));
        // This listener replaces the one set just above, so a tap runs this one. It notifies the
        // listener if present and then opens the sender's profile with member_id.
        viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, noticeBean);
                }
                Intent intent = new Intent(context,TaProfileActivity.class);
                intent.putExtra("member_id", noticeBean.getSender_id());
                ActivityUtils.jump(context, intent);
            }
        });
        // Types "0", "1" and "3" share one layout, and "2" has its own branch. Any other type
        // leaves the row's views as the recycled view last set them.
        if ("0".equals(noticeBean.getType()) || "1".equals(noticeBean.getType()) || "3".equals(noticeBean.getType())) {

            // The icon is chosen by exact match on the title text; titles that match nothing get
            // no icon.
            if ("签收提醒".equals(noticeBean.getTitle())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_qian);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            } else if ("发货提醒".equals(noticeBean.getTitle())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_notice);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            } else if ("收货提醒".equals(noticeBean.getTitle())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_shimp);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            }else if("订单关闭".equals(noticeBean.getTitle())){
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            }else if("价格修改".equals(noticeBean.getTitle())){
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_edit);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            }else if("交易提醒".equals(noticeBean.getTitle())){
                // This title reuses the same trad_notice icon as the shipping reminder above.
                Drawable drawable = context.getResources().getDrawable(R.drawable.trad_notice);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Clearing the icon stops a recycled row from keeping the icon of a previous
                // notice.
                viewHolder.title.setCompoundDrawables(null, null, null, null);
            }
            // The tip section belongs to the type "2" layout only, so it is hidden for these
            // types.
            viewHolder.relative_tip2.setVisibility(View.GONE);
            viewHolder.title.setText(noticeBean.getTitle());
            viewHolder.nickText.setText(noticeBean.getSender_name());
            // The send time is concatenated with "" so any value type becomes text.
            viewHolder.timeText.setText(noticeBean.getSend_time() + "");
            try {
                // Bodies arrive URL-encoded and are decoded as UTF-8 before display.
                viewHolder.contentText.setText(URLDecoder.decode(noticeBean.getContext(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // Malformed encoding, such as a lone percent sign, falls back to showing the raw
                // text.
                viewHolder.contentText.setText(noticeBean.getContext());
            }

        } else if ("2".equals(noticeBean.getType())) {
            // Type "2" shows the tip section, puts the title in nickText and sets only the body;
            // title and timeText are not set in this branch.
            viewHolder.relative_tip2.setVisibility(View.VISIBLE);

            viewHolder.nickText.setText(noticeBean.getTitle());
            try {
                viewHolder.contentText.setText(URLDecoder.decode(noticeBean.getContext(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                viewHolder.contentText.setText(noticeBean.getContext());
            }

        }

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    private class ViewHolder {
        public ImageView userIconImage;
        public TextView nickText;
        public TextView title;
        public TextView contentText;
        public TextView timeText;

        public RelativeLayout lookRelative;
        public LinearLayout relative_tip2;

        public ViewHolder(View view) {
            userIconImage = (ImageView) view.findViewById(R.id.userIconImage);
            nickText = (TextView) view.findViewById(R.id.nickText);
            title = (TextView) view.findViewById(R.id.title);
            contentText = (TextView) view.findViewById(R.id.contentText);
            // The time view's layout id is time_textview.
            timeText = (TextView) view.findViewById(R.id.time_textview);
            lookRelative = (RelativeLayout) view.findViewById(R.id.lookRelative);
            // Although named relative_tip2, the view is cast to LinearLayout, so the layout must
            // declare it as one.
            relative_tip2 = (LinearLayout) view.findViewById(R.id.relative_tip2);

        }
    }

}
