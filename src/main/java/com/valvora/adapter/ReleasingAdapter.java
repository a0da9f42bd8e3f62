/*
 * Lists the user's own posted products. Each row shows the image, title, sale price,
 * struck-through original price, collection and comment counts, and a status label for codes 0, 1
 * and 3. Rows in status 0 also get edit and exposure buttons: edit opens PubSaleActivity with the
 * bean, and exposure hands the bean to the ReleasingClickListener. The goods-info image opens
 * GoodsInfoActivity with the bean. getView inflates a new row on every call instead of reusing
 * convertView, so no row state carries over between positions.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ProductBean;
import com.valvora.home.GoodsInfoActivity;
import com.valvora.home.PubSaleActivity;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.ReleasingClickListener;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReleasingAdapter extends BaseAdapter {
    
    private ViewHolder viewHolder;
    private Context context;
    private final LayoutInflater mLayoutInflater;
    /** 数据容器*/
    private ArrayList<ProductBean> data;
    /**点击事件监听*/
    private ReleasingClickListener releasingClickListener;
    
    public ReleasingAdapter(Context context, ArrayList<ProductBean> data, ReleasingClickListener releasingClickListener) {

        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
        this.releasingClickListener = releasingClickListener;
        this.data = data;
    }
    
    
    /**
     * Null or empty input adds nothing, but the list is still refreshed.
     */
    public void addData(List<ProductBean> beans){
        if(beans != null && beans.size() > 0){
            data.addAll(beans);
        }
        notifyDataSetChanged();
    }
    
    public ArrayList<ProductBean> getData(){
        return data;
    }
    
    /**
     * Empties the list without a refresh of its own; a later addData call triggers one.
     */
    public void clear(){
        data.clear();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A fresh view is inflated each time, so the per-status visibility and the gray exposure
        // colour set below never need to be reset.
        final View view = mLayoutInflater.inflate(R.layout.releasing_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.releasingIconIv = (ImageView) view.findViewById(R.id.releasingIconIv);
        viewHolder.titleTv = (TextView) view.findViewById(R.id.titleTv);
        viewHolder.salePriTv = (TextView) view.findViewById(R.id.salePriTv);
        viewHolder.originPriTv = (TextView) view.findViewById(R.id.originPriTv);
        viewHolder.collectionTv = (TextView) view.findViewById(R.id.collectionTv);
        viewHolder.commentTv = (TextView) view.findViewById(R.id.commentTv);
        //下面跳转到商品详情页面
        viewHolder.goodsInfoIv=(ImageView) view.findViewById(R.id.goodsInfoIv);
        //编辑按钮
        viewHolder.edit_tv=(TextView) view.findViewById(R.id.edit_tv);
        //曝光按钮
        viewHolder.baog_tv=(TextView) view.findViewById(R.id.baog_tv);
        
        //商品状态
        viewHolder.statusTv = (TextView) view.findViewById(R.id.statusTv);
        
        final ProductBean bean = data.get(position);
        // The tag keeps the plain URL, while the image request adds the -big suffix to it.
        viewHolder.releasingIconIv.setTag(bean.getFirst_img());
        ImageLoader.getInstance().displayImage(
                bean.getFirst_img()+"-big", 
                viewHolder.releasingIconIv, 
                OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(context, 0), 1));
        
        // Status codes map to labels: 0 on sale, 1 awaiting payment, 3 taken off sale; any other
        // code leaves the layout's default text.
        if(bean.getStatus().equals("0")){
            viewHolder.statusTv.setText("出售中");
        }else if(bean.getStatus().equals("1")){
            viewHolder.statusTv.setText("待付款");
        }else if(bean.getStatus().equals("3")){
            viewHolder.statusTv.setText("已下架");
        }
        
        viewHolder.titleTv.setText(bean.getTitle());
        viewHolder.salePriTv.setText(Util.getPriceString(bean.getSale_price()));
        viewHolder.originPriTv.setText(Util.getPriceString(bean.getOri_price()));
        viewHolder.originPriTv.getPaint().setFlags(viewHolder.originPriTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each count is followed by a string resource label, e.g. 5 and then the collection text.
        viewHolder.collectionTv.setText(bean.getCollection_number() + context.getResources().getString(R.string.collection));
        viewHolder.commentTv.setText(bean.getComment_number() + context.getResources().getString(R.string.release_comment));
        viewHolder.goodsInfoIv.setClickable(true);
        // ClickListener picks its action from the clicked view's id, so one class serves both the
        // goods-info image and the edit button.
        viewHolder.goodsInfoIv.setOnClickListener(new ClickListener(position));
        //如果状态为0，出售中，显示编辑和曝光按钮
        if("0".equals(bean.getStatus())){
            viewHolder.edit_tv.setVisibility(View.VISIBLE);
            viewHolder.baog_tv.setVisibility(View.VISIBLE);
            // Shows exposures used out of 2, e.g. 1/2; at 2 only the text colour changes to gray,
            // and the click listener is still attached.
            viewHolder.baog_tv.setText("曝光 "+bean.getExposure_number()+"/2");
            
            if(bean.getExposure_number() == 2){
                viewHolder.baog_tv.setTextColor(context.getResources().getColor(R.color.gray_cc));
            }
            
            viewHolder.edit_tv.setOnClickListener(new ClickListener(position));
            // The exposure button gets its own listener and passes the bean to
            // releasingClickListener rather than going through ClickListener.
            viewHolder.baog_tv.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    releasingClickListener.itemClick(bean);
                }
            });
        }else{
            viewHolder.edit_tv.setVisibility(View.GONE);
            viewHolder.baog_tv.setVisibility(View.GONE);
        }
        
        viewHolder.edit_tv.getVisibility();
        
        return view;
    }
    
    public class ClickListener implements View.OnClickListener{
        
        private int mPosition;
        
        public ClickListener(int position){
            this.mPosition=position;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.goodsInfoIv:
                //商品详情
                Intent intent = new Intent(context,GoodsInfoActivity.class);
                // The bean is looked up again by the stored position at click time and cast to
                // Serializable, so ProductBean must implement Serializable for the cast to
                // succeed.
                intent.putExtra("productbean_key", (Serializable)getData().get(mPosition));
                context.startActivity(intent);
                break;
            case R.id.edit_tv:
                
                // Edit reuses the publish screen, passing the existing bean under the productBean
                // key.
                Intent edit_intent=new Intent(context,PubSaleActivity.class);
                edit_intent.putExtra("productBean", (Serializable)getData().get(mPosition));
                context.startActivity(edit_intent);
                break;
                
            case R.id.baog_tv:
                Intent baog_intent=new Intent(context,PubSaleActivity.class);
                baog_intent.putExtra("productBean", (Serializable)getData().get(mPosition));
                context.startActivity(baog_intent);
                break;
            default:
                break;
            }
        }
        
    }

    private class ViewHolder {
        
        private ImageView releasingIconIv;//商品图片
        
        private TextView titleTv;//描述
        
        private TextView salePriTv;//售价
        
        private TextView originPriTv;//原价
        
        private TextView collectionTv;//收藏
        
        private TextView commentTv;//评论
        
        //商品详情
        private ImageView goodsInfoIv;
        
        //编辑
        private TextView edit_tv;
        
        //曝光
        private TextView baog_tv;
        
        //商品状态
        private TextView statusTv;
    }
}
