/*
 * An EditText that, when type is 1, draws a black dashed underline as wide as its current text;
 * any other type draws only the standard EditText.
 */
package com.valvora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    private Paint mPaint = new Paint();
    private int type; // 文本框输入类型

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置画笔属性
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(2);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画EditText底部的虚线样式
        switch (type) {
            case 1:
                float textWidth = getPaint().measureText(getText().toString());
                int dashLength = 3;
                int dashCount = (int) (textWidth / 6);
                for (int i = 0; i < dashCount; i++) {
                    canvas.drawLine(dashLength * 2 * i + 1.5f, getHeight() - 7,
                            dashLength * 2 * i + dashLength + 1.5f,
                            getHeight() - 7, mPaint);
                }
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
