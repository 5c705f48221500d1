/*
 * Routes navigation inside the in-app browser and replaces load errors with a local page.
 * shouldOverrideUrlLoading sends each URL down one of three branches. Ad links that carry a JSON
 * payload are parsed into an AppDetailInfo, queued on the shared download dialog kept in
 * GlobalState, and reported through two records uploaded on a background UploadThread2. One fixed
 * address closes the activity, and every other URL is handed back to the activity to rebuild and
 * is then loaded in the same view. The GlobalState dialog and maps are created lazily on the ad
 * branch, so that path may be the first to fill them.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calvario.appshop.views.HDBrowserActivity;

import com.calvario.v30.DownloadInfoParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowserWebViewClient extends WebViewClient
{
    /**
     * Host activity. The web view, URL, news fields and resource helper are all reached through
     * its static accessors rather than kept here, and UploadThread2 reads this field too.
     */
    final HDBrowserActivity activity;

    public BrowserWebViewClient(HDBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Builds an inline error page that shows the escaped description and a retry link pointing
     * back to failingUrl, then loads it in place of the failed page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // Both inserted values go through String.valueOf before htmlEncode, so a null description
        // or URL is shown as the text null instead of throwing.
        String data = "<?xml version='1.0' encoding='utf-8'?><!DOCTYPE html PUBLIC '-//W3C//DTD HTML 4.01 Transitional//EN' 'http://www.w3.org/TR/html4/loose.dtd'>"
                + "<html xmlns='http://www.w3.org/1999/xhtml'><head>"
                + "    <meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>"
                + "    <meta id='viewport' name='viewport' "
                + "         content='width=device-width; initial-scale=1.0; maximum-scale=1;user-scalable=no;'/>"
                + "    <meta http-equiv='Content-Language' content='zh-CN'>"
                + "    <meta name='robots' content='index, follow'>"
                + "    <title>找不到网页</title>"
                + "    <style type'text/css'>"
                + "    </style>"
                + "</head>"
                + "<body><table class='msg'>"
                + "    <tbody>"
                + "    <tr>"
                + "        <br /><br /><br /><span style='padding-left:10px;width:100%;display: inline-block;font-size:22px;'>"+TextUtils.htmlEncode(String.valueOf(description))+"</span> <br /><br />"
                + "        <a href='" + TextUtils.htmlEncode(String.valueOf(failingUrl))
                + "'  title='点此重试' style='padding-left:20px;font-size:22;'>点此重试</a><br /><br /><br />"
                + "\t\t<span style='font-size:18;padding-left:10px;display: block;'>"
                + "\t\t此网页可能暂时出现故障，或者网络出现问题。<br/><br />"
                + "\t\t\t以下是几点处理建议：<br/><br/>"
                + "\t\t\t\t1.检查手机网络连接，确保具有信号和数据网络连接。<br/>"
                + "\t\t2.稍后点击以上重试按钮载入该网页。<br/>"
                + "        </span>"
                + "    </tr>" + "    </tbody>" + "</table></body></html>";
        // Sets the default encoding before loading, so the Chinese text in the generated page is
        // read as UTF-8 to match the declared charset.
        HDBrowserActivity.getWebView(activity).getSettings().setDefaultTextEncodingName("UTF-8");
        HDBrowserActivity.getWebView(activity).loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * Always returns true, so WebView never follows a link by itself; each branch either handles
     * the URL here or loads it explicitly through view.loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // 带JSON参数的apk广告链接：解析后加入下载队列
        if (url != null && url.contains("http") && url.contains(".apk") && url.contains("{") && url.contains("}") && url.contains("adid") && url.contains("applink"))
        {
            // The shared download dialog and the four GlobalState maps are created on first use,
            // so later code such as PendingTaskThread reading bannerLoopers can find them already
            // set.
            if (null == GlobalState.secondaryHandler)
            {
                Context context = HDBrowserActivity.getHostContext(activity);
                GlobalState.secondaryHandler=new DownloadDialog(context, 3, false);
            }
            if (null == GlobalState.downloads)
            {
                GlobalState.downloads = new HashMap<>();
            }
            if (null == GlobalState.viewStates)
            {
                GlobalState.viewStates = new HashMap<>();
            }
            if (null == GlobalState.startedDownloads)
            {
                GlobalState.startedDownloads = new HashMap<>();
            }
            if (null == GlobalState.bannerLoopers)
            {
                GlobalState.bannerLoopers = new HashMap<>();
            }
            HDBrowserActivity.getResourceHelper(activity).log("webView", "url_ = "+url);
            // Normalises the URL before parsing: the paired section-sign markers, raw or
            // percent-encoded, and %22 become double quotes, and %20 is dropped. For example,
            // {§§adid§§:§§7§§} becomes {"adid":"7"}, and spaces inside values vanish too.
            String newUrl = url.replace("§§", "\"").replace("%C2%A7%C2%A7", "\"").replace("%20", "").replace("%22", "\"");
            // Takes everything from the first opening brace to the end as the JSON text; the entry
            // condition already requires a brace, and the replacements never remove one, so
            // indexOf cannot return -1 here.
            String jsonStr = newUrl.substring(newUrl.indexOf("{"), newUrl.length());
            HDBrowserActivity.getResourceHelper(activity).log("webView", "jsonStr after get subString = "+jsonStr);
            DownloadInfoParser parseNew = new DownloadInfoParser();
            AppDetailInfo appDetailInfo = parseNew.parseWebviewDownloadAd(HDBrowserActivity.getHostContext(activity), jsonStr);
            
            // The download goes ahead only when parsing returned an object whose app link and ad
            // id are both non-empty; otherwise a short invalid-link toast is shown and the JSON
            // text is logged.
            if (null != appDetailInfo && StringHelper.isNotEmpty( appDetailInfo.getAppLink()) && StringHelper.isNotEmpty(appDetailInfo.getAdId()))
            {
                Toast.makeText(HDBrowserActivity.getHostContext(activity), "可在\"下载管理\"中查看下载进度", Toast.LENGTH_LONG).show();
                // Source code is "19" when the activity's news type is "1" and "20" otherwise. It
                // goes to the DownloadItem and, as the rating field, to both upload records.
                String sourceCode="20";
                if( "1".equals( HDBrowserActivity.getNewsType(activity)) )
                {
                    sourceCode="19";
                }
                // The news id is copied onto the parsed info before it is wrapped, so the queued
                // item carries it.
                appDetailInfo.setNewsId( HDBrowserActivity.getNewsId(activity));
                DownloadItem downloadItem= new DownloadItem(HDBrowserActivity.getHostContext(activity), appDetailInfo.getAppLink(),
                        appDetailInfo, "35", sourceCode);
                GlobalState.secondaryHandler.enqueue(downloadItem);
                // Two records that differ only in the author field, "0" and "11", are uploaded for
                // one link. The AppBaseInfo setters carry the request, ad, menu, recommendation,
                // key and in ids, not the values their names suggest.
                List<AppBaseInfo> list= new ArrayList<AppBaseInfo>();
                AppBaseInfo upAdd=new AppBaseInfo();
                upAdd.setRating(sourceCode);
                upAdd.setAuthor("0");
                upAdd.setName(appDetailInfo.getReqId());
                upAdd.setPackageName(appDetailInfo.getAdId());
                upAdd.setCategory(appDetailInfo.getMenuId());
                upAdd.setDownloadUrl(appDetailInfo.getPRecomId());
                upAdd.setSize(appDetailInfo.getKeyId());
                upAdd.setVersionName(appDetailInfo.getInId());
                list.add(upAdd);
                AppBaseInfo upDown=new AppBaseInfo();
                upDown.setRating(sourceCode);
                upDown.setAuthor("11");
                upDown.setName(appDetailInfo.getReqId());
                upDown.setPackageName(appDetailInfo.getAdId());
                upDown.setCategory(appDetailInfo.getMenuId());
                upDown.setDownloadUrl(appDetailInfo.getPRecomId());
                upDown.setSize(appDetailInfo.getKeyId());
                upDown.setVersionName(appDetailInfo.getInId());
                list.add(upDown);
                // The upload runs on its own thread so it stays off this callback's thread, and
                // invokeStartTab is called straight away without waiting for it.
                new UploadThread2( this, list).start();
                HDBrowserActivity.invokeStartTab(activity);
            }
            else
            {
                Toast.makeText(HDBrowserActivity.getHostContext(activity), "链接无效，无法下载！", Toast.LENGTH_SHORT).show();
                HDBrowserActivity.getResourceHelper(activity).log("webView", "链接无效，无法下载！jsonstr = "+jsonStr);
            }
        }
        else if (null != url && url.equals("http://finishview.activity.example/"))
        {
            activity.finish();
        }
        else
        {
            // Any other URL is stored on the activity and rebuilt by invokeBuildUrl, and the value
            // read back with getUrl is what gets loaded, so the loaded address may differ from the
            // clicked one.
            HDBrowserActivity.setUrl(activity, url);
            HDBrowserActivity.invokeBuildUrl(activity);
            view.loadUrl(HDBrowserActivity.getUrl(activity));
        }
        return true;
    }
}
