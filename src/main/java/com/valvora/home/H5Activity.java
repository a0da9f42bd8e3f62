/*
 * Shows one of a fixed set of server-hosted rule and help pages in a WebView, chosen by an integer
 * passed under ACTION_TYPE_KEY. initData injects the views, configures the WebView and then reads
 * the action code. A code of 0, which is also the default when the extra is absent, only shows a
 * not-found toast. Any other code goes to setActionWv, which sets the title, appends the page path
 * to the server root and loads the result.
 */
package com.valvora.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.Config;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * H5页面
 * 
 */
public class H5Activity extends BaseInitActivity {
    
    /**
     * 存取activity标识键
     */
    public static final String ACTION_TYPE_KEY = "action_type_key";
    /** 打印标签 */
    public static final String TAG = H5Activity.class.getSimpleName();
    
    @ViewInject(R.id.webView)
    private WebView webView;
    
    /** action */
    private int action;
    
    /** 加载的URL */
    private String loadUrl = Config.SERVER_IP;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        
    }
    
    @Override
    protected void success(PubBean pubBean, int msgId) {
    
    }
    
    @Override
    protected void initData() {
        // Injection runs before initWebView, which then looks the WebView up again by id.
        ViewUtils.inject(this);
        initWebView();
        action = getIntent().getIntExtra(ACTION_TYPE_KEY, 0);
        if (action == 0) {
            showToast("页面不存在");
        } else {
            setActionWv();
        }
    }
    
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.getSettings().setSupportZoom(true); // 可以缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        // A scale of 70 is a percentage of the page's natural size.
        webView.setInitialScale(70);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        webView.setWebViewClient(new WebViewClient() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            
            }
        });
        
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(0);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        
    }
    
    @Override
    public void onClick(View v) {
    
    }
    
    /**
     * 根据action类型设置加载h5
     */
    private void setActionWv() {
        // Each known code sets a title and one page path. For example, 52 sets the integral rule
        // title and loads SERVER_IP + "h5Api/integralRule". An unknown nonzero code keeps the
        // current title and loads the bare server root.
        switch (action) {
            case 51:
                setTitleText(getResources().getString(R.string.cashout_rule));
                loadUrl += "h5Api/cashOut";
                break;
            
            case 52:
                setTitleText(getResources().getString(R.string.integral_rule));
                loadUrl += "h5Api/integralRule";
                break;
            
            case 53:
                setTitleText(getResources().getString(R.string.real_name_rule));
                loadUrl += "h5Api/realNameRule";
                break;
            case 54:
                setTitleText(getResources().getString(R.string.wallet_descri));
                loadUrl += "h5Api/walletDescription";
                break;
            case 55:
                setTitleText(getResources().getString(R.string.platform_protocol_rule));
                loadUrl += "h5Api/platformProtocol";
                break;

            case 56:
                setTitleText(getResources().getString(R.string.alipay_rule));
                loadUrl += "h5Api/alipay";
                break;

            case 57:
                setTitleText(getResources().getString(R.string.tuihuo_rule));
                loadUrl += "h5Api/tuihuo";
                break;

            case 80:
                setTitleText("帮助与反馈");
                loadUrl += "h5Api/helpAndFeedback";
                break;

            case 81:
                setTitleText("红包规则");
                loadUrl += "h5Api/redEnveloppeRule";
                break;
            case 82:
                setTitleText("红包使用规则");
                loadUrl += "h5Api/useCouponRule";
                break;
            default:
                break;
        }


        Log.d(TAG, "loadUrl:" + loadUrl);
        webView.loadUrl(loadUrl);
    }
    
}
