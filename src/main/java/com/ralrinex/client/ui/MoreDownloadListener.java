package com.ralrinex.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in MoreWebViewActivity's page to the system (the app that views the url).
 */
final class MoreDownloadListener implements DownloadListener {
    final MoreWebViewActivity activity;

    MoreDownloadListener(MoreWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
