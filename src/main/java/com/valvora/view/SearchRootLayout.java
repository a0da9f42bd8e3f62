/*
 * A LinearLayout root for a search screen. It can swallow touches that reach it and can post a
 * Runnable as events pass through its intercept step, while still leaving every event to its
 * children.
 */
package com.valvora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 搜索页面根布局
 * 
 * @ClassName: SearchRootLayout
 * 
 */
public class SearchRootLayout extends LinearLayout {

	private boolean isPreventEventDispatch = true;
	private Runnable mRunable = null;

	public SearchRootLayout(Context context) {
		super(context);
	}

	public SearchRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With prevention on, which is the default, LinearLayout still handles the event, but the
		// call always reports it as consumed.
		if (isPreventEventDispatch) {
			super.onTouchEvent(event);
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * 
	 * @描述:是否阻断事件分发
	 * @param prevent
	 */
	public void setPreventEventDispatch(boolean prevent) {
		isPreventEventDispatch = prevent;
	}

	/**
	 * 设置touch监听
	 * 
	 * @param runnable
	 */
	public void setInterceptTouchEventListener(Runnable runnable) {
		mRunable = runnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// post queues the Runnable on the UI thread, so it runs after this dispatch rather than
		// inside it, and it may be queued many times in one gesture.
		if (mRunable != null) {
			this.post(mRunable);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
