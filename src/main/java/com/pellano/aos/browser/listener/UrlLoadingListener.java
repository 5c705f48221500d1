/*
 * Extends the page-event callbacks with a hook that decides whether a URL load is intercepted.
 */
package com.pellano.aos.browser.listener;

import android.webkit.WebView;

public interface UrlLoadingListener extends WebViewClientListener{
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
