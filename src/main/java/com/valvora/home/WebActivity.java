/*
 * Shows one of two fixed server pages in a WebView, chosen by the "title" extra. "支付宝保障" loads
 * Config.SERVER_IP plus "h5Api/alipay" and "退货政策" loads "h5Api/tuihuo"; any other title leaves
 * jumpUrl null, so nothing is loaded. MyWebChromeClient fills the progress bar and hides it at
 * 100. Leaving through the title-bar back layout and leaving through the hardware back key follow
 * the same steps. Each calls the page's closeMusic script and, if HxzApplication.startFlag is set,
 * clears it and starts HomeActivity before finishing.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;
import com.valvora.stack.HxzApplication;
import com.valvora.util.Config;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends MainActivity implements View.OnClickListener {
    private Context mContext;
    private WebView promwebview;
    private ProgressBar mProgressBar;
    private LinearLayout title_back_layout;
    private RelativeLayout common_title_layout;
    /**
     * Stays null unless the title matches one of the two known pages; jumpWeb checks for this.
     */
    private String jumpUrl = null;
    private String title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = WebActivity.this;
        setBackBtn(-1, -1, 0);
        initHeader();
        initView();
    }

    // 设置layout id
    @Override
    public int setLayoutId() {
        return R.layout.promlist;
    }

    // 设置底部菜单
    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    //头部右侧右击
    @Override
    public void oneTopRightClick(View view) {

    }

    // Handler，处理回复的消息
    @Override
    public void dealWithMessage(Message msg) {

        // Only a null message is handled, by hiding progress and showing a load-failure toast; all
        // other messages are ignored.
        if (msg == null) {
            cancelProgress();
            this.showToast("加载失败!");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化头信息
     */
    private void initHeader() {
    }

    /**
     * Only onFormResubmission is overridden, and its body is empty; every other callback keeps the
     * WebViewClient default, so links load inside this WebView.
     */
    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        }
    };

    /**
     * 初始化页面布局
     */
    private void initView() {

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        common_title_layout = (RelativeLayout) findViewById(R.id.common_title_layout);
        title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);

        // The same extra both picks the URL and becomes the screen title.
        title = getIntent().getStringExtra("title");
        //设置为支付宝保障链接
        if (title.equals("支付宝保障")) {
            jumpUrl = Config.SERVER_IP + "h5Api/alipay";
        } else if (title.equals("退货政策")) {
            jumpUrl = Config.SERVER_IP + "h5Api/tuihuo";
        }

        // 设置title，
        setTitle(title);
        promwebview = (WebView) findViewById(R.id.promwebview);

        WebSettings webSettings = promwebview.getSettings();
        // JavaScript must be on for the page scripts and for the javascript:closeMusic() calls
        // made when leaving.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Enables localStorage and sessionStorage for the loaded page.
        webSettings.setDomStorageEnabled(true);
        promwebview.setWebViewClient(viewClient);
        promwebview.setWebChromeClient(new MyWebChromeClient());

        jumpWeb();

    }

    private void jumpWeb() {
        // With a null or empty URL the WebView stays blank and the progress bar is never driven.
        if (jumpUrl != null && !"".equals(jumpUrl)) {
            promwebview.loadUrl(jumpUrl);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches the bar's range only if the layout
            // sets its max to 100.
            mProgressBar.setProgress(newProgress);// 设置进度值
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_layout:

                // Asks the loaded page to stop its audio through its own closeMusic function
                // before the screen closes.
                promwebview.loadUrl("javascript:closeMusic()");

                if (HxzApplication.startFlag) {
                    // The flag is cleared before HomeActivity is started, so HomeActivity is
                    // launched only once per set flag.
                    HxzApplication.startFlag = false;
                    Intent intent = new Intent();
                    intent.setClass(mContext, HomeActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

        }
    }

    public static final String SHARE_TYPE_KEY = "share_type";
    public static final int SHARE_NORMAL_TYPE = 1;
    public static final int SHARE_SALE_TYPE = 2;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the title-bar back steps, so both exits leave in the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promwebview.loadUrl("javascript:closeMusic()");

            if (HxzApplication.startFlag) {
                HxzApplication.startFlag = false;
                Intent intent = new Intent();
                intent.setClass(mContext, HomeActivity.class);
                startActivity(intent);
            }
            finish();

        }

        // Returns false for every key, and super.onKeyDown is never called, so the base class does
        // not handle any key here.
        return false;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
