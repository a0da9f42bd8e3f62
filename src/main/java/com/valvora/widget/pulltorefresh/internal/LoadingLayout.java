package com.valvora.widget.pulltorefresh.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header a pull reveals. Its height follows the pull; once the pull reaches the content
 * height, letting go starts a refresh. While refreshing it keeps the content height and shows a
 * spinner; reset() folds it back to nothing.
 */
public class LoadingLayout extends LinearLayout {

    private static final int CONTENT_HEIGHT_DP = 60;
    private static final String PULL_LABEL = "下拉刷新";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新…";

    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final int mContentHeight;

    private boolean mReleaseToRefresh;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContentHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabel = new TextView(context);
        mLabel.setText(PULL_LABEL);
        texts.addView(mLabel);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mContentHeight / 6;
        addView(texts, lp);
    }

    /** Height of the header while refreshing, and the pull needed to start a refresh. */
    public int getContentHeight() {
        return mContentHeight;
    }

    /**
     * Shows the header distance pixels tall; the label tells whether letting go now refreshes.
     */
    public void pullTo(int distance) {
        setHeaderHeight(Math.max(0, distance));
        mReleaseToRefresh = distance >= mContentHeight;
        mLabel.setText(mReleaseToRefresh ? RELEASE_LABEL : PULL_LABEL);
    }

    public boolean isReleaseToRefresh() {
        return mReleaseToRefresh;
    }

    public void refreshing() {
        mReleaseToRefresh = false;
        setHeaderHeight(mContentHeight);
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText(REFRESHING_LABEL);
    }

    public void reset() {
        mReleaseToRefresh = false;
        setHeaderHeight(0);
        mProgress.setVisibility(View.GONE);
        mLabel.setText(PULL_LABEL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures a row of height 0 unconstrained, which would show the folded header
        // at its natural height; the header keeps the height it was given.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
