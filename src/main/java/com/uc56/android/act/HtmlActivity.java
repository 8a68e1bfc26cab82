/*
 * Shows web content described by an ArgHtml intent extra in a single WebView. initView turns on
 * JavaScript, zoom and caching and installs the two clients. onStart then reads the extra, sets a
 * back-button title and loads the content, so the page reloads every time the activity starts
 * again.
 */
package com.uc56.android.act;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.common.ArgHtml;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.common.UrlType;

/**
 * 自定义返回按钮的Html显示页面
 * 
 */
public class HtmlActivity extends BaseActivity {

	private String url;
	private UrlType urlType;
	private ArgHtml argHtml;
	// 文件 mime类型
	private String mimeType = "text/html;charset={encoding}";
	// 文件的字符集
	private String encoding = "UTF-8";
	// 显示详情的 WebView
	protected WebView descriptionWV;
	// WebView 对应的 WebSettings
	protected WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The extra is looked up under the class's simple name, so the sender must store it under
		// "ArgHtml".
		argHtml = getIntentSerializableExtra(ArgHtml.class
				.getSimpleName());
		setTitle(TitleArgBuilder.getBackBtnTitle(context, argHtml.getTitle()));
		loadRefreshData();
	}

	@Override
	public void initView() {
		descriptionWV = (WebView) findViewById(R.id.webview1);
		webSettings = descriptionWV.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 支持画面放大
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 启用缓存
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		descriptionWV.setWebViewClient(new SingleWebViewClient());
		descriptionWV.setWebChromeClient(new MyWebChromeClient());
	}

	/**
	 * Depends on initView having assigned descriptionWV. A null url, or a type other than the
	 * three handled, loads nothing.
	 */
	private void loadRefreshData() {
		url = argHtml.getUrl();
		urlType = argHtml.getUrlType();
		if (url != null) {
			if (UrlType.net_url.equals(urlType)) {
				descriptionWV.loadUrl(url);
			} else if (UrlType.html.equals(urlType)) {
				// For html the url field holds the markup itself, and the mime type becomes
				// text/html;charset=UTF-8.
				descriptionWV.loadData(url,
						mimeType.replace("{encoding}", encoding), encoding);
			} else if (UrlType.local_html.equals(urlType)) {
				url = "file:///android_asset/" + url;
				descriptionWV.loadUrl(url);
			}
		}
	}

	protected WebView getWebView() {
		return descriptionWV;
	}

	protected WebSettings getWebSettings() {
		return webSettings;
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	class SingleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

}
