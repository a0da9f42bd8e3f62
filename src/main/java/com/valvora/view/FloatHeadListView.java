/*
 * A ListView that toggles a floating header view during drags: a downward move wider than the
 * touch slop shows it, and an upward one hides it. onTouchEvent compares each event's raw Y with
 * the previous event's, keeping that value in mMotionY and zeroing it on up or cancel. Visibility
 * flips immediately. The enter or exit animation plays only when the first visible item is past
 * position zero. Touch handling then continues in ListView.
 */
package com.valvora.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.valvora.R;

/**
 * listview顶部浮动显示部分的布局组件
 */
public class FloatHeadListView extends ListView {

    private Animation mEnterAnim;
    private Animation mExitAnim;
    private View floatView;
    private float mMotionY;
    private int mTouchSlop;

    public FloatHeadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatHeadListView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化动画
     */
    private void init(){
        mEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_enter);
        mExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_exit);

        // The slop is scaled for screen density, so the pixel threshold is larger on denser
        // screens.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置动画view
     */
    public void setFloatView(View v){
        floatView = v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw Y is measured on the screen, so the delta is not thrown off as the list
                // scrolls under the finger.
                mMotionY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Zero means no baseline is set. A move with no preceding down starts from its own
                // position, and its delta is 0.
                if(mMotionY == 0) mMotionY = ev.getRawY();
                float moveY = ev.getRawY() - mMotionY;
                // Each step is compared with the previous event only. For example, with a slop of
                // 8 px, moving from 300 to 312 shows the view, while two steps of 6 px each do
                // nothing.
                if(Math.abs(moveY) > mTouchSlop){
                    if(moveY > 0) showFloatView();
                    else hideFloatView();
                }
                mMotionY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMotionY = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 隐藏动画view
     */
    private void hideFloatView(){
        // Only a VISIBLE view is hidden. An INVISIBLE view is left as it is.
        if(floatView == null || floatView.getVisibility() != View.VISIBLE) return;
        floatView.setVisibility(View.GONE);

        if(isCanAnim()){
            floatView.startAnimation(mExitAnim);
        }else{
            // Cancels the shared exit animation and then clears it from the view, so no exit
            // effect runs at the list top. Animation.cancel only exists from SDK level 8.
            if (Build.VERSION.SDK_INT >= 8) mExitAnim.cancel();
            floatView.clearAnimation();
        }
    }

    /**
     * 显示动画view
     */
    private void showFloatView(){
        // Only a GONE view is shown, which pairs with hideFloatView setting GONE. A view made
        // INVISIBLE elsewhere is not shown by this method.
        if(floatView == null || floatView.getVisibility() != View.GONE) return;
        floatView.setVisibility(View.VISIBLE);

        if(isCanAnim()){
            floatView.startAnimation(mEnterAnim);
        }else{
            if (Build.VERSION.SDK_INT >= 8) mEnterAnim.cancel();
            floatView.clearAnimation();
        }
    }

    /**
     * 不是第一个位置才启动动画
     */
    private boolean isCanAnim(){
        return (getFirstVisiblePosition() > 0);
    }

}
