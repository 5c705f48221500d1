package com.ralrinex.client.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the web page inside MoreWebViewActivity's WebView.
 */
final class MoreWebViewClient extends WebViewClient {
    final MoreWebViewActivity activity;

    MoreWebViewClient(MoreWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
