/*
 * Binds NoticeBean price-change notices to list rows through HxzBaseAdapter's getExView hook. Each
 * row shows the product image, the current price and a struck-through old price, plus a
 * URL-decoded title and body. A tap on the product image is passed, with its notice, to the
 * AvatarOnClickListener supplied at construction.
 */
package com.valvora.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.NoticeBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ThePriceAdapter extends HxzBaseAdapter<NoticeBean> {

    /**
     * May be null; the image click handler checks before calling it.
     */
    private AvatarOnClickListener listener;
    private long systemTime;
    public ThePriceAdapter(Context context,AvatarOnClickListener listener) {
        super(context);
        this.listener = listener;
        systemTime = SharedprefUtil.getlong(context, "systemTime", 0);
    }

    /**
     * Looks up the notice for position, reuses or creates the row's holder, then fills in every
     * field.
     */
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final NoticeBean noticeBean = (NoticeBean) getList().get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout params from XML are not applied.
            convertView = layoutInflater.inflate(R.layout.good_theprice_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on each bind so the tap reports this position's notice rather than
        // the one a recycled row last showed.
        viewHolder.prodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, noticeBean);
                }
            }
        });
        // Uses bbs_avatar_default as the image default, with the remaining options taken from
        // OptionUtils.
        ImageLoader.getInstance().displayImage(noticeBean.getMer_image(), viewHolder.prodImage,
                OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context, 0), 1));
        // Both prices go through Util.getPriceString, so they share one format.
        viewHolder.priceText.setText(Util.getPriceString(noticeBean.getNow_mer_price()));
        viewHolder.oldPriceText.setText(Util.getPriceString(noticeBean.getOld_mer_price()));
        // Strike-through is added to the paint's existing flags, which are kept.
        viewHolder.oldPriceText.getPaint().setFlags(viewHolder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The raw body is set first so it stays visible if decoding fails below.
        viewHolder.priceContentText.setText(noticeBean.getContext());
        try {
            // URLDecoder turns "%20" and "+" into spaces; a stray percent sign such as "50%"
            // throws IllegalArgumentException.
            viewHolder.contentText.setText(URLDecoder.decode(noticeBean.getTitle(),"UTF-8"));
            // If the title decode above throws, this line is skipped and the body keeps the raw
            // text set before the try. If only this line throws, the title stays decoded.
            viewHolder.priceContentText.setText(URLDecoder.decode(noticeBean.getContext(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this branch is
            // not reached.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // On malformed encoding the title falls back to its raw text; the body keeps whatever
            // was set before the failure.
            viewHolder.contentText.setText(noticeBean.getTitle());
        }

        viewHolder.lookRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    private class ViewHolder {
        public ImageView prodImage;
        public TextView contentText;
        public TextView priceText;
        public TextView oldPriceText;
        public TextView priceContentText;
        public RelativeLayout lookRelative;

        public ViewHolder(View view) {

            // The product image lives under the id babyImage in this layout.
            prodImage = (ImageView) view.findViewById(R.id.babyImage);
            contentText = (TextView) view.findViewById(R.id.contentText);
            priceText = (TextView) view.findViewById(R.id.priceText);

            oldPriceText = (TextView) view.findViewById(R.id.oldPriceText);
            priceContentText = (TextView) view.findViewById(R.id.priceContentText);
            lookRelative = (RelativeLayout) view.findViewById(R.id.lookRelative);

        }
    }

}
