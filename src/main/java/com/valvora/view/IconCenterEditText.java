package com.valvora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box that shows its left icon and hint in the middle while it is empty and unfocused,
 * and at the left once there is text or focus.
 */
public class IconCenterEditText extends EditText {

	public IconCenterEditText(Context context) {
		super(context);
	}

	public IconCenterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (TextUtils.isEmpty(getText()) && !isFocused()) {
			float contentWidth = 0;
			Drawable left = getCompoundDrawables()[0];
			if (left != null) {
				contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
			}
			CharSequence hint = getHint();
			if (hint != null) {
				contentWidth += getPaint().measureText(hint.toString());
			}
			float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
			canvas.save();
			canvas.translate(Math.max(0, free / 2), 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
