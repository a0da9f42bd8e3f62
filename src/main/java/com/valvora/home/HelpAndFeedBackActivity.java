/*
 * Shows the server's help page in a WebView with three controls: a back area, a feedback entry and
 * a chat icon. onCreate wires the click listeners in init, then configures and loads the page in
 * initWebView. onClick ignores rapid repeat taps. Users who are not logged in, according to a
 * stored boolean, are sent to the login screen while this one closes; logged-in users reach the
 * feedback screen or a chat session. Back navigation, by button or by key, walks the web history
 * before leaving.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.TimeCommonUtils;

public class HelpAndFeedBackActivity extends Activity implements
        View.OnClickListener {

    /**
     * Set up in initWebView. onClick and onKeyDown read its history, so both rely on onCreate
     * having run initWebView.
     */
    WebView webView;
    Activity mActivity;
    /**
     * The help page of the app's server, loaded at the end of initWebView.
     */
    String loadUrl = com.valvora.util.Config.SERVER_IP + "h5Api/helpAndFeedback";
    LinearLayout back_layout;
    RelativeLayout yjfk_layout;
    ImageView zxkf_iv;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feed_back);
        mActivity = this;
        init();
        initWebView();

    }

    private void init() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        yjfk_layout = (RelativeLayout) findViewById(R.id.yjfk_layout);
        zxkf_iv = (ImageView) findViewById(R.id.zxkf_iv);
        back_layout.setOnClickListener(this);
        yjfk_layout.setOnClickListener(this);
        zxkf_iv.setOnClickListener(this);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.getSettings().setSupportZoom(true); // 可以缩放
        webView.setInitialScale(70);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links open in this same WebView and true is returned, so the history
                // that back_layout and the back key walk through stays inside it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(0);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        webView.loadUrl(loadUrl);

    }

    @Override
    public void onClick(View v) {
        // The whole tap is dropped when isFastDoubleClick reports a repeat, so a double tap cannot
        // start two screens.
        if (!TimeCommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {

                case R.id.back_layout:
                    // Steps back one page while the web history has one; on the first page it
                    // closes the activity instead.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case R.id.yjfk_layout:
                    // The login flag is read from shared preferences with false as the default, so
                    // an unset value counts as logged out.
                    if (SharedprefUtil.getBoolean(mActivity,
                            "user_member_islogin_key", false)) {
                        Intent IntentFeedback = new Intent(mActivity,
                                FeedBackActivity.class);
                        startActivity(IntentFeedback);

                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("comfrom", "guide");
                        startActivity(intent);
                        // This screen is finished after login is started, so returning from login
                        // does not land back here.
                        finish();
                    }
                    break;
                case R.id.zxkf_iv:
                    if (SharedprefUtil.getBoolean(mActivity,
                            "user_member_islogin_key", false)) {
                        // Opens a chat session with the fixed id CUSTOMER_SERVICE_ID under the
                        // given title.
                        CCPAppManager.startChattingAction(mActivity,  "CUSTOMER_SERVICE_ID","在线客服");
                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("comfrom", "guide");
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed only when the page can go back; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
