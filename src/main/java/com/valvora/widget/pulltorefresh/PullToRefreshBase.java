package com.valvora.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvora.widget.pulltorefresh.internal.LoadingLayout;

/**
 * Container that holds a refreshable view under a header. Pulling down while the view is at its
 * start opens the header; letting go once it is fully open starts a refresh, which calls the
 * listener and keeps the header open until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pull the container answers. */
    public static enum Mode {
        /** No pull at all. */
        DISABLED,
        /** Pulling down from the start of the view refreshes. */
        PULL_FROM_START
    }

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Listener with one call for each end. Only the start can be pulled here, so only
     * onPullDownToRefresh is called.
     */
    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header opens by half the finger's travel. */
    private static final float FRICTION = 2f;

    protected final T mRefreshableView;
    protected final LoadingLayout mHeaderLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mStartY;
    private final int mTouchSlop;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The attributes also reach the refreshable view (columns, divider, selector…), so the
        // padding is kept there and dropped here. Visibility is the container's alone.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
        mHeaderLayout = new LoadingLayout(context);
        addHeaderLayout(mHeaderLayout);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the view being refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very start, so a pull down opens the header. */
    protected abstract boolean isReadyForPull();

    /** Places the header; by default it sits above the refreshable view, folded to nothing. */
    protected void addHeaderLayout(LoadingLayout header) {
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Opens the header in its refreshing state, as a finished pull would, but calls no listener:
     * the callers start the load themselves right after. doScroll is not used; the header opens
     * at once.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            mRefreshing = true;
            mHeaderLayout.refreshing();
        }
    }

    /** Folds the header away once the load started by the refresh has ended. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        mHeaderLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
                    // The pull is measured from here, so the header starts opening from nothing.
                    mStartY = ev.getY();
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (an empty view): it may still pull.
                mStartY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
                    mStartY = ev.getY();
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    mHeaderLayout.pullTo((int) ((ev.getY() - mStartY) / FRICTION));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeaderLayout.isReleaseToRefresh()) {
                        mRefreshing = true;
                        mHeaderLayout.refreshing();
                        callRefreshListener();
                    } else {
                        mHeaderLayout.reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }
}
