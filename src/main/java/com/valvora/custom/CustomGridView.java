package com.valvora.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.valvora.view.MyGridView;

/**
 * The same full-height grid as MyGridView, under the name the publish and detail screens use.
 */
public class CustomGridView extends MyGridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
