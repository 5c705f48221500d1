/*
 * Callback contract for page start, page finish and load errors of a WebView, passing through the
 * error code, description and failing URL.
 */
package com.pellano.aos.browser.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Receives some WebViewClient events.
 */
public interface WebViewClientListener {

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
}
