/*
 * Builds its view in code: a ViewPager filling a frame, with the dot row laid over its bottom
 * corner, and a handler that posts wheelTask. Data, wheel and indicator settings may come before
 * or after onCreateView. Each setter stores its value, showData and scheduleWheel do nothing until
 * the pager and handler exist, and onCreateView then applies what was stored. A drag cancels the
 * pending wheel step and settling posts it again. onDestroyView drops the pager, so a late
 * wheelTask or setter then does nothing.
 */
package com.valvora.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvora.R;
import com.valvora.entity.AdPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of ad images with a row of dots. When cycling, the views handed in carry a copy of the
 * last ad first and a copy of the first ad last (n + 2 views for n ads); settling on a copy jumps
 * to the real page, so the pages run round. With the wheel on, it moves on by itself every
 * setTime() milliseconds, except while a finger drags it. A click reports the ad, its page
 * position (1..n when cycling, 0..n-1 otherwise) and the view.
 */
public class CycleViewPager extends Fragment {

	/**
	 * Starts empty so adCount() and the adapter work before setData; after setData it is the
	 * caller's list itself, not a copy.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Read through adIndex(), so it needs an entry for each of the adCount() ads that a click can
	 * land on.
	 */
	private List<AdPlace> infos = new ArrayList<AdPlace>();
	private ImageCycleViewListener listener;
	private boolean cycle;
	private boolean wheel;
	private int time = 5000;
	private boolean indicatorCenter;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	private CycleViewPagerHandler handler;

	private final Runnable wheelTask = new Runnable() {
		@Override
		public void run() {
			// viewPager is null after onDestroyView, and with a single view there is nowhere to
			// move.
			if (viewPager != null && views.size() > 1) {
				int next = viewPager.getCurrentItem() + 1;
				// When cycling, a step onto the end copy is followed by jumpFromCopy once the
				// pager settles, so this wrap to view 0 serves the non-cycling case.
				if (next >= views.size()) {
					next = 0;
				}
				viewPager.setCurrentItem(next, true);
			}
			scheduleWheel();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		viewPager.setId(R.id.layout_viewager_content);
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		indicatorLayout.setId(R.id.layout_viewpager_indicator);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A drag removes the pending step so the wheel does not move a page under the
				// finger.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					handler.removeCallbacks(wheelTask);
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					// The jump comes before rescheduling so the next wheel step counts from the
					// real page.
					jumpFromCopy();
					scheduleWheel();
				}
			}
		});
		if (indicatorCenter) {
			setIndicatorCenter();
		}
		showData();
		return root;
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacks(wheelTask);
		}
		viewPager = null;
		super.onDestroyView();
	}

	/** Call before setData: the views handed in then carry the two copies. */
	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setData(List<ImageView> views, List<AdPlace> list, ImageCycleViewListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		showData();
	}

	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		scheduleWheel();
	}

	public void setTime(int time) {
		this.time = time;
		scheduleWheel();
	}

	public void setIndicatorCenter() {
		indicatorCenter = true;
		if (indicatorLayout != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			indicatorLayout.setLayoutParams(lp);
		}
	}

	private int adCount() {
		// When cycling, the two copies are not ads; fewer than two views gives 0 rather than a
		// negative count.
		return cycle ? Math.max(0, views.size() - 2) : views.size();
	}

	/** Index into the ads of the ad a page shows, copies included. */
	private int adIndex(int page) {
		int n = adCount();
		if (n == 0) {
			return 0;
		}
		// Page 0 is the copy of the last ad, so pages shift down by one and wrap; the +n puts
		// Java's negative remainder back in range. With n = 3 (five views): page 0 gives 2, page 1
		// gives 0, page 3 gives 2, page 4 gives 0.
		return cycle ? ((page - 1) % n + n) % n : page;
	}

	private void showData() {
		if (viewPager == null) {
			return;
		}
		indicatorLayout.removeAllViews();
		indicators.clear();
		int pad = (int) (3 * getActivity().getResources().getDisplayMetrics().density);
		for (int i = 0; i < adCount(); i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setPadding(pad, pad, pad, pad);
			indicators.add(dot);
			indicatorLayout.addView(dot);
		}
		for (int i = 0; i < views.size(); i++) {
			final int page = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && adCount() > 0) {
						int index = adIndex(page);
						// The reported position is 1-based when cycling and 0-based otherwise,
						// which is the page of the real ad in both cases.
						listener.onImageClick(infos.get(index), cycle ? index + 1 : index, v);
					}
				}
			});
		}
		viewPager.setAdapter(new ViewsAdapter());
		// When cycling, the pager starts on page 1, the first real ad, not the copy in front of
		// it.
		int first = cycle && adCount() > 0 ? 1 : 0;
		viewPager.setCurrentItem(first, false);
		markIndicator(first);
		scheduleWheel();
	}

	private void markIndicator(int page) {
		int selected = adIndex(page);
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setImageResource(i == selected ? R.drawable.indicator_selected
					: R.drawable.indicator_normal);
		}
	}

	/** Settled on a copy: go to the real page it copies, without a scroll. */
	private void jumpFromCopy() {
		if (!cycle || viewPager == null || adCount() == 0) {
			return;
		}
		int page = viewPager.getCurrentItem();
		if (page == 0) {
			// The copy at page 0 goes to page n, the real last ad, and the copy at the end goes to
			// page 1; with n = 3, page 0 goes to 3 and page 4 to 1. No smooth scroll, so the swap
			// is not seen.
			viewPager.setCurrentItem(adCount(), false);
		} else if (page == views.size() - 1) {
			viewPager.setCurrentItem(1, false);
		}
	}

	private void scheduleWheel() {
		if (handler == null) {
			return;
		}
		// Removing first keeps at most one step pending, so repeated calls restart the countdown
		// instead of stacking steps.
		handler.removeCallbacks(wheelTask);
		if (wheel && viewPager != null && views.size() > 1) {
			handler.postDelayed(wheelTask, time);
		}
	}

	private class ViewsAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// Each list entry is added as it is, so each must be a separate view with no other
			// parent.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(AdPlace info, int position, View imageView);
	}
}
