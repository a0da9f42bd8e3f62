/*
 * Shows collected items as image rows with a price, and opens the product detail screen when an
 * image is tapped. The caller's list is held and changed in place. addData notifies the list but
 * clear does not, so clearing and then adding gives one refresh, after addData.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.MemCollectBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MemCollectBean> memCollectBeans;

    public LikeAdapter(Context context, ArrayList<MemCollectBean> memCollectBeans) {
        this.mContext = context;
        this.memCollectBeans = memCollectBeans;
    }

    @Override
    public int getCount() {
        return memCollectBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return memCollectBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view is ignored.
        view = LayoutInflater.from(mContext).inflate(R.layout.like_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.textView);

        final MemCollectBean memCollectBean = memCollectBeans.get(position);

        ImageLoader.getInstance().displayImage(memCollectBean.getFirst_img(), imageView,
                OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(mContext, 0), 1));
        // The price is prefixed with the full-width yen sign, so a sale price of 99 shows as ￥99.
        textView.setText("￥" + memCollectBean.getSale_price());

        // The listener closes over this row's bean, so the product id (turned into a string) and
        // the source sent to the detail screen belong to the tapped item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ProductDetailActivity.class);
                intent.putExtra("product_id",memCollectBean.getMer_id()+"");
                intent.putExtra("source",memCollectBean.getSource());
                ActivityUtils.jump(mContext,intent);
            }
        });


        return view;
    }

    /**
     * Empties the list without notifying, so shown rows stay until addData or the caller triggers
     * a refresh.
     */
    public void clear() {
        memCollectBeans.clear();
    }

    /**
     * Appends only non-empty input but notifies either way, so addData(null) still refreshes the
     * list.
     */
    public void addData(List<MemCollectBean> datas) {
        if (datas != null && datas.size() > 0) {
            memCollectBeans.addAll(datas);
        }
        this.notifyDataSetChanged();
    }
}
