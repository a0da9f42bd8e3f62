/*
 * Shows a member's saved addresses, one row per entry, each with actions to make it the default,
 * edit it or delete it. The adapter is built with a ManagerAddressActivity, and the click handlers
 * call that activity directly. Default and delete pass the row position to setAddrDefaultClick and
 * setAddrDelClick, while edit starts AddAddressActivity with the row's bean. The address list is
 * held by reference, so the activity's changes to it appear once the adapter is notified.
 */
package com.valvora.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.home.AddAddressActivity;
import com.valvora.home.ManagerAddressActivity;
import com.valvora.util.AddressClickListListener;

import java.util.ArrayList;

public class MemAddressAdapter extends BaseAdapter {
    private ManagerAddressActivity context;
    private ArrayList<MemAddressExtBean> memAddressExtBeans;
    private AddressClickListListener clickListListener;

    public MemAddressAdapter(Context context,
                             ArrayList<MemAddressExtBean> memAddressExtBeans,
                              AddressClickListListener clickListListener) {
        super();
        try {
            // The cast ties the adapter to ManagerAddressActivity, whose methods the click
            // listeners below call.
            this.context = (ManagerAddressActivity) context;
            this.memAddressExtBeans = memAddressExtBeans;
            this.clickListListener = clickListListener;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return memAddressExtBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return memAddressExtBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView call and not stored on the row view, so it only refers to the
     * most recent row.
     */
    private ViewHolder viewHolder;
    private class ViewHolder {
        LinearLayout choose_linearlayout;//最外层布局
        TextView rec_name_tv,
                default_addr_tv, addr_address_tv, set_default_addr_tv, addr_edit_tv, addr_del_tv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated for every position, so convertView is not reused and each row gets
        // fresh listeners.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_mem_address, null);
        viewHolder = new ViewHolder();
        viewHolder.choose_linearlayout = (LinearLayout) convertView.findViewById(R.id.choose_linearlayout);
        viewHolder.rec_name_tv = (TextView) convertView.findViewById(R.id.rec_name_tv);
        viewHolder.default_addr_tv = (TextView) convertView.findViewById(R.id.default_addr_tv);
        viewHolder.addr_address_tv = (TextView) convertView.findViewById(R.id.addr_address_tv);
        viewHolder.set_default_addr_tv = (TextView) convertView.findViewById(R.id.set_default_addr_tv);//设置为默认
        viewHolder.addr_edit_tv = (TextView) convertView.findViewById(R.id.addr_edit_tv);//编辑地址
        viewHolder.addr_del_tv = (TextView) convertView.findViewById(R.id.addr_del_tv);//删除地址
        
        // 常用地址
        MemAddressExtBean memAddressExtBean = memAddressExtBeans.get(position);
        // Name and telephone are appended straight after the label string, with no separator
        // between them.
        viewHolder.rec_name_tv.setText(context.getResources().getString(R.string.rec_name) +
                memAddressExtBean.getRec_name()+ memAddressExtBean.getTelephone());
        viewHolder.addr_address_tv.setText(memAddressExtBean.getArea() + " " + memAddressExtBean.getAddress());
        // The default label shows only for the default address; GONE also frees its space in the
        // row.
        viewHolder.default_addr_tv.setVisibility(memAddressExtBean.isDefault() ? View.VISIBLE : View.GONE);

        setTvDrawable(viewHolder.set_default_addr_tv, memAddressExtBean);


        // The position is kept as a tag and read back in onClick, so the activity receives the
        // index of the clicked row.
        viewHolder.set_default_addr_tv.setTag(position);
        viewHolder.set_default_addr_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                context.setAddrDefaultClick(p);
            }
        });


        viewHolder.addr_edit_tv.setTag(position);
        viewHolder.addr_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // AddAddressActivity receives these two extras; the bean goes into the intent, so
                // its type is Serializable or Parcelable.
                intent.putExtra("starttype_key", "edit");
                intent.putExtra("bean_key", memAddressExtBean);
                context.startActivity(intent);
            }
        });


        viewHolder.addr_del_tv.setTag(position);
        viewHolder.addr_del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                context.setAddrDelClick(p);
            }
        });
        return convertView;
    }

    private void setTvDrawable(TextView tv, MemAddressExtBean memAddressExtBean) {
        // Uses the pressed image for the default address and the normal image otherwise.
        Drawable drawable = context.getResources().getDrawable(memAddressExtBean.isDefault() ?
                R.drawable.addr_default_pressed : R.drawable.addr_default_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; with empty bounds the icon would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

}
