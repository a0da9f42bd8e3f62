package com.valvora.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Allows an developer to access the emptyView from the Adapter.
 */
public interface EmptyViewMethodAccessor {
    /**
     * Sets the empty view internally.
     * @param emptyView the empty view
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * 把这个视图设置为 PullToRefreshAdapterViewBase 的 emptyview
     * Sets an Empty View for the Adapter. The PullToRefreshAdapterViewBase
     * needs to force a call to View.setVisibility(int) when it needs to show
     * this view.
     * @param emptyView the empty view
     */
    void setEmptyView(View emptyView);
}
