// Stand-in for cube-sdk's in.srain.cube.views.loadmore.LoadMoreListViewContainer: a load-more
// container holding a ListView.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        // Not selectable, so a tap on the footer never reaches the list's item click listener.
        ((ListView) getAbsListView()).addFooterView(view, null, false);
    }
}
