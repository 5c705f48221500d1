/*
 * On a banner item click, makes sure the shared download state in GlobalState exists and records
 * the click for the tagged AppDetailInfo. It then builds a one-record report list and hands it to
 * a BannerReportThread, so the upload runs off the thread that handles the click.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.view.View;

import com.calvario.banner.HDUxbanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/******************************************************************************
 * 轮播资源位的Item点击事件：打开应用详情并上报点击
 ******************************************************************************/
public final class BannerItemClickListener2 implements View.OnClickListener {
    final HDUxbanner banner;

    public BannerItemClickListener2(HDUxbanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        // The first click creates the shared secondary DownloadDialog with the banner's host
        // context, and later clicks reuse it.
        if (GlobalState.secondaryHandler == null) {
            Context context = HDUxbanner.getHostContext(banner);
            GlobalState.secondaryHandler = new DownloadDialog(
                    context,
                    3, false);
        }
        // Each of these four maps is recreated empty if it is null; the other GlobalState maps are
        // left as they are.
        if (GlobalState.downloads == null) {
            GlobalState.downloads = new HashMap();
        }
        if (GlobalState.viewStates == null) {
            GlobalState.viewStates = new HashMap();
        }
        if (GlobalState.startedDownloads == null) {
            GlobalState.startedDownloads = new HashMap();
        }
        if (GlobalState.mapS == null) {
            GlobalState.mapS = new HashMap();
        }
        // The clicked view must carry an AppDetailInfo tag; without one bean is null and the calls
        // below throw.
        AppDetailInfo bean = (AppDetailInfo) view.getTag();
        HDUxbanner.getResourceFinder(banner).recordClick(HDUxbanner
                        .getHostContext(banner), bean,
                HDUxbanner.getResourceFinder(banner)
                        .buildSourceId("2000",
                                HDUxbanner.getSourceTag(banner)));

        List list = new ArrayList();
        // The record uses AppBaseInfo setters as plain slots: the built source id goes in rating,
        // the request id in name, the ad id in packageName and the menu id in category, with
        // author fixed to "0".
        AppBaseInfo base = new AppBaseInfo();
        base.setRating(HDUxbanner.getResourceFinder(banner)
                .buildSourceId("2000",
                        HDUxbanner.getSourceTag(banner)));
        base.setAuthor("0");
        base.setName(bean.getReqId());
        base.setPackageName(bean.getAdId());
        base.setCategory(bean.getMenuId());
        list.add(base);
        //开启report 新线程 上报动作
        new BannerReportThread(this, list).start();
    }
}
