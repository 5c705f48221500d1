/*
 * Contract that lets callers drive a web view through one interface: query its loading, pause and
 * history state, move back and forward, and load, post, stop or reload pages.
 */
package com.pellano.aos.browser.listener;

import android.view.View;

/**
 * this interface present webView's basic behaviors
 */
public interface WebViewController {

    boolean isLoading();

    View getView();

    boolean isPaused();

    @SuppressWarnings("unused")
    boolean canGoBack();

    @SuppressWarnings("unused")
    boolean canGoForward();

    void goBack();

    @SuppressWarnings("unused")
    void goForward();

    void stopLoading();

    void loadUrl(String url);

    void postUrl(String url, byte[] postData);

    void reload();

}
