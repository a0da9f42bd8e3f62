/*
 * Binds sold-order records to list rows, inflating a new row on every getView call and filling in
 * the buyer, title, sale price, struck-through original price and a status label. The order's
 * status string decides which action views show. Each shown action gets a ClickListener that
 * remembers the row position and status; on tap it opens an order screen or the logistics screen,
 * or asks the owning fragment to delete the order. The order list is the caller's own list, held
 * by reference and changed in place by addData and clear.
 */
package com.valvora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.OrderInfoBean;
import com.valvora.fragment.SellingFragment;
import com.valvora.home.FahuoActivity;
import com.valvora.home.LogisInfoActivity;
import com.valvora.home.ReviseOrderActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.StringUtils;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SellingAdapter extends BaseAdapter{
    
    
    
    private final LayoutInflater mLayoutInflater;
    private Activity context;
    private ViewHolder viewHolder;
    private ArrayList<OrderInfoBean> data;
    private SellingFragment mFragment;
    
    public SellingAdapter(Context context,Fragment fragment, ArrayList<OrderInfoBean> data) {
        this.mLayoutInflater = LayoutInflater.from(context);
        // A failed cast throws before the next assignment and is swallowed. If context is not an
        // Activity, both context and mFragment stay null; if only the fragment is not a
        // SellingFragment, mFragment alone stays null.
        try {
            this.context = (Activity) context;
            mFragment = (SellingFragment) fragment;
        } catch (Exception e) {
        }
        this.data = data;
    }

    public void addData(List<OrderInfoBean> datas) {
        if (datas != null && datas.size() > 0) {
            data.addAll(datas);
        }
        // Runs even when nothing was appended, so passing null or an empty list still redraws the
        // list.
        this.notifyDataSetChanged();
    }

    public ArrayList<OrderInfoBean> getData() {
        return data;
    }
    
    /**
     * Does not notify the list view, so old rows stay on screen until the next notify, such as the
     * one addData always sends.
     */
    public void clear() {
        this.data.clear();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every call builds a new row, and the visibility and listener
        // settings below always start from the layout's defaults.
        View itemView = mLayoutInflater.inflate(R.layout.selling_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.buyingIconIv = (ImageView) itemView.findViewById(R.id.buyingIconIv);
        viewHolder.statusTv = (TextView) itemView.findViewById(R.id.statusTv);
        viewHolder.sellerTv = (TextView) itemView.findViewById(R.id.sellerTv);
        viewHolder.titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        viewHolder.salePriTv = (TextView) itemView.findViewById(R.id.salePriTv);
        viewHolder.originPriTv = (TextView) itemView.findViewById(R.id.originPriTv);
        viewHolder.statusBottomTv = (TextView) itemView.findViewById(R.id.statusBottomTv);
        viewHolder.check_logisTv = (TextView) itemView.findViewById(R.id.check_logisTv);
        viewHolder.delete_tv = (TextView) itemView.findViewById(R.id.delete_tv);
        viewHolder.check_slmj = (TextView) itemView.findViewById(R.id.check_slmj);
        final OrderInfoBean bean = data.get(position);
        // The tag holds the bare image address, while the load below asks for the same address
        // with "-big" appended; for example, an address ending in a.jpg is requested as a.jpg-big.
        viewHolder.buyingIconIv.setTag(bean.getFirst_img());
        ImageLoader.getInstance().displayImage(bean.getFirst_img() + "-" + "big", viewHolder.buyingIconIv, OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(context, 0), 1));
        viewHolder.statusTv.setText(Util.getSellStatusName(context, bean.getStatus()));
        viewHolder.sellerTv.setText(bean.getBuyer_name());
        viewHolder.titleTv.setText(bean.getMer_title());
        viewHolder.salePriTv.setText(Util.getPriceString(bean.getOrder_amount()));
        viewHolder.originPriTv.setText(Util.getPriceString(bean.getMer_price()));
        // Strike-through is added to the paint's existing flags, which are kept.
        viewHolder.originPriTv.getPaint().setFlags(viewHolder.originPriTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        
        // Every status branch below sets this view's visibility again, so the visibility set here
        // is always overwritten; this check only decides whether the view gets a label and a click
        // handler.
        if (Util.getSellStatusBottomName(context, bean.getStatus()) == null) {
            viewHolder.statusBottomTv.setVisibility(View.GONE);
        } else {
            viewHolder.statusBottomTv.setText(Util.getSellStatusBottomName(context, bean.getStatus()));
            viewHolder.statusBottomTv.setClickable(true);
            viewHolder.statusBottomTv.setOnClickListener(new ClickListener(position, bean.getStatus()));
        }
        
        // The delete handler is attached for every status, even those where the delete view ends
        // up hidden.
        viewHolder.delete_tv.setOnClickListener(new ClickListener(position, bean.getStatus()));
        
        // "0" and "1" show only the bottom action, "2" shows only the logistics view, "3" shows
        // logistics and delete, and "4" shows none. Any other value, including null, shows only
        // delete.
        if ("0".equals(bean.getStatus())) {
            viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
            viewHolder.check_logisTv.setVisibility(View.GONE);
            viewHolder.delete_tv.setVisibility(View.GONE);
            
        } else if ("1".equals(bean.getStatus())) {
            viewHolder.statusBottomTv.setVisibility(View.VISIBLE);
            viewHolder.check_logisTv.setVisibility(View.GONE);
            viewHolder.delete_tv.setVisibility(View.GONE);
        } else if ("2".equals(bean.getStatus())) {
            viewHolder.statusBottomTv.setVisibility(View.GONE);
            viewHolder.check_logisTv.setVisibility(View.VISIBLE);
            viewHolder.delete_tv.setVisibility(View.GONE);
            viewHolder.check_logisTv.setClickable(true);
            viewHolder.check_logisTv.setOnClickListener(new ClickListener(position, bean.getStatus()));
        } else if ("3".equals(bean.getStatus())) {
            viewHolder.statusBottomTv.setVisibility(View.GONE);
            viewHolder.check_logisTv.setVisibility(View.VISIBLE);
            viewHolder.delete_tv.setVisibility(View.VISIBLE);
            viewHolder.check_logisTv.setClickable(true);
            viewHolder.check_logisTv.setOnClickListener(new ClickListener(position, bean.getStatus()));
        } else if ("4".equals(bean.getStatus())){
            viewHolder.statusBottomTv.setVisibility(View.GONE);
            viewHolder.check_logisTv.setVisibility(View.GONE);
            viewHolder.delete_tv.setVisibility(View.GONE);
        } else {
            viewHolder.statusBottomTv.setVisibility(View.GONE);
            viewHolder.check_logisTv.setVisibility(View.GONE);
            viewHolder.delete_tv.setVisibility(View.VISIBLE);
        }
        
        viewHolder.check_slmj.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Taps that TimeCommonUtils reports as a fast double click are dropped, so a quick
                // second tap does not open the chat with the buyer twice.
                if(!TimeCommonUtils.isFastDoubleClick()){
                    CCPAppManager.startChattingAction(context, bean.getBuyer_id(), bean.getBuyer_name());
                }
            }
        });
        
        return itemView;
    }
    
    /**
     * Filled anew on every getView call and never stored on the row, so it only groups the
     * lookups; the local variable in getView shadows the field of the same name.
     */
    private class ViewHolder {
        private ImageView buyingIconIv;// 图标
        private TextView statusTv;// 状态
        private TextView sellerTv;// 买家
        private TextView titleTv;// 商品标题
        private TextView salePriTv;// 卖出价格
        private TextView originPriTv;// 原价
        private TextView statusBottomTv;// 状态具体操作
        private TextView check_logisTv;// 查看物流
        private TextView check_slmj;
        private TextView delete_tv;//删除订单
    }

    /**
     * 点击事件
     */
    public class ClickListener implements View.OnClickListener, HttpManager.CallBack {
        
        /**
         * Row index and status are captured at bind time, but the order itself is read from data
         * at tap time, so a tap uses whatever order sits at that index when it happens.
         */
        private int mPosition;
        private String mStatus;

        public ClickListener(int position,String status) {
            this.mPosition = position;
            this.mStatus = status;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Dispatches on the tapped view's id, since one listener class serves the bottom
            // action, logistics and delete views.
            switch (view.getId()) {
            
                case R.id.statusBottomTv:
                    // A null or empty status does nothing. "1" opens FahuoActivity and "0" opens
                    // ReviseOrderActivity, each with the order id, and any other status is
                    // ignored.
                    if(mStatus != null && !"".equals(mStatus)) {
                        if(String.valueOf(1).equals(mStatus)) {
                            intent.setClass(context, FahuoActivity.class);
                            intent.putExtra("order_id", data.get(mPosition).getOrder_id());
                            context.startActivity(intent);
                        }else if(String.valueOf(0).equals(mStatus)){
                            intent.setClass(context, ReviseOrderActivity.class);
                            intent.putExtra("order_id", data.get(mPosition).getOrder_id());
                            context.startActivity(intent);
                        }
                    }
                    break;
                case R.id.check_logisTv:
                    intent.setClass(context, LogisInfoActivity.class);
                    intent.putExtra("order_id", data.get(mPosition).getOrder_id());
                    context.startActivity(intent);
                    break;
                case R.id.delete_tv:
                    // Deletion is handed to the fragment with the order id; the row is not removed
                    // from data here.
                    mFragment.deleteOrderId(data.get(mPosition).getOrder_id());
                    break;
                default:
                    break;
            }
        }

        /**
         * Only actionId 49 is handled. On success a fixed toast is shown; on failure the server's
         * error message is shown, or nothing if that message is empty. Other ids are ignored.
         */
        @Override
        public void callBack(PubBean pubBean, int actionId) {
            
            switch (actionId) {
                case 49:
                    if (pubBean.isSuccess()) {
                        Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(pubBean.getErrorMsg())) {} else {
                        Toast.makeText(context, pubBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
