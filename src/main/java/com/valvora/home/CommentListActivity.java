/*
 * Shows a product's comments ten per page with pull-to-refresh, and opens CommentActivity so the
 * user can add one. The product id comes from the "mer_id" extra. initView wires the list and
 * starts the first load. onRefresh, onActivityResult and a scroll-to-top listener all go through
 * loadData under the same request code. Replies arrive in dealWithMessage, which clears the
 * adapter when currentPage is 1, appends the new comments, and shows an empty view when a reply
 * has none. currentPage, setUpListView and refreshListView come from the base class.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.valvora.R;
import com.valvora.adapter.CommentAdapter;
import com.valvora.listener.AvatarOnClickListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.CommentListParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: CommentListActivity
 * @Description: 评论列表
 */
public class CommentListActivity extends MainActivity implements
    AvatarOnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

  /** 加载列表Id */
  public static final int GET_COMMENT_LIST_MSGID = 23242;

  private Context mContext;

  /**
   * 业务对象
   */
  private PullToRefreshListView listView;

  private CommentAdapter adapter;

  private String productId;

  private EditText commentEdit;

  /**
   * Request code for starting CommentActivity; onActivityResult reloads only for this code paired
   * with RESULT_CODE.
   */
  public static final int REQUEST_CODE = 1;
  /**
   * Result code 2, the value CommentActivity sets after a successful submit.
   */
  public static final int RESULT_CODE = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBgColor(getResources().getColor(R.color.bbs_bg));
    setTitleColor(getResources().getColor(R.color.gray_black));
    setBackBtn(R.drawable.bbs_back_icon, -1, 0);
    setTitle(getString(R.string.comment_text));

    mContext = this;
    productId = this.getIntent().getStringExtra("mer_id");

    initView();
  }

  /**
   * 初始化View
   */
  private void initView() {

    // This activity is passed both as the context and as the avatar click listener.
    adapter = new CommentAdapter(this, this);

    commentEdit = (EditText) findViewById(R.id.commentEdit);
    // The edit box acts as a button: tapping it opens the comment screen through onClick rather
    // than taking text here.
    commentEdit.setOnClickListener(this);
    // 设置listview、分页的调用
    listView = (PullToRefreshListView) findViewById(R.id.listView);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(this);

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {

      // First visible position seen on the previous scroll callback.
      private int lastFirstVisibleItem = 0;

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
        // Refreshes only on the move back to the top, e.g. first visible 5 then 0; staying at 0
        // does not trigger another load.
        if (firstVisibleItem == 0 && lastFirstVisibleItem != 0) {
          listView.setRefreshing(true);
          onRefresh(listView);
        }
        lastFirstVisibleItem = firstVisibleItem;
      }
    });

    // Base-class paging is set up before the first load is started below.
    setUpListView(listView.getRefreshableView(), adapter);
    showProgress();
    listView.setRefreshing(true);
    onRefresh(listView);
  }

  private void comment() {
    // Starts CommentActivity by its action name and passes the product id on as mer_id.
    Intent it = new Intent("com.valvora.home.CommentActivity");
    it.putExtra("mer_id", productId);
    startActivityForResult(it, REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
      // A successful submit reloads from page 1 so the new comment appears; any other result
      // leaves the list as it is.
      currentPage = 1;
      // 重新加载
      loadData(currentPage, true);
    }
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    currentPage = 1;
    // 重新加载
    loadData(currentPage, true);
  }

  /**
   * 分页加载评论数据
   *
   * @param pageNumberToQuery 页码
   * @param replaceAllData boolean 作废
   */
  @Override
  public void loadData(int pageNumberToQuery, boolean replaceAllData) {
    // replaceAllData is not read, because dealWithMessage decides between replacing and appending
    // from currentPage; rows is fixed at 10 and member_id is sent empty.
    showProgress();
    RequestParams params = new RequestParams();
    params.addBodyParameter("page", String.valueOf(pageNumberToQuery));
    params.addBodyParameter("rows", String.valueOf(10));
    params.addBodyParameter("mer_id", productId);
    params.addBodyParameter("member_id", "");
    NetWorkUtils.request(mContext, params, new CommentListParser(), handler,
        "merchandiseApi/getMerCommentList",
        GET_COMMENT_LIST_MSGID);
  }

  @Override
  public void onClick(View view, Object object) {

  }

  /**
   * 接收结果数据
   *
   * @param msg Message
   */
  @Override
  protected void dealWithMessage(Message msg) {
    cancelProgress();
    switch (msg.what) {
      // 列表
      case GET_COMMENT_LIST_MSGID: {
        // Ends the refresh indicator for every reply, whether it succeeded or not.
        listView.onRefreshComplete();
        if (msg.obj != null) {
          PubBean bean = (PubBean) msg.obj;
          CommentListParser.ResultReturn result = (CommentListParser.ResultReturn) bean.getData();
          if (bean.isSuccess() && result != null && result.commentExtBean != null) {
            // Page 1 replaces the list; later pages append to it.
            if (currentPage == 1) {
              adapter.getList().clear();
              adapter.notifyDataSetChanged();
            }
            // 是否有数据
            if (result.commentExtBean.getMerCommentList().size() > 0) {
              findViewById(R.id.commentEmptyLayout).setVisibility(View.GONE);
              adapter.appendToList(result.commentExtBean.getMerCommentList());
              // Hands the server's page and total to the base class's refreshListView.
              refreshListView(listView.getRefreshableView(),
                  adapter, result.commentExtBean.getPage(),
                  result.commentExtBean.getTotal(), true);
            } else {
              // The empty layout is shown whenever a reply carries no comments.
              findViewById(R.id.commentEmptyLayout).setVisibility(View.VISIBLE);
            }
          } else {
            // A failed reply, or one without comment data, shows the server's error message.
            showToast(bean.getErrorMsg());
          }
        } else {
          showToast("加载失败!");
        }
        break;
      }
    }
  }

  /**
   * 点击事件
   *
   * @param v View
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.commentEdit: {
        comment();
        break;
      }
    }
  }

  /**
   * 设置布局文件id
   *
   * @return int
   */
  @Override
  protected int setLayoutId() {
    return R.layout.goods_comment_list;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Reports the pause to Umeng analytics, matching the onResume call below.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

}
