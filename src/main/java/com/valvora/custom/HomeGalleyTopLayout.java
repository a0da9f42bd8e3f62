/*
 * LinearLayout that, once setDegaleteView gives it a view, hands every touch it dispatches or
 * handles to that view and returns that view's result, so its own children get none; with no view
 * set it behaves as a plain LinearLayout.
 */
package com.valvora.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class HomeGalleyTopLayout extends LinearLayout {

	private View degaleteView = null;
	
	public HomeGalleyTopLayout(Context context) {
		super(context);
	}

	public HomeGalleyTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDegaleteView(View view){
		this.degaleteView = view;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(degaleteView != null)
			return degaleteView.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(degaleteView != null)
			return degaleteView.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
