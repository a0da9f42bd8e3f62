// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.view.ECTopBarView: the top bar of
// the kit's screens, a left button (btn_left), a title and a right button (btn_right).
package com.yuntongxun.kitsdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.eckitsdk.R;

public class ECTopBarView extends LinearLayout {
    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightButton;

    public ECTopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        leftButton = new ImageView(context);
        leftButton.setId(R.id.btn_left);
        leftButton.setContentDescription("返回");
        addView(leftButton, new LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightButton = new ImageView(context);
        rightButton.setId(R.id.btn_right);
        addView(rightButton, new LayoutParams(height, height));
    }

    /**
     * Sets up the bar. type is the bar's style (the kit here has one); leftResId and rightResId are
     * the buttons' drawables, -1 hiding that button; titleResId is the title's string, -1 for none.
     * Both buttons report to the listener.
     */
    public void setTopBarToStatus(int type, int leftResId, int rightResId, int titleResId, View.OnClickListener listener) {
        setButton(leftButton, leftResId, listener);
        setButton(rightButton, rightResId, listener);
        if (titleResId == -1) {
            titleView.setText("");
        } else {
            titleView.setText(titleResId);
        }
    }

    private static void setButton(ImageView button, int resId, View.OnClickListener listener) {
        if (resId == -1) {
            button.setVisibility(INVISIBLE);
            button.setOnClickListener(null);
        } else {
            button.setImageResource(resId);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(listener);
        }
    }
}
