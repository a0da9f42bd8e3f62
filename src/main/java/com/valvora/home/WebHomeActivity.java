/*
 * Loads the page named by the "url" extra in a WebView with JavaScript and DOM storage on, and
 * titles the screen from the "title" extra. The progress bar follows the load and disappears at
 * 100. The analytics resume and pause calls bracket the time the screen is in front.
 */
package com.valvora.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the H5 page under the "url" extra (a banner's or a notice's page), with the "title" extra
 * as the screen title.
 */
public class WebHomeActivity extends MainActivity implements View.OnClickListener {
	private Context mContext;
	private WebView webView;
	private ProgressBar mProgressBar;
	/**
	 * A null or empty url loads nothing and leaves the view blank.
	 */
	private String url = null;
	private String title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = WebHomeActivity.this;
		setBackBtn(-1, -1, 0);
		initView();
	}

	// 设置layout id
	@Override
	public int setLayoutId() {
		return R.layout.activity_web_home;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics counts this screen's visible time.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/**
	 * 初始化页面布局
	 */
	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		setTitle(title);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);// 设置进度值
				// Nothing makes the bar visible again, so later page loads in this view show no
				// progress.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		if (url != null && !"".equals(url)) {
			webView.loadUrl(url);
		}
	}

}
