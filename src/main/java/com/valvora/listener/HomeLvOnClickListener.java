package com.valvora.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click inside a home list row. type tells which part of the row was tapped; imageView and
 * textView are the row's views to update (either may be null).
 */
public interface HomeLvOnClickListener {

	void itemClick(View view, ImageView imageView, TextView textView, int position, int type);
}
