/*
 * Shows a list of special-subject rows, each with a theme image and, when the subject asks for it,
 * a horizontal strip of product cards followed by a "see more" card. The list and the
 * WindowManager are kept as handed in, and getView rebuilds the strip on every bind from the
 * subject's items. Taps on the theme image or the see-more card open SpecialSubjectActivity with
 * the subject's ss_id and title. Taps on a product card open ProductDetailActivity for that item.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.SpecialSubject;
import com.valvora.entity.SpecialSubjectItem;
import com.valvora.home.ProductDetailActivity;
import com.valvora.home.SpecialSubjectActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Options;
import com.valvora.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专题
 */
public class SpecialSubjectAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and cards and as the start point for every Intent built in the
     * click handlers.
     */
    private Context context;
    private WindowManager windowManager;
    /**
     * Backing data, held by reference, so changes made by the caller show up after the adapter is
     * notified. A null element yields a row whose contents are left as they were.
     */
    private List<SpecialSubject> list;

    /**
     * Stores the three arguments as given; nothing is copied or checked here.
     */
    public SpecialSubjectAdapter(WindowManager windowManager, Context context, List<SpecialSubject> list) {
        this.windowManager = windowManager;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Row count is the list size, so a null list throws here rather than showing an empty
        // list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with a subject when the list is
        // reordered.
        return position;
    }

    /**
     * Reuses a row through its ViewHolder tag, then rebinds image, click handler and product strip
     * for the subject at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's layout params come from the
            // list while the list itself does the attaching.
            convertView = LayoutInflater.from(context).inflate(R.layout.special_subject_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.theme_image = (ImageView) convertView.findViewById(R.id.theme_image);
            viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.scrollView);
            viewHolder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the anonymous click listeners below read this subject even after
        // the row is recycled for another position.
        final SpecialSubject specialSubject = list.get(position);
        if (specialSubject != null) {
            // Loads the theme image asynchronously with the shared list display options.
            ImageLoader.getInstance().displayImage(specialSubject.getTheme_image_url(), viewHolder.theme_image, Options.getListOptions());
            viewHolder.theme_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SpecialSubjectActivity.class);
                    intent.putExtra("ss_id", specialSubject.getSs_id());
                    intent.putExtra("title", specialSubject.getTitle());
                    ActivityUtils.jump(context, intent);
                }
            });
            // Only the exact string "1" shows the product strip; any other value takes the hiding
            // branch.
            if (specialSubject.getIs_show_window().equals("1")) {
                //显示
                viewHolder.scrollView.setVisibility(View.VISIBLE);
                // A recycled row still holds the cards from its previous subject, so they are
                // cleared before the new ones are added.
                viewHolder.linearLayout1.removeAllViews();
                for (SpecialSubjectItem subjectItem : specialSubject.getSpecialSubjectItems()) {
                    // Inflated with no parent, so the card's root layout params from XML are not
                    // applied before addView.
                    View window = LayoutInflater.from(context).inflate(R.layout.special_subject_window, null);
                    final SelectableRoundedImageView pro_image = (SelectableRoundedImageView) window.findViewById(R.id.pro_image);
                    ImageView over_imager = (ImageView) window.findViewById(R.id.over_imager);
                    TextView titleText = (TextView) window.findViewById(R.id.titleText);
                    TextView curPriceText = (TextView) window.findViewById(R.id.curPriceText);
                    TextView oriPriceText = (TextView) window.findViewById(R.id.oriPriceText);
                    // ORs strike-through into the current paint flags so the original price is
                    // crossed out without losing other flags.
                    oriPriceText.getPaint().setFlags(oriPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ImageLoader.getInstance().displayImage(subjectItem.getWindow_image_url(), pro_image, Options.getListOptions());
                    // A sold-out style overlay is shown for any mer_status other than "0" or "1";
                    // for example, "2" makes it visible and "1" hides it.
                    if (!subjectItem.getMer_status().equals("0") && !subjectItem.getMer_status().equals("1")) {
                        over_imager.setVisibility(View.VISIBLE);
                    } else {
                        over_imager.setVisibility(View.GONE);
                    }
                    pro_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            // The merchant id is concatenated with "" so it is sent as a String
                            // extra whatever its type.
                            intent.putExtra("product_id", subjectItem.getMer_id() + "");
                            intent.putExtra("source", "0");
                            ActivityUtils.jump(context, intent);
                        }
                    });
                    titleText.setText(subjectItem.getMer_title());
                    curPriceText.setText("¥" + subjectItem.getSale_price());
                    oriPriceText.setText("¥" + subjectItem.getOri_price());
                    // Cards are appended in the order the subject's item list returns them.
                    viewHolder.linearLayout1.addView(window);
                }

                //窗口
                View window = LayoutInflater.from(context).inflate(R.layout.special_subject_window, null);
                // The trailing card reuses the product-card layout but hides its image area and
                // shows the see-more image instead.
                RelativeLayout image_r = (RelativeLayout) window.findViewById(R.id.image_r);
                ImageView see_more_image = (ImageView) window.findViewById(R.id.see_more_image);
                image_r.setVisibility(View.GONE);
                see_more_image.setVisibility(View.VISIBLE);
                see_more_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SpecialSubjectActivity.class);
                        intent.putExtra("ss_id", specialSubject.getSs_id());
                        intent.putExtra("title", specialSubject.getTitle());
                        ActivityUtils.jump(context, intent);
                    }
                });
                // Added after the loop, so the see-more card always sits at the end of the strip,
                // even when the subject has no items.
                viewHolder.linearLayout1.addView(window);

            } else {
                //隐藏
                viewHolder.scrollView.setVisibility(View.GONE);
            }
        }
        // Returns the same view whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Caches the three views found in a new row so later binds skip findViewById.
     */
    public static class ViewHolder {
        private HorizontalScrollView scrollView;
        private ImageView theme_image;
        private LinearLayout linearLayout1;
    }

}
