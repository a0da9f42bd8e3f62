/*
 * A LinearLayout that reports each touch event it dispatches to one registered listener, before
 * normal dispatch to its children.
 */
package com.valvora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GiftPopupLinearLayout extends LinearLayout {

	private GiftPopupOnTouchListener listener;

	public void setGiftPopupOnTouchListener(GiftPopupOnTouchListener listener) {
		this.listener = listener;
	}

	public interface GiftPopupOnTouchListener {
		public void onTouch(MotionEvent event);
	}

	public GiftPopupLinearLayout(Context context) {
		super(context);
	}

	public GiftPopupLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener is called without a null check, so setGiftPopupOnTouchListener must run
		// before the first touch reaches this layout.
		listener.onTouch(ev);
		return super.dispatchTouchEvent(ev);
	}
}
