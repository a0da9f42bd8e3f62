/*
 * Binds WantPersonBean rows, each showing an avatar, a nickname and a button, through
 * HxzBaseAdapter's getExView hook. The last row swaps its item divider for a bottom line. A tap on
 * the button hands the view and that row's bean to the AvatarOnClickListener given at
 * construction.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.WantPersonBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.image.OptionUtils;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WantPersonListAdapter extends HxzBaseAdapter<WantPersonBean> {

    /**
     * May be null; the button handler checks before calling it.
     */
    private AvatarOnClickListener listener;
    public WantPersonListAdapter(Context context, AvatarOnClickListener listener) {
        super(context);
        this.listener = listener;

    }

    /**
     * Reuses or creates the row holder, sets the dividers for the row's place in the list, then
     * binds the avatar, nickname and button.
     */
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final WantPersonBean wantPersonBean = (WantPersonBean)getList().get(position);

        ViewHolder viewHolder = null;
        if(convertView==null){
            // Inflated with no parent, so the row's root layout params from XML are not applied.
            convertView = layoutInflater.inflate(R.layout.good_want_person_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Only the final row shows bottomLine instead of itemLine; with 3 items, position 2 gets
        // the bottom line. Both branches set both views, so recycled rows are always corrected.
        if(position == getCount()-1){
            viewHolder.itemLine.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.itemLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        // The avatar size passed to OptionUtils is 25dp converted to pixels, with
        // bbs_avatar_default as the default image.
        ImageLoader.getInstance().displayImage(wantPersonBean.getImage_url(),viewHolder.userIconImage,
                OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(context,25), 1));
        viewHolder.nickText.setText(wantPersonBean.getNickname());
        // A fresh listener per bind so the tap reports the bean for this position, not the one a
        // recycled row last showed.
        viewHolder.buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(v,wantPersonBean);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the two divider views and the three content views found when the row is inflated.
     */
    private class ViewHolder{
        public View itemLine;
        public View bottomLine;
        public ImageView userIconImage;
        public TextView nickText;
        public TextView buttonText;

        public ViewHolder(View view){
            itemLine = view.findViewById(R.id.itemLine);
            bottomLine = view.findViewById(R.id.bottomLine);


            userIconImage = (ImageView)view.findViewById(R.id.userIconImage);
            nickText = (TextView)view.findViewById(R.id.nickText);
            buttonText = (TextView)view.findViewById(R.id.buttonText);
        }
    }

}
