/*
 * An indicator that is bound to a ViewFlow and told of its view switches and scroll positions.
 */
package com.valvora.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public abstract void setViewFlow(ViewFlow view);

	public abstract void onScrolled(int h, int v, int oldh, int oldv);
}
