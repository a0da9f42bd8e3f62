/*
 * A LinearLayout that passes every touch through a shared GestureDetector to detect horizontal
 * drags, record their direction and report scroll distances to a listener. The detector, the
 * gesture class's state, the listener, the direction and the lock flag are all static, so every
 * instance shares them and the last setOnScrollListener call wins. onDown sets the lock and this
 * layout's onTouchEvent clears it, so scrolls are reported only after a touch reaches that method.
 * setShieldState with SHIELD_H_SLIDING_DETECT turns interception off.
 */
package com.valvora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 监听左右滑动并响应行为的layout
 */
public class JourneyLinearLayout extends LinearLayout{

    public static final int OPEN_H_SLIDING_DETECT = 4;//水平方向滑动测试开 
    public static final int SHIELD_H_SLIDING_DETECT = 3;//屏蔽水平方向滑动测试 
    public final static int SCROLL_TO_RIGHT = 2;//滑动状态：向右
    public final static int SCROLL_TO_LEFT = 1;//向左
    /**
     * Written by onScroll with the last drag direction. It stays 0 until a scroll has been
     * reported.
     */
    public static int scrollState;//记录滑动状态

    /**
     * Created once when the class loads, without a context, and shared by every instance.
     */
    private final static GestureDetector mGestureDetector = new GestureDetector(new MySimpleGesture());//手势监听（在自定义的handle中进行左右滑动的响应）
    private static boolean isScrolling = false;//判断当手势状态是Scroll操作状态（左右滑动状态）
    private static MyOnScrollListener onScrollListener;//接口回调：为定义的是左右监听生成的interface
    private static boolean gestureConsumed ;
    private static boolean isLock = true;
    View.OnTouchListener mGestureListener;
    private MoveOverListener mMoveOverListener;
    private int shield_state = OPEN_H_SLIDING_DETECT;

	public JourneyLinearLayout(Context context) {
        super(context);
    }

    public JourneyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static{
        // Long-press detection is turned off, so a finger held still does not switch the detector
        // into long-press handling.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    public void setOnScrollListener(final MyOnScrollListener onScrollListener){
        JourneyLinearLayout.onScrollListener = onScrollListener;
    }

    public void setShieldState(int shield_state){
        this.shield_state = shield_state;
    }

    public void setMoveOverListener(MoveOverListener moveOverListener){
        this.mMoveOverListener = moveOverListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Making the layout clickable lets View.onTouchEvent return true, so once a down reaches
        // this layout it keeps receiving the rest of the gesture.
        setClickable(true);
        // Each event runs through the detector before the children see it. The result is kept in
        // gestureConsumed for onInterceptTouchEvent.
        gestureConsumed=mGestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Intercepts only when the detector returned true for this event and detection is not
        // shielded. onScroll always returns false, so it never sets gestureConsumed.
        return (shield_state == SHIELD_H_SLIDING_DETECT)?(false):(gestureConsumed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the lock only after the detector has seen this event. A down that no child
        // consumes therefore unlocks reporting for the following moves, while a down a child
        // consumes leaves scrolls locked.
        isLock = false;
        return super.onTouchEvent(event);
    }

    static class MySimpleGesture extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent e) {
            isLock = true;
            return super.onDown(e);
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if(!isLock){
                // Compares the current X with the X of the down, not of the previous event. For
                // example, a down at 100 and a current X of 80 give SCROLL_TO_LEFT, even if the
                // last step moved right.
                if(e2.getX()>e1.getX()){
                    scrollState = SCROLL_TO_RIGHT;
                }
                else{
                    scrollState = SCROLL_TO_LEFT;
                }
                isScrolling = true;
                // GestureDetector gives the previous position minus the current one, so a
                // rightward drag passes a negative distanceX.
                if(onScrollListener!=null)
                    onScrollListener.doScroll(distanceX, distanceY);
            }else{
                isScrolling = false;
            }

            if(Math.abs(distanceY)>Math.abs(distanceX)){
                return false;
            }
            return false;
        }
    }

    public interface MyOnScrollListener{
        void doScroll(float distanceX, float distanceY);
    }

    public interface MoveOverListener{
        public static final int MOVE_TO_LEFT_OVER = 10000;
        public static final int MOVE_TO_RIGHT_OVER = 10001;
        public static final int MOVE_TO_LEFT_OR_RIGHT_ERROR = 10002;
        public void callBack(String message, int status);
    }
}
