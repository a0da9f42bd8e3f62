/*
 * Binds share notices to list rows, reusing recycled rows through a holder kept in each row's tag.
 * Each row shows the sender's avatar and name, the notice text after URL decoding, the product
 * image, and a colored status label picked by notice type. Avatar taps are passed, together with
 * the row's notice, to the listener given at construction.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.NoticeBean;
import com.valvora.home.TaProfileActivity;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 分享通知 ListView  适配器
 */
public class ShareAdapter extends HxzBaseAdapter<NoticeBean> {
    private Context context;
    private long systemTime;
    private AvatarOnClickListener listener;

    public ShareAdapter(Context context,AvatarOnClickListener listener) {
        super(context);
        this.context = context;
        this.listener =listener;
        // Read once when the adapter is built, with 0 when the preference is absent.
        systemTime = SharedprefUtil.getlong(context, "systemTime", 0);
    }


    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // getList and layoutInflater come from HxzBaseAdapter; the item is cast to NoticeBean.
        final NoticeBean noticeBean = (NoticeBean) getList().get(position);
        ViewHolder viewHolder = null;
        // A null convertView means a new row is inflated and its holder stored in the tag.
        // Otherwise the recycled row's holder is reused, so every view below must be set on each
        // bind, or it would keep an earlier notice's values.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.good_share_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // setOnClickListener replaces the previous listener, so this one and the profile listener
        // below are both replaced by the one set last, which only passes the tap to the caller's
        // listener.
        viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if(listener !=null){
                            listener.onClick(v,noticeBean);
                        }
            }
        });
        ImageLoader.getInstance().displayImage(noticeBean.getSender_head(), viewHolder.userIconImage, OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context, 25), 1));
        viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaProfileActivity.class);
                intent.putExtra("member_id", noticeBean.getSeller_id());
                context.startActivity(intent);
            }
        });
        viewHolder.nickText.setText(noticeBean.getSender_name());

        // allow string to be URL encoded
        try {
            // URLDecoder turns "+" into a space and each %XX escape into a byte read as UTF-8. A
            // malformed escape, such as a trailing "%", throws IllegalArgumentException, and the
            // raw text is shown instead. Every Java platform must support UTF-8, so the first
            // catch does not fire in practice.
            viewHolder.contentText.setText(URLDecoder.decode( noticeBean.getContext(), "UTF-8" ));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            viewHolder.contentText.setText(noticeBean.getContext());
        }

        ImageLoader.getInstance().displayImage(noticeBean.getMer_image(), viewHolder.prodImage, OptionUtils.getImageOptions(R.drawable.default_downloading_124x124, Util.dp2px(context, 0), 1));

        // 按通知类型显示状态文字和颜色
        if("5".equals(noticeBean.getType())){
            viewHolder.shareRequest.setText("心愿请求");
            viewHolder.shareRequest.setTextColor(Color.parseColor("#fe8227"));
        }else if("6".equals(noticeBean.getType())){
            viewHolder.shareRequest.setText("已获得");
            viewHolder.shareRequest.setTextColor(Color.parseColor("#e51338"));
        }else if("12".equals(noticeBean.getType())){
            viewHolder.shareRequest.setText("未获得");
            viewHolder.shareRequest.setTextColor(Color.parseColor("#999999"));
        }else if("13".equals(noticeBean.getType())){
            viewHolder.shareRequest.setText("已获得");
            viewHolder.shareRequest.setTextColor(Color.parseColor("#e51338"));
        }else{
            viewHolder.shareRequest.setText("");
        }


        // Setting a listener makes the layout clickable, so taps on it are taken here and do
        // nothing.
        viewHolder.lookRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewHolder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work without a listener; avatar taps then do
                // nothing.
                if (listener != null) {
                    listener.onClick(v, noticeBean);
                }
            }
        });
        
        return convertView;
    }

    /**
     * Built once per inflated row and kept in the row's tag, so the view lookups run only when a
     * new row is made.
     */
    private class ViewHolder {

        public ImageView userIconImage;//用户头像
        public ImageView prodImage;//宝贝主图
        public TextView nickText;//用户昵称
        public TextView shareRequest;//心愿请求
        public TextView contentText;//动态内容
        public RelativeLayout lookRelative;
        public ViewHolder(View view){

            userIconImage = (ImageView) view.findViewById(R.id.userIconImage);
            prodImage = (ImageView) view.findViewById(R.id.babyImage);
            nickText = (TextView) view.findViewById(R.id.nickText);
            shareRequest =(TextView) view.findViewById(R.id.share_request);
            contentText =(TextView) view.findViewById(R.id.contentText);
            lookRelative = (RelativeLayout) view.findViewById(R.id.lookRelative);
        }
    }
}
