/*
 * Draws a page indicator for another view: either a full-width bar with one highlighted segment
 * (the default range style) or a centered row of circles with one filled. setViewFlow records the
 * tracked view and its width, and onScrolled then supplies a 1-based position and the total count
 * before redrawing. onDraw uses only these stored fields. onSwitched and the animation callbacks
 * do nothing.
 */
package com.valvora.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.valvora.R;

/**
 * 滑动指示器
 *
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener {
	/**
	 * indicatorStyle 1 draws the bar; any other value falls to the circle branch in onDraw.
	 */
	private static final int INDICATOR_STYLE_RANGE = 1;
	private static final int INDICATOR_STYLE_CIRCLE = 2;
	private int indicatorStyle = INDICATOR_STYLE_RANGE ;
	/**
	 * 样式
	 */
	private static final int STYLE_FILL = 1;
	private static final int STYLE_STROKE = 0;

	/**
	 * 半径大小
	 */
	private float radius = 4;


	/**
	 * 未选中处的画笔
	 */
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 选中处的画笔
	 */
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * gallery视图
	 */
	private View flowView=null;
	private int currentScroll=0;
	private int mtotalCount = 0;
	private int flowWidth = 0;

	/**
	 * @param context 上下文
	 */
	public CircleFlowIndicator(Context context) {
		super(context);

		// Both colors are opaque white, with a filled active paint and a stroked inactive paint.
		initColors(0xFFFFFFFF,0xFFFFFFFF ,STYLE_FILL, STYLE_STROKE);
	}

	/**
	 * @param context 上下文
	 * @param attrs   属性集
	 */
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by raw index, so each index must match that attribute's position in
		// R.styleable.CircleFlowIndicator.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);

		int fillStyle = array.getInt(7, STYLE_FILL);
		int strokeColor = array.getColor(0, 0xFFFFFFFF);

		int strokeStyle = array.getInt(6, STYLE_STROKE);
		int fillColor = array.getColor(1, 0x44FFFFFF);

		radius = array.getDimension(2, 4f);

		indicatorStyle = array.getInt(8, INDICATOR_STYLE_RANGE);

		// The stroke color becomes the active paint color and the fill color becomes the inactive
		// one, following initColors' parameter order.
		initColors(strokeColor,fillColor ,fillStyle, strokeStyle);
	}

	/**
	 * The style parameters are crossed: strokeStyle sets the inactive paint (1 gives fill,
	 * anything else stroke), and fillStyle sets the active paint (0 gives stroke, anything else
	 * fill).
	 */
	private void initColors(int active_color, int inactive_color, int fillStyle, int strokeStyle) {
		switch (strokeStyle) {
		case STYLE_FILL:
			mPaintInactive.setStyle(Paint.Style.FILL);
			break;
		default:
			mPaintInactive.setStyle(Paint.Style.STROKE);
		}
		mPaintInactive.setColor(inactive_color);

		switch (fillStyle) {
		case STYLE_STROKE:
			mPaintActive.setStyle(Paint.Style.STROKE);
			break;
		default:
			mPaintActive.setStyle(Paint.Style.FILL);
		}
		mPaintActive.setColor(active_color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (indicatorStyle) {
			case INDICATOR_STYLE_RANGE:
				double segmentWidth=0;
				if(mtotalCount>0)
				{
					// Example: width 300 and count 5 give segments of 60. Position 2 then
					// highlights left 60 to right 120.
					segmentWidth=(flowWidth*1.0)/(mtotalCount);
				}
				canvas.drawRoundRect(new RectF(0,0,flowWidth, getHeight()), 0,0, mPaintInactive);
				// Position 0 with a nonzero width gives left -60 and right 0, so no segment shows.
				// A zero width already makes segmentWidth 0.
				float position = (flowWidth==0)?0:currentScroll;
				float left = (float)((position-1)*segmentWidth)+0;
				float right = (float)(position*segmentWidth);
				canvas.drawRoundRect(new RectF(left,0,right, getHeight()), 0,0, mPaintActive);
				break;
			default:
				if (mtotalCount > 0) {
					double distanceBetweenCentreCircle = radius*2;
					// Centers the row. Example: width 200, radius 4, count 3 give cx0 = (200 - 24
					// - 16)/2 + 4 = 84, and a step of 16 puts the centers at 84, 100 and 116.
					double cx0 = (flowWidth *1.0 - radius*1.0*2 * mtotalCount - distanceBetweenCentreCircle * (mtotalCount-1)* 1.0) / 2 + radius;
					double cy0 = getHeight() * 1.0 / 2;
					double dia2sub = radius * 2 + distanceBetweenCentreCircle;
					for (int iLoop = 0; iLoop < mtotalCount; iLoop++) {
						canvas.drawCircle((float) (iLoop * dia2sub + cx0), (float) cy0, radius, mPaintInactive);
					}
					// Position 0 leaves every circle inactive. A position above the count draws
					// past the last circle.
					if (currentScroll > 0)
						canvas.drawCircle((float) ((currentScroll - 1) * dia2sub + cx0), (float) cy0, radius, mPaintActive);
				}
		}

	}

	public void onSwitched(View view, int position) {
	}

	public void setViewFlow(View view) {
		flowView = view ;
		// Before the tracked view is laid out, getWidth returns 0. onScrolled reads the width
		// again on each call.
		flowWidth = flowView.getWidth();
		invalidate();
	}

	/**
	 * This view is its own AnimationListener, and all three callbacks below are empty.
	 */
	public Animation.AnimationListener animationListener = this;

	/**
	 * Only h (1-based position) and totalCount are used. setViewFlow must have been called first,
	 * since flowView is read here. A count of 0 hides the indicator.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv, int totalCount) {
		if (totalCount > 0) setVisibility(VISIBLE);
		else setVisibility(GONE);
		currentScroll = h ;
		mtotalCount = totalCount ;
		// Refreshes the width so a layout change after setViewFlow is reflected in the next draw.
		flowWidth = flowView.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int measureSpec, int measureSpecHeight) {
		int width = measureWidth(measureSpec);
		int height = measureHeight(measureSpecHeight);

		setMeasuredDimension(width, height);
	}

	/**
	 * 决定视图的宽度
	 */
	private int measureWidth(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Every branch yields specSize. The AT_MOST minimum of specSize with itself changes
		// nothing.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = specSize;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 决定视图的高度
	 */
	private int measureHeight(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Example: radius 4 with 2px top and bottom padding gives 2*4 + 2 + 2 + 1 = 13. Under
			// AT_MOST it is capped at the spec size.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 设置填充颜色
	 *
	 * @param color 颜色风格
	 */
	public void setFillColor(int color) {
		// Sets the active (highlighted) paint, despite the method's name.
		mPaintActive.setColor(color);
		invalidate();
	}

	/**
	 * 设置画笔色
	 *
	 * @param color 颜色风格
	 */
	public void setStrokeColor(int color) {
		// Sets the inactive paint used for the background bar and the unselected circles.
		mPaintInactive.setColor(color);
		invalidate();
	}

	// AnimationListener methods
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
