package com.valvora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Container of a group's children that opens and closes under its title. The toggle view (an
 * arrow) is turned half round while the group is open.
 */
public class CollapsableLinearLayout extends LinearLayout {

	private ImageView toggleView;
	private boolean expanded = true;

	public CollapsableLinearLayout(Context context) {
		super(context);
	}

	public CollapsableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setToggleView(ImageView toggleView) {
		this.toggleView = toggleView;
		updateToggleView();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void expand() {
		expanded = true;
		setVisibility(View.VISIBLE);
		updateToggleView();
	}

	public void collapse() {
		expanded = false;
		setVisibility(View.GONE);
		updateToggleView();
	}

	public void toggle() {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	/** Closes this group because another one was opened. */
	public void collapseOther() {
		collapse();
	}

	private void updateToggleView() {
		if (toggleView != null) {
			toggleView.setRotation(expanded ? 180 : 0);
		}
	}
}
