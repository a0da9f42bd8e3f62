// Stand-in for cube-sdk's in.srain.cube.views.loadmore.LoadMoreHandler: told to load the next
// page when the list in a load-more container is scrolled to its end.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
