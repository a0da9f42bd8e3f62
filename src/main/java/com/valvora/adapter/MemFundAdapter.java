/*
 * Lists a member's fund records, each row showing a type label, the creation time and the amount.
 * Callers add records with addData, which appends and refreshes, and can read or empty the live
 * list through getData and clear.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MemFundExtBean;

import java.util.ArrayList;
import java.util.List;

public class MemFundAdapter extends BaseAdapter {
    
    private final LayoutInflater mLayoutInflater;
    private Context context;
    private ArrayList<MemFundExtBean> data;
    
    public MemFundAdapter(Context context,ArrayList<MemFundExtBean> data) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }
    
    /**
     * Null or empty input leaves the list unchanged, but the list is still refreshed.
     */
    public void addData(List<MemFundExtBean> datas){
        if(datas != null && datas.size() > 0){
            this.data.addAll(datas);
        }
        notifyDataSetChanged();
    }
    
    public ArrayList<MemFundExtBean> getData(){
        return data;
    }

    /**
     * Empties the list without notifying; rows update at the next notifyDataSetChanged, such as
     * the one in addData.
     */
    public void clear(){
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

    private ViewHolder viewHolder;
    class ViewHolder{
        private TextView type_text,time_tv,num_tv;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each call inflates a new row instead of reusing convertView.
        convertView = mLayoutInflater.inflate(R.layout.mem_fund_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.type_text = (TextView) convertView.findViewById(R.id.type_text);
        viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
        
        MemFundExtBean memFundExtBean= data.get(position);
        viewHolder.type_text.setText(getTypeName(memFundExtBean.getType()));
        viewHolder.time_tv.setText(memFundExtBean.getCreate_at());
        viewHolder.num_tv.setText(memFundExtBean.getAmount());
        return convertView;
    }
    
    /**
     * Maps "1" to income and "2" to refund; any other value, null included, is labelled as
     * withdrawal.
     */
    private String getTypeName(String type){
        return "1".equals(type) ? "收入" : "2".equals(type) ? "退款" : "提现";
    }
}
