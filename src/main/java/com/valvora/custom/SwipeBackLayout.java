package com.valvora.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 滑动返回: wraps an activity's window content. A drag to the right that starts at the left
 * edge moves the screen along with the finger; let go beyond a third of the width and the screen
 * slides out and the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	/** how near the left edge a drag must start, in dp */
	private static final int EDGE_SIZE_DP = 20;

	private Activity mActivity;
	private Scroller mScroller;
	private int mTouchSlop;
	private int mEdgeSize;
	private float mDownX, mDownY, mLastX;
	private boolean mIsDragging;
	private boolean mIsFinishing;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 绑定到Activity上: moves the window's content into this layout and puts this layout in its
	 * place.
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getRawX();
			mDownY = ev.getRawY();
			mIsDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - mDownX;
			float dy = ev.getRawY() - mDownY;
			if (mDownX < mEdgeSize && dx > mTouchSlop && dx > Math.abs(dy)) {
				mIsDragging = true;
				mLastX = ev.getRawX();
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// only a drag from the left edge is taken
			return mDownX < mEdgeSize;
		case MotionEvent.ACTION_MOVE:
			float moveDx = event.getRawX() - mDownX;
			if (!mIsDragging && mDownX < mEdgeSize && moveDx > mTouchSlop
					&& moveDx > Math.abs(event.getRawY() - mDownY)) {
				mIsDragging = true;
				mLastX = event.getRawX();
			}
			if (mIsDragging) {
				float x = event.getRawX();
				// the screen follows the finger but never moves left of where it started
				int target = Math.min(0, getScrollX() - (int) (x - mLastX));
				scrollTo(target, 0);
				mLastX = x;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsDragging) {
				mIsDragging = false;
				if (-getScrollX() > getWidth() / 3) {
					mIsFinishing = true;
					mScroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0);
				} else {
					mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
				}
				postInvalidate();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mIsFinishing) {
			mIsFinishing = false;
			mActivity.finish();
			mActivity.overridePendingTransition(0, 0);
		}
	}
}
