/*
 * Extends ListView to show or hide a separate floating view as the user drags. onTouchEvent keeps
 * the raw Y of the previous event. A move beyond the touch slop shows the view when it goes down
 * and hides it when it goes up. Visibility changes at once, and the enter or exit animation plays
 * only when the list is scrolled past its first item; otherwise any running animation is
 * cancelled. The float view is set from outside and may stay null, in which case touches pass on
 * with no effect on it.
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
 * 自定义的listview，滑动时显示或隐藏浮动视图
 */
public class CustomListView extends ListView {

    private Animation mEnterAnim;
    private Animation mExitAnim;
    private View floatView;
    private float mMotionY;
    private int mTouchSlop;

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomListView(Context context) {
        super(context);
        init();
    }
    
    private void init(){
        mEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_enter);
        mExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_exit);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    public void setFloatView(View v){
        floatView = v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                mMotionY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mMotionY is 0 after an up or cancel, so a move that arrives without a recorded
                // down takes its own position as the baseline and yields a zero delta.
                if(mMotionY == 0) mMotionY = ev.getRawY();
                float moveY = ev.getRawY() - mMotionY;
                // The delta is measured against the previous event, not the down point, so only a
                // large enough step per event toggles the view. For example, with a slop of 8 px a
                // single 10 px downward step shows the view, while many 5 px steps never do.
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
        // Always defers to ListView, so normal scrolling proceeds whatever happened to the float
        // view.
        return super.onTouchEvent(ev);
    }

    private void hideFloatView(){
        // This check makes repeated hides within one drag do nothing, so the exit animation starts
        // only once.
        if(floatView == null || floatView.getVisibility() != View.VISIBLE) return;
        floatView.setVisibility(View.GONE);

        if(isCanAnim()){
            floatView.startAnimation(mExitAnim);
        }else{
            if (Build.VERSION.SDK_INT >= 8) mExitAnim.cancel();
            floatView.clearAnimation();
        }
    }

    private void showFloatView(){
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
     * When position 0 is the first visible item, the view toggles without animation.
     */
    private boolean isCanAnim(){
        return (getFirstVisiblePosition() > 0);
    }

}
