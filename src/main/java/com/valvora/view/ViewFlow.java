package com.valvora.view;

import android.view.View;

/**
 * Paging view that the flow indicators follow. Only its switch listener is used.
 */
public class ViewFlow {

	/** Told which view became the current one, and its position. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}
}
