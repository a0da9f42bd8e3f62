/*
 * Shows the user's score total and a paged list of score log entries, both requested through
 * HttpManager and answered in success() by action id. onResume asks for the total and for page 1.
 * Pull-to-refresh resets to page 1 and load-more advances currentpage, and both go through
 * loadData, which checks the network first. Replies for action 40 replace the list on page 1 or
 * append to it on later pages, switch the empty view, and end the list's refresh and more
 * indicators. Failed log replies reach pageFailed through callBack, which rolls the page number
 * back. Tapping an entry opens IntegralDetailActivity with that entry; the two text links open the
 * rules page and IntegralShopActivity.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.IntegralLogsAdapter;
import com.valvora.entity.ScoreLogsBean;
import com.valvora.parser.ScoreLogsParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.view.UpDownRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title: IntegralActivity.java</p>
 *
 * <p>Description: 积分页</p>
 *
 */
public class IntegralActivity extends BaseInitActivity {

    private static final String TAG = IntegralActivity.class.getSimpleName();

    /**
     * Network-error panel, looked up by id in initData rather than injected; loadData shows it
     * when there is no network and hides it before each request.
     */
    private RelativeLayout good_home_net_null;
    private TextView onLoadReset;

    @ViewInject(R.id.integralListView)
    private UpDownRefreshListView integralListView;

    @ViewInject(R.id.intgral_no_info)
    private LinearLayout intgral_no_info;

    private IntegralLogsAdapter mAdapter;

    @ViewInject(R.id.integral_tv)
    private TextView integral_tv;

    @ViewInject(R.id.integral_rule_tv)
    private TextView integral_rule_tv;

    @ViewInject(R.id.integral_shop_tv)
    private TextView integral_shop_tv;

    /**
     * One-based page number sent with every log request; onRefresh and onResume reset it to 1,
     * onMore raises it before loading, and pageFailed lowers it again.
     */
    private int currentpage = 1;

    private ArrayList<ScoreLogsBean> data;

    private int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integral);

    }

    @Override
    protected void initData() {

        // The @ViewInject fields stay null until this call, so it must come before any use of them
        // below.
        ViewUtils.inject(this);

        setTitleText(getResources().getString(R.string.my_integral));

        integral_rule_tv.setOnClickListener(this);

        integral_shop_tv.setOnClickListener(this);

        good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
        onLoadReset = (TextView) findViewById(R.id.onloading);

        data = new ArrayList<ScoreLogsBean>();
        onLoadReset.setOnClickListener(this);

        // The adapter starts over the empty data list, and clear() empties it so the list has no
        // rows until the first reply.
        if (mAdapter == null) {
            mAdapter = new IntegralLogsAdapter(this, data);
        }

        mAdapter.clear();

        integralListView.setAdapter(mAdapter);

        integralListView.setRefreshEnable(true);

        integralListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty later page turns load-more off in success(), so a refresh turns it back
                // on before starting again from page 1.
                integralListView.setMoreEnable(true);
                currentpage = 1;

                loadData();

            }
        });

        integralListView.setMoreEnable(true);

        integralListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {

            @Override
            public void onMore() {
                // The page is raised before the request, so a failure has to undo it; pageFailed
                // does this, keeping the page number in step with what has actually loaded.
                currentpage++;

                loadData();
            }
        });

        integralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                Intent intent = new Intent(IntegralActivity.this, IntegralDetailActivity.class);
                // the list has a header row, so positions are shifted by one
                intent.putExtra(IntegralDetailActivity.ScoreLogsBean_KEY, (Serializable) data.get(pos - 1));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the score total and the logs from page 1, which replaces the list, are requested on
        // every resume.
        new HttpManager(this, this).getMyScore();

        currentpage = 1;
        loadData();

    }

    @Override
    protected void success(PubBean pubBean, int actionId) {

        switch (actionId) {
        case 39: // my score
            integral_tv.setText(pubBean.getData().toString());
            break;
        case 40: // my score logs

            if (pubBean != null && pubBean.isSuccess()) {
                ScoreLogsParser.Result result = (com.valvora.parser.ScoreLogsParser.Result) pubBean.getData();
                if (result != null) {

                    if (result.scoreLogsExtBean != null) {

                        if (result.scoreLogsExtBean.scoreLogsSizeIsNotZero()) {

                            // Page 1 clears the adapter before adding, so a resume or refresh
                            // replaces the old rows instead of appending to them.
                            if (currentpage == 1) {
                                mAdapter.clear();
                                integralListView.setVisibility(View.VISIBLE);
                                intgral_no_info.setVisibility(View.GONE);
                            }

                            Log.e(TAG, "===scoreLogsExtBean===size:"
                                    + result.scoreLogsExtBean.getScoreLogs().size());
                            mAdapter.addData(result.scoreLogsExtBean.getScoreLogs());

                        } else {
                            // An empty first page means there are no logs at all and shows the
                            // no-info view; an empty later page only means the end was reached, so
                            // load-more is switched off.
                            if (currentpage == 1) {
                                integralListView.setVisibility(View.GONE);
                                intgral_no_info.setVisibility(View.VISIBLE);

                            } else {
                                integralListView.setMoreEnable(false);
                            }
                        }

                        // Both indicators are ended whichever branch ran, since either a refresh
                        // or a load-more may have started this request.
                        integralListView.onRefreshComplete();
                        integralListView.onMoreComplete();

                    }

                }
            } else {
                good_home_net_null.setVisibility(View.VISIBLE);

                intgral_no_info.setVisibility(View.VISIBLE);

            }

            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.integral_rule_tv:

            Intent intent = new Intent();
            intent.setClass(this, H5Activity.class);
            // H5Activity receives 52 under "action_type_key".
            intent.putExtra("action_type_key", 52);
            startActivity(intent);

            break;
        case R.id.integral_shop_tv:
            Intent i = new Intent(this, IntegralShopActivity.class);
            startActivity(i);
            break;

        default:
            break;
        }
    }

    @Override
    public void callBack(PubBean pubBean, int actionId) {
        super.callBack(pubBean, actionId);
        // A failed reply never reaches success().
        if (actionId == 40 && !pubBean.isSuccess()) {
            pageFailed();
        }
    }

    /** Ends both indicators; the next load-more asks again for the page that did not come. */
    private void pageFailed() {
        // The page never drops below 1. Example: onMore raises currentpage from 2 to 3, the
        // request fails, it goes back to 2, and the next onMore asks for page 3 again.
        if (currentpage > 1) {
            currentpage--;
        }
        integralListView.onRefreshComplete();
        integralListView.onMoreComplete();
    }

    public void loadData() {

        if (!ActivityUtils.isNetWorkAvailable(this)) {
            good_home_net_null.setVisibility(View.VISIBLE);
            pageFailed();
        } else {
            good_home_net_null.setVisibility(View.GONE);

            // Requests page currentpage with 30 entries per page; the reply arrives in success()
            // under action 40.
            new HttpManager(this, this).getMyScoreLogs(currentpage, 30);
        }
    }
}
