/*
 * Callbacks for drag offsets, for flings with a start point and velocity, and for scaling about a
 * focus point.
 */
package com.valvora.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
