/*
 * Stacks a header (child 0) above an overlay (child 1) and slides both vertically together when
 * the user swipes. Touches pass through onInterceptTouchEvent into a GestureDetector, whose
 * onScroll checks the swipe direction and the slide, isAnimRun and listControl flags to decide
 * whether to run dragUp or dragDown. Those two methods load one shared AnimatorSet with distances
 * taken from lastPoint, which onLayout derives from the header height. AnimListener keeps
 * viewDispatch true while a slide runs, so the gesture is intercepted from children during the
 * animation, and flips state when it ends.
 */
package com.valvora.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvora.util.Util;

@TargetApi(11)
public class KayView extends ViewGroup implements
        android.view.GestureDetector.OnGestureListener {

    private GestureDetector gesture;
    /**
     * Passed through Util.dp2px into topLayout, the amount the overlay is pulled up over the
     * bottom of the header.
     */
    private static final int T_HEIGHT = 0;

    private View headerView;
    private View overlayView;
    /**
     * Starts true and flips in onAnimationEnd after each slide run; read through getState.
     */
    private boolean state;

    /**
     * One tenth of the header height, set in onLayout and multiplied back by 10 to get the slide
     * distance, so it drops up to 9 px; while it is 0, onScroll never calls dragUp.
     */
    private int lastPoint;

    private static final int DURATION = 250;
    private ValueAnimator overlayAnimator;
    private ValueAnimator headerAnimator;
    /**
     * Returned from onScroll and so from onInterceptTouchEvent; true from the start of a slide
     * until it ends or is cancelled.
     */
    private boolean viewDispatch;// view事件分发拦截
    /**
     * True after dragUp and false after dragDown, so it picks which direction onScroll may start
     * next.
     */
    private boolean slide;
    private boolean isAnimRun;
    private int topLayout;
    private AnimatorSet animset;
    /**
     * When true, upward swipes never start dragUp and downward swipes never start dragDown, and a
     * fling's result becomes true.
     */
    private boolean listControl;

    public KayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new GestureDetector(context, this);
        state = true;
        topLayout = Util.dp2px(context, T_HEIGHT);
        // Both animators start with no values; dragUp and dragDown fill them in before each run,
        // and with() keeps the header and overlay moving in step over the same 250 ms.
        overlayAnimator = ValueAnimator.ofFloat();
        overlayAnimator.setDuration(DURATION);
        headerAnimator = ValueAnimator.ofFloat();
        headerAnimator.setDuration(DURATION);
        animset = new AnimatorSet();
        animset.play(overlayAnimator).with(headerAnimator);
        animset.addListener(new AnimListener());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        // Children are taken by position, so at least two are needed before onLayout or a drag
        // runs.
        headerView = getChildAt(0);
        overlayView = getChildAt(1);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            // WRAP_CONTENT may use up to this view's size, MATCH_PARENT gets exactly that size,
            // and any other value is an exact pixel size.
            if (params.width == LayoutParams.WRAP_CONTENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
                        android.view.View.MeasureSpec.AT_MOST);
            } else if (params.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
                        android.view.View.MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        params.width, MeasureSpec.EXACTLY);
            }
            if (params.height == LayoutParams.WRAP_CONTENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        heightSize, MeasureSpec.AT_MOST);
            } else if (params.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        heightSize, MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        params.height, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // The overlay is as tall as this view but starts below the header, at header height
            // minus topLayout; every other child fills the whole view. Example: a 300 px header
            // gives an overlay top of 300 - topLayout and a lastPoint of 30.
            if (childView == overlayView) {
                int h = headerView.getMeasuredHeight();
                childView.layout(0, h - topLayout, r - l, b - t + h - topLayout);
                lastPoint = h / 10;
            } else {
                childView.layout(0, 0, r - l, b - t);
            }
        }
    }

    public boolean getState() {
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception follows the detector's verdict: onScroll returns viewDispatch, onFling
        // returns listControl, and onDown returns false, so a new gesture is left to the children.
        return gesture.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event delivered here, so this view keeps receiving the rest of a gesture
        // that no child handled.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return listControl;
    }

    public void setListControl(boolean listControl) {
        this.listControl = listControl;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // A start Y larger than the current Y means the finger moved up; the swipe counts only
        // when its vertical travel exceeds its horizontal travel, and the downward case mirrors
        // this.
        if (e1.getY() > e2.getY() && Math.abs(distanceX) < Math.abs(distanceY)) {// 上滑
            // An upward swipe slides only when not already slid, lastPoint is known and no
            // animation is running; listControl then stops it before anything moves.
            if (slide == false && lastPoint != 0 && !isAnimRun) {
                if (listControl)
                    return viewDispatch;
                dragUp();
            }
        } else if (e1.getY() < e2.getY() && Math.abs(distanceX) < Math.abs(distanceY)) {// 下滑
            if (!listControl)
                if (slide && !isAnimRun) {
                    dragDown();
                }
        }
        return viewDispatch;
    }

    /**
     * Moves the overlay from its laid-out offset (lastPoint * 10) up to Y 0, and the header up by
     * the same distance. Old update listeners are removed first; otherwise each run would add
     * another listener to the shared animators. Example: a lastPoint of 30 moves the overlay from
     * 300 to 0 and the header from 0 to -300.
     */
    public void dragUp() {
        slide = true;
        overlayAnimator.removeAllUpdateListeners();
        headerAnimator.removeAllUpdateListeners();
        overlayAnimator.setFloatValues(lastPoint * 10, 0);
        overlayAnimator.addUpdateListener(new onAnimaValidate(overlayView));
        headerAnimator.setFloatValues(0, -(lastPoint * 10));
        headerAnimator.addUpdateListener(new onAnimaValidate(headerView));
        animset.start();
    }

    /**
     * Reverses dragUp over the same distance, returning the header to 0 and the overlay to
     * lastPoint * 10.
     */
    public void dragDown() {
        slide = false;
        overlayAnimator.removeAllUpdateListeners();
        headerAnimator.removeAllUpdateListeners();
        overlayAnimator.setFloatValues(0, lastPoint * 10);
        overlayAnimator.addUpdateListener(new onAnimaValidate(overlayView));
        headerAnimator.setFloatValues(-(lastPoint * 10), 0);
        headerAnimator.addUpdateListener(new onAnimaValidate(headerView));
        animset.start();
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    class onAnimaValidate implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public onAnimaValidate(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // From API 11 the animated value goes to setY. Below that, the view is shifted by the
            // gap between the value and its current top, and then this layout is invalidated.
            // Example: a value of 120 with a top of 150 gives an offset of -30.
            if (Util.getSystemVersionCode() >= 11) {
                view.setY((Float) animation.getAnimatedValue());
            } else {
                float yValue = (Float) animation.getAnimatedValue();
                int temp = (int) yValue;
                view.offsetTopAndBottom(temp - view.getTop());
                invalidate();
            }
        }
    }

    class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {
            viewDispatch = false;
            isAnimRun = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            state = !state;
            viewDispatch = false;
            isAnimRun = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Marks the run as busy so onScroll starts no new slide, and turns on viewDispatch so
            // the gesture is taken from the children.
            isAnimRun = true;
            viewDispatch = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
