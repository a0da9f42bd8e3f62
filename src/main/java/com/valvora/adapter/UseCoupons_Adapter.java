/*
 * Lists a member's coupons for choosing one to use. Each row shows the amount, the title, a
 * minimum-spend line and the expiry date. A check image is shown only on the coupon whose id
 * equals the selected mc_id. setData replaces both the list and the selection and refreshes the
 * list.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.MemCoupon;
import com.valvora.util.Arith;

import java.util.List;

/**
 * 使用优惠券
 */
public class UseCoupons_Adapter extends BaseAdapter {

    private Context context;
    private List<MemCoupon> memCouponList;
    /**
     * Id of the currently selected coupon; rows compare against it to decide which one shows the
     * check image.
     */
    private String mc_id = "";

    public UseCoupons_Adapter(Context context, List<MemCoupon> memCouponList, String mc_id) {
        this.context = context;
        this.memCouponList = memCouponList;
        this.mc_id = mc_id;
    }

    /**
     * Replaces the coupons and the selected id together, then notifyDataSetChanged makes the list
     * rebind so the check moves to the new selection.
     */
    public void setData(List<MemCoupon> memCouponList, String mc_id) {
        this.memCouponList = memCouponList;
        this.mc_id = mc_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list throws here rather than showing empty.
        return memCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return memCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or creates the row holder, then binds one coupon's text and selection mark.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;

        if (view == null) {

            // Inflated with no parent, so the row's root layout params from XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.activity_usequan_listview_item, null);
            vh = new ViewHolder();
            vh.item_price_tv = (TextView) view.findViewById(R.id.item_price_tv);
            vh.item_type_tv = (TextView) view.findViewById(R.id.item_type_tv);
            vh.item_keyong_tv = (TextView) view.findViewById(R.id.item_keyong_tv);
            vh.item_youxiangqi_tv = (TextView) view.findViewById(R.id.item_youxiangqi_tv);
            vh.item_right_iv = (ImageView) view.findViewById(R.id.item_right_iv);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final MemCoupon memCoupon = memCouponList.get(position);
        // The denomination is turned into a string and passed through Arith.subZeroAndDot before
        // display.
        vh.item_price_tv.setText("" + Arith.subZeroAndDot("" + memCoupon.getDenomination()));
        if ("0".equals(memCoupon.getType())) {
            vh.item_right_iv.setVisibility(View.GONE);
        } else if ("1".equals(memCoupon.getType())) {
            vh.item_right_iv.setVisibility(View.GONE);
        } else {
            vh.item_right_iv.setVisibility(View.VISIBLE);
        }
        // Builds the minimum-spend line, "满" + the use quota + "元可用".
        vh.item_keyong_tv.setText("满" + Arith.subZeroAndDot("" + memCoupon.getUse_quota()) + "元可用");
        vh.item_type_tv.setText(memCoupon.getTitle());
        // The expiry date is shown as returned, after a fixed label.
        vh.item_youxiangqi_tv.setText("有效期至：" + memCoupon.getUse_end());
        // This sets item_right_iv's final visibility and overrides the type-based choice above.
        // For example, with mc_id "12" only the coupon whose id is "12" shows the check.
        if (mc_id.equals(memCoupon.getMc_id())) {
            vh.item_right_iv.setVisibility(View.VISIBLE);
        } else {
            vh.item_right_iv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the five row views found when the row is inflated.
     */
    public class ViewHolder {
        public TextView item_keyong_tv;
        public TextView item_price_tv;
        public ImageView item_right_iv;
        public TextView item_type_tv;
        public TextView item_youxiangqi_tv;


    }

}
