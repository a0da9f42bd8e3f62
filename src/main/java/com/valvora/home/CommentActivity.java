/*
 * Lets the user write a comment of up to 200 characters on a product and submit it. The product id
 * arrives as the "mer_id" extra, and a text watcher keeps a hint showing how many characters are
 * left. Tapping publish rejects empty or overlong text. Otherwise addComment posts the product id
 * and text, and dealWithMessage handles the reply. On success the screen sets result code 2 and
 * closes, which is the code CommentListActivity waits for before reloading its list.
 */
package com.valvora.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述 物品评论界面
 * @ClassName: CommentActivity
 */
public class CommentActivity extends MainActivity implements View.OnClickListener {

    private Context mContext;
    private EditText commentContent;
    private TextView titleText;
    private TextView mTxtTextSizeHint;

    /**
     * Message what-code linking the submit request to its reply in dealWithMessage.
     */
    public static final int SUBMIT_COMMENT = 23249;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initHeader();
        initView();
        Util.displaySoftKeyBoard(mContext);
    }

    /**
     * 加载布局
     */
    @Override
    public int setLayoutId() {
        return R.layout.good_add_comment;
    }

    /**
     * 底部
     */
    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    /**
     * 顶部
     */
    @Override
    protected int setTitleLayoutId() {
        return -1;
    }

    /**
     * 提交评论
     *
     * @param content 评论内容
     */
    public void addComment(String content) {
        // Repeats the 200-character check from onClick so that direct callers are held to the same
        // limit; content must not be null.
        if (content.length() > 200) {
            showToast(String.format(getResources().getString(R.string.bbs_content_max_limit), 200));
        } else {
            showProgress();

            RequestParams params = new RequestParams();
            params.addBodyParameter("mer_id", productId);
            params.addBodyParameter("comment", content);
            // The reply is parsed by PubParser and posted to handler under SUBMIT_COMMENT.
            NetWorkUtils.request(mContext, params, new PubParser(), handler, "merchandiseApi/saveMerComment",
                    SUBMIT_COMMENT);

        }
    }

    /**
     * 接收数据
     * @param msg
     */
    @Override
    public void dealWithMessage(Message msg) {
        // The progress shown by addComment is cancelled before the message code is checked, so any
        // message ends it.
        cancelProgress();
        switch (msg.what) {
        case SUBMIT_COMMENT: {
            if (msg.obj == null) {
                showToast("提交失败");
            } else {
                PubBean pubBean = (PubBean) msg.obj;
                if (pubBean != null) {
                    if (pubBean.isSuccess()) {
                        showToast("提交成功");
                        // Result code 2 matches CommentListActivity.RESULT_CODE, which tells the
                        // list to reload from page 1.
                        setResult(2);
                        onBackPressed();
                    } else {
                        // On a failed reply the server's error message is shown and the typed text
                        // stays for another try.
                        showToast(pubBean.getErrorMsg());
                    }
                } else {
                    showToast("提交失败");
                }
            }
            break;
        }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the Umeng onResume call above for session tracking.
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initHeader() {

    }

    private void initView() {
        // Read once here; addComment sends this value as mer_id.
        productId = getIntent().getStringExtra("mer_id");
        commentContent = (EditText) findViewById(R.id.content);
        titleText = (TextView) findViewById(R.id.titleText);
        mTxtTextSizeHint = (TextView) findViewById(R.id.txtCommentTextSizehint);

        findViewById(R.id.publishText).setOnClickListener(this);
        findViewById(R.id.title_back_layout).setOnClickListener(this);
        commentContent.addTextChangedListener(textWatcher);
        titleText.setText("留言");
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Formats the remaining count into the hint resource and renders it through Html.fromHtml,
        // so markup in the resource is applied; the count is clamped at zero, e.g. 185 characters
        // gives 15 and 230 gives 0.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 显示剩余可输入字数
            mTxtTextSizeHint.setText(Html.fromHtml(String.format(getString(R.string.commont_textSize_hint),
                    200 - s.length() > 0 ? 200 - s.length() : 0)));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        case R.id.title_back_layout:
            onBackPressed();
            break;
        case R.id.publishText:

            String content = commentContent.getText().toString();

            // Empty text is rejected first, and text over 200 characters gets its own toast before
            // addComment is reached.
            if (!"".equals(content)) {
                if (content.length() > 200) {
                    showToast("评论内容超过200字符");
                } else {
                    addComment(content);
                }
            } else {
                showToast("请输入评论内容");
            }
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed here; for every key the method returns false, and
        // the superclass's onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

}
