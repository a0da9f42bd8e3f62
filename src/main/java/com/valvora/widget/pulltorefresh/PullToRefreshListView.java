/*
 * Supplies a ListView as the frame's refreshable view and puts the pull header into the list as
 * its first header row.
 */
package com.valvora.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valvora.widget.pulltorefresh.internal.LoadingLayout;

/**
 * Pull-to-refresh list. The header is the list's first row (position 0), so the adapter's rows
 * start at position 1 in item clicks.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Uses the platform list id in place of any id taken from attrs, so the frame does not
        // share its XML id with this inner list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addHeaderLayout(LoadingLayout header) {
        // A height of 0 starts the header folded, and LoadingLayout.onMeasure keeps that height
        // when the list measures the row.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Null data and not selectable: getItemAtPosition(0) returns null, which titles() in
        // BrowseJobsTest skips.
        mRefreshableView.addHeaderView(header, null, false);
    }

}
