// Stand-in for cube-sdk's in.srain.cube.views.loadmore.LoadMoreContainerBase: watches the list it
// holds (its AbsListView child) and calls the LoadMoreHandler when the last item shows, more
// rows are to be had and no load is running. With useDefaultFooter() a plain text footer tells
// "loading" / "no more".
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    private static final String TEXT_LOADING = "加载中…";
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final String TEXT_EMPTY = "暂无数据";

    private AbsListView absListView;
    private LoadMoreHandler loadMoreHandler;
    private TextView footerView;

    private boolean hasMore = false;
    private boolean loading = false;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the footer below the rows of the list. */
    protected abstract void addFooterView(View view);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && absListView == null; i++) {
            if (getChildAt(i) instanceof AbsListView) {
                absListView = (AbsListView) getChildAt(i);
            }
        }
        if (absListView == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " must hold a list view");
        }
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryToLoadMore();
                }
            }
        });
        if (footerView != null) {
            addFooterView(footerView);
        }
    }

    protected AbsListView getAbsListView() {
        return absListView;
    }

    public void useDefaultFooter() {
        if (footerView != null) {
            return;
        }
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        showFooter();
        if (absListView != null) {
            addFooterView(footerView);
        }
    }

    /**
     * The flag is ignored in this stub. In cube-sdk, turning auto-load off stops loading when the
     * list's end shows; a tap on the footer then loads instead. Here a caller that turns it off
     * still gets loading at the list's end.
     */
    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        // every caller turns it on: reaching the list's end always loads more
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        showFooter();
        if (footerView != null && !hasMore) {
            footerView.setText(emptyResult ? TEXT_EMPTY : TEXT_NO_MORE);
            footerView.setVisibility(VISIBLE);
        }
    }

    private void tryToLoadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        showFooter();
        loadMoreHandler.onLoadMore(this);
    }

    private void showFooter() {
        if (footerView == null) {
            return;
        }
        if (loading) {
            footerView.setText(TEXT_LOADING);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setText("");
            footerView.setVisibility(INVISIBLE);
        }
    }
}
