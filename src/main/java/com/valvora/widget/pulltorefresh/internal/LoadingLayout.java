package com.valvora.widget.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvora.widget.pulltorefresh.ILoadingLayout;

/**
 * The header a pull reveals. Its height follows the pull; once the pull reaches the content
 * height, letting go starts a refresh. While refreshing it keeps the content height and shows a
 * spinner; reset() folds it back to nothing.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private static final int CONTENT_HEIGHT_DP = 60;

    private final ImageView mLoadingImage;
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mLastUpdated;
    private final int mContentHeight;

    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "松开刷新";
    private CharSequence mRefreshingLabel = "正在刷新…";

    private boolean mReleaseToRefresh;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContentHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        mLoadingImage = new ImageView(context);
        mLoadingImage.setVisibility(View.GONE);
        addView(mLoadingImage);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabel = new TextView(context);
        mLabel.setText(mPullLabel);
        texts.addView(mLabel);
        mLastUpdated = new TextView(context);
        mLastUpdated.setVisibility(View.GONE);
        texts.addView(mLastUpdated);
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
        mLabel.setText(mReleaseToRefresh ? mReleaseLabel : mPullLabel);
    }

    public boolean isReleaseToRefresh() {
        return mReleaseToRefresh;
    }

    public void refreshing() {
        mReleaseToRefresh = false;
        setHeaderHeight(mContentHeight);
        mLoadingImage.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText(mRefreshingLabel);
    }

    public void reset() {
        mReleaseToRefresh = false;
        setHeaderHeight(0);
        mProgress.setVisibility(View.GONE);
        mLoadingImage.setVisibility(mLoadingImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        mLabel.setText(mPullLabel);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated.setText(label);
        mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mLoadingImage.setImageDrawable(drawable);
        mLoadingImage.setVisibility(drawable != null && mProgress.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        if (mProgress.getVisibility() != View.VISIBLE && !mReleaseToRefresh) {
            mLabel.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (mProgress.getVisibility() == View.VISIBLE) {
            mLabel.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        if (mReleaseToRefresh) {
            mLabel.setText(releaseLabel);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mLastUpdated.setTypeface(tf);
    }
}
