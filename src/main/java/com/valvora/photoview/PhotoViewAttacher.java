/*
 * Drives an ImageView's matrix from touch gestures. baseMatrix fits the drawable into the padded
 * view, suppMatrix holds the user's zoom and pan, and drawMatrix is their product, set on the view
 * by applyMatrix after it clamps the pan. The touch listener gives every event to a platform
 * GestureDetector for taps and double taps and to ScaleDragDetector for drags and pinches, which
 * call back onDrag and onScale. The layout listener refits the base when the view's size changes,
 * and update must be called after the drawable changes.
 */
package com.valvora.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.valvora.photoview.gestures.GestureDetector;
import com.valvora.photoview.gestures.OnGestureListener;

/**
 * Makes an ImageView zoomable: the picture is fitted into the view, two fingers zoom it (up to
 * three times), one finger moves a zoomed picture, a double tap zooms in or back out, and a tap
 * on the picture is reported with its place in the picture (0..1 across and down). While the
 * picture is not zoomed, sideways drags are left to the parent (a pager).
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Both scales are relative to the fitted picture: a suppMatrix scale of 1 means fitted.
	 */
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch array for getValues, reused by every getScale call.
	 */
	private final float[] values = new float[9];
	private final GestureDetector scaleDragDetector;
	private final android.view.GestureDetector tapDetector;
	private OnPhotoTapListener photoTapListener;
	private int lastWidth;
	private int lastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// setImageMatrix only takes effect with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		Context context = imageView.getContext();
		scaleDragDetector = new ScaleDragDetector(context);
		scaleDragDetector.setOnGestureListener(this);
		tapDetector = new android.view.GestureDetector(context,
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return onTap(e.getX(), e.getY());
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// Above 1.01 the picture goes back to fitted, otherwise to 2×, around the
						// tap point: at 1.5 the factor is 1/1.5, and at 1 it is 2. The 0.01 margin
						// absorbs float drift after zooming back.
						float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
						float factor = target / getScale();
						suppMatrix.postScale(factor, factor, e.getX(), e.getY());
						applyMatrix();
						return true;
					}
				});
		// Before the first layout the view has no size, so the base stays identity until
		// onGlobalLayout sees a size.
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	/** Fits the current picture into the view again, unzoomed; call it after the picture changed. */
	public void update() {
		updateBaseMatrix();
		suppMatrix.reset();
		applyMatrix();
	}

	@Override
	public void onGlobalLayout() {
		// Only a change of size refits the base, so layout passes that keep the size leave the fit
		// alone; the user's zoom in suppMatrix is kept either way.
		if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
			lastWidth = imageView.getWidth();
			lastHeight = imageView.getHeight();
			updateBaseMatrix();
			applyMatrix();
		}
	}

	private void updateBaseMatrix() {
		Drawable d = imageView.getDrawable();
		baseMatrix.reset();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// Without a drawable or a positive padded size, the base is left as identity.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// Only uniform scales and translations are posted, so the x scale is the zoom.
		return values[Matrix.MSCALE_X];
	}

	/** Where the picture is drawn, in view coordinates, or null with no picture. */
	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the picture centred where it is smaller than the view, and without gaps elsewhere. */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
			int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
			// dx and dy are added to suppMatrix so the clamp holds for both the fit and any pan.
			float dx = fit(rect.left, rect.right, viewWidth);
			float dy = fit(rect.top, rect.bottom, viewHeight);
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	/**
	 * Centres a side shorter than the view, and otherwise closes a gap at either end. A 200-wide
	 * picture at left 10 in a 300 view moves by (300 − 200) / 2 − 10 = 40 to span 50..250. A
	 * 600-wide picture at left 20 moves by −20, and one spanning −350..250 moves by 50.
	 */
	private static float fit(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	private boolean onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (photoTapListener == null || rect == null || !rect.contains(x, y)) {
			return false;
		}
		// The tap is given as a fraction of the drawn picture: x = 150 over a rect from 50 to 250
		// gives 0.5.
		photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		ViewParent parent = v.getParent();
		// The decision is made once per gesture, on the first finger down.
		if (parent != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A zoomed picture keeps the drags; an unzoomed one lets the pager take them.
			parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
		tapDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		// Once a pinch starts, the parent is kept from taking the events for the rest of the
		// gesture.
		if (parent != null && scaleDragDetector.isScaling()) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		// Every event is consumed, so the view receives the whole gesture.
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		// An unzoomed picture does not move; its drags are left to the parent.
		if (getScale() > 1.01f) {
			suppMatrix.postTranslate(dx, dy);
			applyMatrix();
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// ScaleDragDetector reports no flings: a zoomed picture moves only with the finger.
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// The zoom is kept between 1 and MAX_SCALE: at 2.5 a factor of 1.5 would give 3.75, so the
		// target is 3 and the factor applied is 1.2.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
		float factor = target / scale;
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/** Turns raw touches into drags (one finger, past the touch slop) and pinches. */
	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector scaleDetector;
		private final float touchSlop;
		private OnGestureListener listener;
		private float lastX;
		private float lastY;
		private boolean dragging;

		ScaleDragDetector(Context context) {
			// Distance a single finger must move before its motion counts as a drag.
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					// The listener is set in the PhotoViewAttacher constructor right after this
					// detector is built, before any touch arrives.
					listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			scaleDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// During a pinch the last point keeps following the finger, so the drag does not
				// jump when a finger lifts.
				if (isScaling() || ev.getPointerCount() > 1) {
					lastX = ev.getX();
					lastY = ev.getY();
					break;
				}
				float dx = ev.getX() - lastX;
				float dy = ev.getY() - lastY;
				if (!dragging) {
					// The slop is checked against the down point, so the first drag reported
					// includes the whole distance moved so far; after that, every move is
					// reported.
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging) {
					listener.onDrag(dx, dy);
					lastX = ev.getX();
					lastY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			}
			return true;
		}
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
