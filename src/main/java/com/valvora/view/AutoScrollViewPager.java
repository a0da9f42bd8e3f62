package com.valvora.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that moves on to the next page by itself every few seconds while it is shown, pauses
 * while a finger is on it, and stops for good on stopAutoScroll().
 */
public class AutoScrollViewPager extends ViewPager {

	/** At the last page the automatic move stays there. */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/** At the last page the automatic move goes back to the first. */
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;

	private static final long INTERVAL = 3000;

	private final Handler handler = new Handler();
	private boolean autoScroll = true;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (autoScroll && adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				if (next >= adapter.getCount()) {
					next = slideBorderMode == SLIDE_BORDER_MODE_CYCLE ? 0 : getCurrentItem();
				}
				setCurrentItem(next, true);
			}
			schedule();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void schedule() {
		handler.removeCallbacks(scrollTask);
		if (autoScroll && getWindowToken() != null) {
			handler.postDelayed(scrollTask, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacks(scrollTask);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			schedule();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
