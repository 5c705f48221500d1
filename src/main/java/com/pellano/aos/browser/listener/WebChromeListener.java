/*
 * Callback contract for load progress and title changes of a WebView.
 */
package com.pellano.aos.browser.listener;

import android.webkit.WebView;

/**
 * Receives some WebChromeClient events.
 */
public interface WebChromeListener {

    @SuppressWarnings("unused")
    void onProgressChanged(WebView view, int newProgress);

    void onTitleReceived(WebView webView, String title);
}
