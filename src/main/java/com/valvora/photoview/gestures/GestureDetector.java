/*
 * Touch contract that takes MotionEvents, reports scaling, and forwards gestures to a listener.
 */
package com.valvora.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
