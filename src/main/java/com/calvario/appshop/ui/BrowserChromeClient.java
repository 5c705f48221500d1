/*
 * Copies the WebView's load progress into the browser activity's progress bar, and copies the page
 * title into that activity's title text while the text is still empty.
 */
package com.calvario.appshop.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calvario.appshop.views.HDBrowserActivity;

public final class BrowserChromeClient extends WebChromeClient {

    final HDBrowserActivity activity;

    public BrowserChromeClient(HDBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        HDBrowserActivity.getProgressBar(activity).setProgress(newProgress);
        // The title is only checked at multiples of 10 (0, 10, ..., 100), and only while the title
        // text is empty, so a title that is already shown is never replaced.
        if (newProgress % 10 == 0
                && "".equals(HDBrowserActivity.getTitleText(activity).getText())) {
            HDBrowserActivity.getTitleText(activity).setText(view.getTitle());
        }
        super.onProgressChanged(view, newProgress);
    }
}
