/*
 * Tests two pull-to-refresh lists under Robolectric by sending them synthetic finger drags.
 * PullToRefreshListView must call its listener only for a long pull, ignore pulls while a refresh
 * runs, and fold its header back after onRefreshComplete. UpDownRefreshListView must refresh on a
 * pull and ask for more while its end is in view, until that is switched off. After each step the
 * main looper is idled, so posted layout passes, animations and callbacks have run before anything
 * is asserted.
 */
package com.valvora.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvora.view.UpDownRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {

    /**
     * Refresh counter bumped by the listeners; JUnit makes a new test object for each method, so
     * each test starts at zero.
     */
    private final int[] refreshes = new int[1];

    /** Drags a finger from y=10 down by the given distance in small steps, then lifts it. */
    private static void pull(View view, float distance) {
        // Event times start at 0 and rise by 10 ms for each move. A pull of 40 sends moves at
        // y=10, 20, 30, 40 and 50 (5 moves), and a pull of 600 sends 61 moves up to y=610; the
        // final up comes at 10+distance.
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (float y = 10; y <= 10 + distance; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
        // Runs whatever the view posted in reply to the drag, such as a scroll-back or the refresh
        // callback, before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the view as the activity's content and idles the looper, so the view is measured and
     * laid out before the test touches it.
     */
    private static <V extends View> V show(Activity activity, V view) {
        activity.setContentView(view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void aLongPullRefreshesUntilComplete_aShortOneDoesNot() {
        // setup().visible() takes the activity through its lifecycle and attaches its window;
        // touches dispatched to a detached view would not reach a laid-out list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        PullToRefreshListView list = show(activity, new PullToRefreshListView(activity, null));
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes[0]++;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the inner ListView is taken to be the refresh header, and a height of 0 means
        // it is folded away.
        View header = list.getRefreshableView().getChildAt(0);
        assertEquals("the header is folded at rest", 0, header.getHeight());

        // A 40 px drag stays short of the refresh trigger, so neither the counter nor the
        // refreshing state may change.
        pull(list, 40);
        assertEquals(0, refreshes[0]);
        assertFalse(list.isRefreshing());

        pull(list, 600);
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        // While the first refresh is still running, another long pull must not call the listener
        // again.
        pull(list, 600);
        assertEquals("no second refresh while one runs", 1, refreshes[0]);

        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        // The fold-back is posted, so the looper must be idled before the header height is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("and folded again once the refresh completes", 0, header.getHeight());
        pull(list, 600);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void upDownListRefreshesOnPullAndAsksForMoreAtItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        UpDownRefreshListView list = show(activity, new UpDownRefreshListView(activity));
        final int[] more = new int[1];
        list.setRefreshEnable(true);
        list.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        list.setMoreEnable(true);
        list.setMoreListener(new UpDownRefreshListView.OnMoreListener() {
            @Override
            public void onMore() {
                more[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b" }));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Two rows fit on screen, so the first layout already shows the end of the list and onMore
        // fires once without any scrolling.
        assertEquals("the end of a short list is in view", 1, more[0]);

        pull(list, 600);
        assertEquals(1, refreshes[0]);
        // Both loads are reported complete before more is switched off. The forced layout that
        // follows would call onMore again if the switch were ignored.
        list.onRefreshComplete();
        list.onMoreComplete();
        list.setMoreEnable(false);
        list.requestLayout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no more once it is switched off", 1, more[0]);
    }
}
