/*
 * An EditText that, when type is 1, draws a short-dash line under its text after normal drawing;
 * any other type draws the plain field.
 */
package com.valvora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class BrandEditText extends EditText {

	private Paint mPaint = new Paint();

	private int type;

	public BrandEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Black 2px stroke used only for the dashes.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(2);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		switch (type) {
		case 1:
			// 在文字下方画虚线
			int RectF = 3;
			float fs = 1.5f;
			float length = getPaint().measureText(getText().toString());
			// Example: text 40px wide gives 40/6 = 6 dashes, each 3px long, starting at 1.5, 7.5,
			// 13.5 and so on, drawn 7px above the bottom edge.
			int LengthNum = (int) (length / (RectF * 2));
			for (int i = 0; i < LengthNum; i++) {
				canvas.drawLine(i * RectF * 2 + fs, this.getHeight() - 7,
						i * RectF * 2 + RectF + fs, this.getHeight() - 7, mPaint);
			}
			break;

		default:
			break;
		}

	}

	public int getType() {
		return type;
	}

	/**
	 * No invalidate here, so the change shows only at the next redraw.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
