/*
 * Shows the paged list of WantPersonBean records for one item, fetched from
 * "merchandiseApi/getWantedPersons". onCreate reads the "mer_id" and "member_id" extras, and
 * initView wires up the pull-to-refresh list and starts the first load through onRefresh.
 * onRefresh resets currentPage to 1 and calls loadData, whose reply comes back through the handler
 * into dealWithMessage. There the adapter is cleared on page 1 and the new rows are appended.
 * Tapping an avatar calls onClick(View, Object), which opens the apply detail screen only when the
 * current user owns the item or is the tapped person. A static field keeps the most recent
 * instance until that instance is destroyed.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valvora.R;
import com.valvora.adapter.WantPersonListAdapter;
import com.valvora.entity.WantPersonBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.GetWantPersonsParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.ToastUtil;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 感兴趣的人
 * */
public class WantPersonListActivity extends MainActivity implements
        AvatarOnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Request and result codes exposed to other screens.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;
    private String productId;
    private String member_id;
    private PullToRefreshListView listView;
    private WantPersonListAdapter adapter;
    private ArrayList<WantPersonBean> list = new ArrayList<WantPersonBean>();
    private Context mContext;
    /**
     * Message id that ties the reply from NetWorkUtils.request back to the matching case in
     * dealWithMessage.
     */
    private final static int GETWANTPERSIONS_MSGID = 223325;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer screen's reference survives an older screen being destroyed.
     */
    public static WantPersonListActivity wantPersonListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBgColor(getResources().getColor(R.color.bbs_bg));
        setTitleColor(getResources().getColor(R.color.gray_black));
        setBackBtn(R.drawable.bbs_back_icon, -1, 0);
        setTitle(getString(R.string.wantperson_text));

        mContext = WantPersonListActivity.this;
        wantPersonListActivity = this;

        // Item id, sent as the "mer_id" body parameter on every page request.
        productId = getIntent().getStringExtra("mer_id");
        member_id = getIntent().getStringExtra("member_id");

        initView();

    }

    private void initView() {
        adapter = new WantPersonListAdapter(this, this);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Position seen on the previous scroll callback. It starts at 0, so callbacks that
            // stay at the top never trigger a reload. Only a move such as 5 to 0 does.
            private int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // When the first row comes back into view, the list reloads from page 1, as a
                // pull-to-refresh would.
                if (firstVisibleItem == 0 && lastFirstVisibleItem != 0) {
                    listView.setRefreshing(true);
                    onRefresh(listView);
                }
                // Updated after the check so the next callback compares against this position;
                // without it every callback at row 0 would refetch.
                lastFirstVisibleItem = firstVisibleItem;

            }
        });
        setUpListView(listView.getRefreshableView(), adapter);

        // Shows the refresh indicator and fetches page 1 as soon as the list is set up.
        listView.setRefreshing(true);
        onRefresh(listView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData(int pageNumberToQuery, boolean flag) {
        // Paired with cancelProgress in dealWithMessage, which hides the indicator again whatever
        // the outcome.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
        // The page size is fixed at 10 rows; the page number is 1-based, with 1 sent by onRefresh.
        params.addBodyParameter("rows", String.valueOf(10));
        params.addBodyParameter("mer_id", productId);
        // The reply is parsed by GetWantPersonsParser and posted to the handler with what set to
        // GETWANTPERSIONS_MSGID.
        NetWorkUtils.request(mContext, params, new GetWantPersonsParser(),
                handler, "merchandiseApi/getWantedPersons",
                GETWANTPERSIONS_MSGID);
    }

    @Override
    public void dealWithMessage(Message msg) {
        switch (msg.what) {
            case GETWANTPERSIONS_MSGID:
                // Progress and the refresh indicator are stopped before any check, so they also
                // end when msg.obj is null or the request failed.
                cancelProgress();
                listView.onRefreshComplete();
                if (msg.obj != null) {
                    PubBean pubBean = (PubBean) msg.obj;
                    GetWantPersonsParser.ResultReturn result = (GetWantPersonsParser.ResultReturn) pubBean
                            .getData();
                    if (pubBean.isSuccess()) {
                        if (pubBean.getData() instanceof GetWantPersonsParser.ResultReturn) {
                            // Page 1 is a fresh load, so old rows are dropped before appending;
                            // later pages add to what is shown.
                            if (currentPage == 1) {
                                adapter.getList().clear();
                                adapter.notifyDataSetChanged();
                            }

                            // An empty page leaves the list as it is and skips refreshListView.
                            if (result.wantPersonsExtBean.getWpList().size() > 0) {
                                adapter.appendToList(result.wantPersonsExtBean
                                        .getWpList());
                                // The server's page and total are passed on to the inherited
                                // refreshListView together with the inner ListView.
                                refreshListView(listView.getRefreshableView(),
                                        adapter,
                                        result.wantPersonsExtBean.getPage(),
                                        result.wantPersonsExtBean.getTotal(),
                                        true);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.good_wantpersons_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(WantPersonListActivity.this); // 统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(WantPersonListActivity.this); // 统计时长
    }

    @Override
    protected void onDestroy() {
        if (wantPersonListActivity == this) {
            wantPersonListActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view, Object object) {
        // Id of the logged-in user from shared preferences, or "" when none is stored.
        String user_id = SharedprefUtil.get(this.getApplicationContext(), "user_member_id_key", "");
        // Read again from the intent on each tap: this is the item owner's member id that is
        // compared below and passed on in applyGet.
        this.member_id = getIntent().getStringExtra("member_id");
        //当前用户判断是不是宝贝株主当前用户
        if (user_id.equals(member_id)) {
            // Owner branch: any row may be opened, but a null row object is ignored.
            if (object != null) {
                applyGet((WantPersonBean) object);
            }
        } else {//不是宝贝主株人
            // Non-owner branch: only the tapped person's own row can be opened.
            if(user_id.equals(((WantPersonBean) object).getMember_id())){//我自己是自己宝贝的主株人就可以查看自己的宝贝
                applyGet((WantPersonBean) object);

            }else {
                ToastUtil.show(this.getApplicationContext(), "不是宝贝主人所以看不了喔~");
            }

        }

    }

    private void applyGet(WantPersonBean object) {
        // Started through an action string rather than a class, so the target is resolved from the
        // manifest.
        Intent intent = new Intent("com.valvora.home.ApplyDetailActivity");
        intent.putExtra("wpid", object.getWp_id());
        //传递当前宝贝主人的id
        intent.putExtra("member_id", member_id);
        // The result comes back to onActivityResult, which only passes it to the superclass.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes dealWithMessage clear the old rows before showing the reply.
        currentPage = 1;
        loadData(currentPage, true);

    }

}
