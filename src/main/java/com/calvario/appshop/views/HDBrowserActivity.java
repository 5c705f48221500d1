package com.calvario.appshop.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvario.appshop.ui.BrowserBackListener;
import com.calvario.appshop.ui.BrowserChromeClient;
import com.calvario.appshop.ui.BrowserCloseListener;
import com.calvario.appshop.ui.BrowserWebViewClient;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.common.views.BaseActivity;

/**
 * The shop's in-app browser: opens the extra "url" inside (layout calvario_browser_layout),
 * follows links there, hands app download links to the download engine (BrowserWebViewClient)
 * and goes back to the shop's tabs (the title's shop button) or closes (its return button).
 */
public class HDBrowserActivity extends BaseActivity {

	private final ResourceFinder resourceHelper = new ResourceFinder();
	private ProgressBar progressBar;
	private TextView titleText;
	private WebView webView;
	private String url;
	private String newsId;
	private String newsType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = resourceHelper.inflate(this, "calvario_browser_layout");
		setContentView(content);
		progressBar = (ProgressBar) resourceHelper.findView(this, "progressBar", content);
		titleText = (TextView) resourceHelper.findView(this, "calvario_TitleText", content);
		webView = (WebView) resourceHelper.findView(this, "webshow", content);
		resourceHelper.findView(this, "calvario_TitleReturnButtonLayout", content).setOnClickListener(new BrowserCloseListener(this));
		resourceHelper.findView(this, "calvario_TitleDownButtonLayout", content).setOnClickListener(new BrowserBackListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		url = getIntent().getStringExtra("url");
		buildUrl();
		webView.loadUrl(url);
	}

	/** A link without a scheme is taken as http. */
	private void buildUrl() {
		if (url != null && !url.contains("://")) {
			url = "http://" + url;
		}
	}

	private void startTab() {
		startActivity(new Intent(this, HDTabActivity.class));
	}

	public static Context getHostContext(HDBrowserActivity a) {
		return a;
	}

	public static ResourceFinder getResourceHelper(HDBrowserActivity a) {
		return a.resourceHelper;
	}

	public static ProgressBar getProgressBar(HDBrowserActivity a) {
		return a.progressBar;
	}

	public static TextView getTitleText(HDBrowserActivity a) {
		return a.titleText;
	}

	public static WebView getWebView(HDBrowserActivity a) {
		return a.webView;
	}

	public static String getUrl(HDBrowserActivity a) {
		return a.url;
	}

	public static void setUrl(HDBrowserActivity a, String url) {
		a.url = url;
	}

	public static void invokeBuildUrl(HDBrowserActivity a) {
		a.buildUrl();
	}

	public static void invokeStartTab(HDBrowserActivity a) {
		a.startTab();
	}

	public static String getNewsId(HDBrowserActivity a) {
		return a.newsId;
	}

	public static String getNewsType(HDBrowserActivity a) {
		return a.newsType;
	}
}
