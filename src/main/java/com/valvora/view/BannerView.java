package com.valvora.view;

import android.view.View;

/**
 * Banner of the home screen. Only its page source, Adapter, is used.
 */
public class BannerView {

	/** Gives the banner its pages. */
	public interface Adapter {
		boolean isEmpty();

		View getView(int position);

		int getCount();
	}
}
