/*
 * Shows the user's shared products in a pull-to-refresh list that loads pages of 30 from the
 * server and appends each page to the adapter. Pull-down, resume and the retry text all reset to
 * page 1 and set isRefresh, while pulling up advances currentPage before calling loadData. Replies
 * for action 47 arrive in success(), which clears the list when isRefresh is set, fills or empties
 * it, and releases the list's refresh and more headers. When a request fails or the network is
 * down, the page number is rolled back so the next pull asks for the same page again. A scroll
 * listener shows or hides a back-to-top button.
 */
package com.valvora.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MyShareAdapter;
import com.valvora.entity.ProductBean;
import com.valvora.home.PubSaleActivity;
import com.valvora.parser.ShareMerchandiseParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.ScreenUtil;
import com.valvora.view.UpDownRefreshListView;

import java.util.ArrayList;

/**
 * Handles clicks for the back-to-top button, the retry text and the go_song button, all through
 * onClick.
 */
public class MyShareFragment extends BaseInitFragment implements View.OnClickListener{

    private static final String TAG = MyShareFragment.class.getSimpleName();

    /**
     * Takes no arguments and sets no Bundle, so the fragment needs nothing from its caller.
     */
    public static MyShareFragment newInstance(){
        return new MyShareFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is kept as the context for the adapter, the network check and the intents.
        mContext = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_my_share, container,false);
    }

    @Override
    protected void initialize() {
        data = new ArrayList<>();
        onLoadReset.setOnClickListener(this);
        if (mAdapter == null) {
            mAdapter = new MyShareAdapter(mContext, data);
        }
        // Empties the adapter before it is attached, so a reused adapter starts with no rows.
        mAdapter.clear();
        mListView.setAdapter(mAdapter);
        mListView.setRefreshEnable(true);
        mListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // isRefresh makes the next success() clear the old rows, and re-enabling more
                // undoes an earlier empty page that turned it off.
                isRefresh = true;
                mListView.setMoreEnable(true);
                currentPage = 1;
                loadData();
            }
        });

        mListView.setMoreEnable(true);
        mListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {

            @Override
            public void onMore() {
                // The page advances before the request; loadData or a failed reply steps it back,
                // so from page 2 a failed page 3 leaves 2 and the next pull asks for 3 again.
                currentPage++;
                loadData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {

            }
        });

        mListView.setOnScrollListener( new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL://拖动listview
                        // scrollFlag is true only while a finger drags the list, so onScroll
                        // ignores flings and scrolling done by code.
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // When scrolling stops on the last row the button shows, and on the first
                        // row it hides; if both hold, as when every row fits on screen, the later
                        // check wins and the button stays hidden.
                        if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                            toTopBtn.setVisibility(View.VISIBLE);
                        }
                        if (mListView.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING://甩动listview
                        scrollFlag = false;
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only while dragging, and once ScreenUtil's bottom measure of the list reaches
                // the screen height, the first visible row is compared with the one seen last
                // time: moving from 4 to 6 shows the button, and moving from 6 to 5 hides it.
                if (scrollFlag && ScreenUtil.getScreenViewBottomHeight(mListView) >= ScreenUtil.getScreenHeight(getActivity())) {

                    if (firstVisibleItem > lastVisibleItemPosition) {//向下滑
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {//向上滑
                        toTopBtn.setVisibility(View.GONE);
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }

        });



    }
    private void setListViewPos(int pos) {
        // Uses a smooth scroll on API level 8 and above, and a direct jump on older versions.
        if (Build.VERSION.SDK_INT >= 8) {
            mListView.smoothScrollToPosition(pos);
        } else {
            mListView.setSelection(pos);
        }
    }


    private UpDownRefreshListView mListView;
    private MyShareAdapter mAdapter;
    private ArrayList<ProductBean> data = null;

    private RelativeLayout good_home_net_null;
    private TextView onLoadReset;
    private LinearLayout no_data;
    private Button go_song;
    private boolean isRefresh;
    private int currentPage = 1;
    private boolean scrollFlag = false;	//标记是否滑动
    private int lastVisibleItemPosition = 0;//标记上次滑动位置
    private ImageButton toTopBtn;
    private int totalCount;

    @Override
    protected void findView() {
        // initialize() uses mListView and onLoadReset, so these lookups must run before it.
        mListView = (UpDownRefreshListView)findViewById(R.id.list_view);
        good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
        onLoadReset = (TextView) findViewById(R.id.onloading);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        go_song = (Button) findViewById(R.id.go_song);
        go_song.setOnClickListener(this);

        toTopBtn = (ImageButton)findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume reloads from page 1, which replaces the list, so a chosen taker or a
        // shipment shows on return.
        isRefresh = true;
        currentPage = 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toTopBtn:
                setListViewPos(0);
                break;
            case R.id.onloading:
                isRefresh = true;
                currentPage = 1;
                loadData();
                break;
            case R.id.go_song:
                Intent it = new Intent(mContext, PubSaleActivity.class);
                // Opens PubSaleActivity with type 1 as its extra.
                it.putExtra("type", 1);
                ActivityUtils.jump(mContext, it);
                break;
            default:
                break;
        }
    }

    @Override
    protected void success(PubBean pubBean, int actionId) {
        switch (actionId) {
            // Only action 47 is handled here; replies for any other id are ignored.
            case 47:
                // The clear happens before the reply is checked, so a refresh empties the list
                // even when its reply failed.
                if (isRefresh) {
                    mAdapter.clear();
                    mListView.onRefreshComplete();
                    isRefresh = false;
                }
                if (pubBean!=null&&pubBean.isSuccess()) {
                    ShareMerchandiseParser.Result result = (ShareMerchandiseParser.Result) pubBean.getData();
                    if (result != null&&result.shareMerchandiseExtBean!=null) {
                        if (result.shareMerchandiseExtBean.merchandiseListIsNotZero()) {
                            // Page 1 always replaces the rows, even when isRefresh was not set.
                            if (currentPage == 1) {
                                mAdapter.clear();
                            }
                            mListView.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            totalCount = result.shareMerchandiseExtBean.getTotal();
                            Log.e(TAG,"===shareMerchandiseExtBean===size:"+result.shareMerchandiseExtBean.getMerchandiseList().size());
                            mAdapter.addData(result.shareMerchandiseExtBean.getMerchandiseList());
                        } else {
                            // An empty first page swaps the list for the no_data view, and an
                            // empty page at any position turns off further loading; an empty page
                            // 4 keeps the rows already shown.
                            if (currentPage == 1) {
                                mListView.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                            mListView.setMoreEnable(false);
                        }
                        // Both headers are released here only when the result and its ext bean are
                        // present.
                        mListView.onRefreshComplete();//释放refresh头部
                        mListView.onMoreComplete();//释放more头部
                    }
                } else {
                    // A failed reply shows the network panel and steps the page back, as loadData
                    // does when offline, so a retry asks for the same page.
                    good_home_net_null.setVisibility(View.VISIBLE);
                    mListView.onRefreshComplete();
                    mListView.onMoreComplete();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callBack(PubBean pubBean, int actionId) {
        super.callBack(pubBean, actionId);
        // The base callback passes only successful replies on; a refused page goes to success()
        // as well, so the list is released.
        if (actionId == 47 && !pubBean.isSuccess()) {
            success(pubBean, actionId);
        }
    }

    public void loadData() {
        if (ActivityUtils.isNetWorkAvailable(mContext)) {
            good_home_net_null.setVisibility(View.GONE);
            // Asks for page currentPage with 30 items; the reply comes back through this
            // fragment's callbacks.
            new HttpManager(getActivity(), MyShareFragment.this).getShareMerchandiseList(currentPage, 30);
        } else {
            // With no network no request is sent, so both headers are released here, or the list
            // would stay in its loading state.
            good_home_net_null.setVisibility(View.VISIBLE);
            mListView.onRefreshComplete();
            mListView.onMoreComplete();
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }
}
