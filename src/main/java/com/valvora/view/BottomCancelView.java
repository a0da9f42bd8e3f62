/*
 * Inflates a three-item panel and routes each tap to the matching OnBottomClick callback:
 * photoPic, localPic or cancel. The view is built in the constructor and returned by getView for
 * the caller to place.
 */
package com.valvora.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;

public class BottomCancelView {
    private View mView;
    private TextView photo_pic_tv;
    private TextView local_pic_tv;
    private TextView cancel_tv;
    private Context mContext ;
    private OnBottomClick listener ;

    public BottomCancelView(Context context, OnBottomClick listener) {
        super();
        inflateView(context, listener);
    }

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static BottomCancelView getInstance(Context context, OnBottomClick listener){
        return new BottomCancelView(context, listener);
    }

    /**
     * Public, so calling it again inflates a fresh view and replaces the stored listener. A view
     * obtained earlier from getView keeps the old wiring.
     */
    public void inflateView(Context context, OnBottomClick listener) {
        this.listener  = listener ;
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_bottomcancel, null);
        photo_pic_tv = (TextView) mView.findViewById(R.id.photo_pic_tv);
        local_pic_tv = (TextView) mView.findViewById(R.id.local_pic_tv);
        cancel_tv = (TextView) mView.findViewById(R.id.cancel_tv);
        // Each item gets its own listener object, and all of them share one switch on the clicked
        // view's id.
        photo_pic_tv.setOnClickListener(new MyOnClickListenter());
        local_pic_tv.setOnClickListener(new MyOnClickListenter());
        cancel_tv.setOnClickListener(new MyOnClickListenter());
    }

    public View getView() {
        return mView;
    }


    private class MyOnClickListenter implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A null OnBottomClick from the constructor makes the first tap throw
            // NullPointerException. Ids not listed fall through and do nothing.
            switch (v.getId()) {
                case R.id.photo_pic_tv:
                    listener.photoPic();
                    break;
                case R.id.local_pic_tv:
                    listener.localPic();
                    break;
                case R.id.cancel_tv:
                    listener.cancel();
                    break;
            }
        }
    }

    public interface OnBottomClick{
        void photoPic();
        void localPic();
        void cancel();
    }
}
