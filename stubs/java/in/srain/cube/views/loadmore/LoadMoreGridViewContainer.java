// Stand-in for cube-sdk's in.srain.cube.views.loadmore.LoadMoreGridViewContainer: a load-more
// container holding a GridViewWithHeaderAndFooter.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        // Not selectable, so a tap on the footer never reaches the grid's item click listener.
        ((GridViewWithHeaderAndFooter) getAbsListView()).addFooterView(view, null, false);
    }
}
