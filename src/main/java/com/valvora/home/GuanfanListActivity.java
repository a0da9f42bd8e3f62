/*
 * Shows a paged list of notices fetched from the server for the notice type passed in the
 * launching intent, and routes a tap on a notice to an update check, a web page or a subject
 * screen according to the notice's type code. Every load goes through loadData, which posts a
 * request whose reply comes back to dealWithMessage tagged GET_MSG_LIST_MSGID. That handler fills
 * or clears the adapter list and switches between the list and the empty layout. A pull, a scroll
 * back to the top, a matching activity result and the first display all reset currentPage to 1 and
 * reload.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.GuanfanAdapter;
import com.valvora.entity.NoticeBean;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.NoticeListParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Config;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class GuanfanListActivity extends MainActivity implements AvatarOnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{
    private GuanfanAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Tag carried by the network reply; dealWithMessage acts only on messages whose what equals
     * this value and ignores all others.
     */
    public static final int GET_MSG_LIST_MSGID = 23242;

    private Context mContext;
    /**
     * Notice type read from the "type" intent extra in onCreate and sent unchanged as the type
     * body parameter of every request.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBgColor(getResources().getColor(R.color.app_bg));
        setBackBtn(R.drawable.bbs_back_icon,-1,0);
        setTitle("好闲置消息");
        mContext = this;
        type=getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        adapter = new GuanfanAdapter(this, this);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            // Starts true so that the first onScroll, made while the list is laid out with item 0
            // on top, does not fire a second refresh on top of the one initView starts.
            private boolean wasAtTop = true;

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // Fires only on the move back to the top. For example, scrolling from item 5 back
                // to item 0 refreshes once, and later onScroll calls with item 0 find wasAtTop
                // already true and do nothing.
                if (firstVisibleItem==0 && !wasAtTop)
                {
                    listView.setRefreshing(true);
                    onRefresh(listView);

                }
                wasAtTop = firstVisibleItem==0;

            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one to index the adapter list, so the row at
                // position 1 maps to list element 0.
                NoticeBean noticeBean = adapter.getList().get(position - 1);
                // Type codes are compared as strings. Only 14, 15 and 16 have an action; a tap on
                // any other notice does nothing.
                if (noticeBean.getType().equals("14")){
                    // The listener is registered before forceUpdate so that the result of that
                    // check reaches the switch below, where each status shows either a dialog or a
                    // short toast.
                    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                        @Override
                        public void onUpdateReturned(int updateStatus,
                                                     UpdateResponse updateInfo) {
                            switch (updateStatus) {
                                case 0: // has update
                                    UmengUpdateAgent.showUpdateDialog(
                                            getApplicationContext(),
                                            updateInfo);
                                    break;

                                case 1: // has no update
                                    Toast.makeText(getApplicationContext(), "没有更新",
                                            Toast.LENGTH_SHORT).show();
                                    break;

                                case 2: // none wifi
                                    Toast.makeText(getApplicationContext(),
                                            "没有wifi连接， 只在wifi下更新",
                                            Toast.LENGTH_SHORT).show();
                                    break;

                                case 3: // time out
                                    Toast.makeText(getApplicationContext(), "超时",
                                            Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        }
                    });


                    UmengUpdateAgent.forceUpdate(mContext);
                }else if (noticeBean.getType().equals("15")){
                    Intent intent = new Intent(GuanfanListActivity.this,
                            WebHomeActivity.class);
                    intent.putExtra("title",noticeBean.getTitle());
                    // The URL is the server root plus the h5 page, with the notice's image name as
                    // the query. For example, image a.png gives SERVER_IP +
                    // "h5Api/h5?imageName=a.png".
                    intent.putExtra("url",Config.SERVER_IP+"h5Api/h5"+"?imageName="+noticeBean.getMer_image());
                    ActivityUtils.jump(mContext, intent);
                }else if (noticeBean.getType().equals("16")){
                    Intent intent = new Intent(GuanfanListActivity.this,
                            SpecialSubjectActivity.class);
                    // The notice's relation id tells the subject screen which subject to open.
                    intent.putExtra("ss_id",noticeBean.getRelation_id());
                    intent.putExtra("title",noticeBean.getTitle());
                    ActivityUtils.jump(mContext, intent);
                }
            }
        });
        // The first load is started here by hand, with the progress and refresh indicators shown,
        // so that data is fetched as soon as the screen opens.
        setUpListView(listView.getRefreshableView(), adapter);
        showProgress();
        listView.setRefreshing(true);
        onRefresh(listView);
    }
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return carrying both REQUEST_CODE and RESULT_CODE reloads. The list restarts from
        // page 1, so the adapter is cleared and refilled.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE){
            currentPage = 1;
            loadData(currentPage,true);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every refresh, whether pulled or triggered in code, restarts at page 1. This makes
        // dealWithMessage clear the old rows before it appends the new ones.
        currentPage = 1;
        loadData(currentPage, true);

    }
    @Override
    public void loadData(int pageNumberToQuery,boolean flag){
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
        params.addBodyParameter("rows", String.valueOf(10));
        params.addBodyParameter("type",type);
        NetWorkUtils.request(mContext, params,new NoticeListParser(),
                handler, "messageApi/getNoticList", GET_MSG_LIST_MSGID);

    }


    @Override
    protected void dealWithMessage(Message msg) {
        // Progress and the refresh indicator are stopped first, so they end whatever the outcome
        // of the request.
        cancelProgress();
        switch (msg.what) {
            case GET_MSG_LIST_MSGID:
                listView.onRefreshComplete();
                if (msg.obj != null) {
                    PubBean pubBean = (PubBean)msg.obj;
                    NoticeListParser.ResultReturn result = (NoticeListParser.ResultReturn)pubBean.getData();
                    // Requires a success flag, a parsed result and its notice wrapper; if any is
                    // missing, the server's error message is toasted instead.
                    if(pubBean.isSuccess()&&result!=null&&result.noticeExtBean!=null){
                        // Clearing happens before the size check, so an empty first page wipes the
                        // old rows and then shows the empty layout.
                        if (currentPage == 1){
                            adapter.getList().clear();
                        }
                        if(result.noticeExtBean.getNoticeList().size()>0){
                            findViewById(R.id.commentEmptyLayout).setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.appendToList(result.noticeExtBean.getNoticeList());
                            // The page and total from the reply are passed to refreshListView
                            // together with the list.
                            refreshListView(listView.getRefreshableView(),adapter,result.noticeExtBean.getPage(),result.noticeExtBean.getTotal(),true);
                        }else {
                            // An empty later page leaves the rows already shown in place.
                            if(currentPage==1) {
                                listView.setVisibility(View.GONE);
                                findViewById(R.id.commentEmptyLayout).setVisibility(View.VISIBLE);
                            }
                        }

                    }else {
                        showToast(pubBean.getErrorMsg());
                    }
                } else {
                    // A null message object means no reply was parsed, so only a generic failure
                    // toast is shown.
                    showToast("加载失败!");
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View view) {

        super.onClick(view);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.guanfan_list;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume to mark the start and end of the analytics session for
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view, Object obj) {

    }



}
