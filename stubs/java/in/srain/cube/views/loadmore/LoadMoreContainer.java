// Stand-in for cube-sdk's in.srain.cube.views.loadmore.LoadMoreContainer: a view holding a list
// that asks its LoadMoreHandler for more rows at the list's end.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
