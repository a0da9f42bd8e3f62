/*
 * Supplies a plain GridView as the grid inside the pull-to-refresh frame, with no header row added
 * to the grid itself.
 */
package com.valvora.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh grid; the header opens above the grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The same attrs carry the XML id. Clearing it leaves that id on the outer frame alone, so
        // a lookup by it returns the PullToRefreshBase and not the inner grid.
        gridView.setId(View.NO_ID);
        return gridView;
    }

}
