/*
 * Shows a server page in a WebView under a header. The "url" extra gets auth parameters appended
 * as a query, RequestParams turns it into a full server address, and the page is loaded. An
 * optional "TITLE" string-resource id sets the header text. Back walks the page history before
 * leaving the activity, and onDestroy detaches and destroys the WebView.
 */
package com.ralrinex.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.task.RequestParams;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MoreWebViewActivity extends HeaderActivity {

    private WebView webView;
    private LinearLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_webview);
        // getIntExtra returns the default 0 when "TITLE" is absent, so 0 means the header text
        // stays unchanged.
        if (this.getIntent().getIntExtra("TITLE", 0) != 0) {
            this.setTitleText(getResources().getString(this.getIntent().getIntExtra("TITLE", 0)));
        }
        webView = (WebView) findViewById(R.id.account_web_view);
        webContainer = (LinearLayout) findViewById(R.id.ll_base_webview);
        String url = this.getIntent().getExtras().getString("url");

        ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
        RequestParams.addAuthParams(values);
        // buildQuery joins the url and the auth values first, then serverUrl produces the address
        // that is loaded.
        webView.loadUrl(RequestParams.serverUrl(RequestParams.buildQuery(url, values)));
        webView.setWebViewClient(new MoreWebViewClient(this));

        webView.setDownloadListener(new MoreDownloadListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before destroy, because WebView.destroy
            // expects a view already detached from the hierarchy.
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first steps through the WebView history; only when there is none does the
        // activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
