/*
 * Handles only message 0, after owner.responseData has been set. It takes the fresh items, or
 * falls back to the stored recommendation when there are none, and saves fresh data. It then drops
 * apps already listed under download statuses "00", "10" and "11", sends one joined report on
 * ReportThread2 and calls bindData. It reads and replaces owner's fields directly.
 */
package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 取得推荐数据后，排除已在各下载状态列表中的应用，将剩余应用的包名批量上报并刷新界面。
 */
final class ReportHandler extends Handler {
    final TodayRecommendView owner;

    ReportHandler(TodayRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.items = owner.responseData == null ? null : owner.responseData.getNewItems(); // null when the fetch failed
            // With no fresh items the stored recommendation is used; loadTodayRecommend is
            // dereferenced directly, so it must return an object, and if that object has no items
            // either the handler returns without calling bindData.
            if (owner.items == null || owner.items.size() <= 0) {
                owner.responseData = owner.downloadManager
                        .loadTodayRecommend();
                owner.items = owner.responseData
                        .getNewItems();
                if (owner.items == null || owner.items.size() <= 0) {
                    return;
                }
            } else {
                // Only fresh data is passed to replaceTodayRecommend for owner.channel; the
                // fallback branch writes nothing back.
                owner.downloadManager
                        .replaceTodayRecommend(
                                owner.responseData,
                                owner.channel);
            }

            // Maps a package name to an app for every app already in the task lists; a later
            // status overwrites an earlier entry with the same name, which is harmless because
            // only the keys are checked.
            HashMap sources = new HashMap();

            // loadDownloadTasks must return a map; a status key that is absent from it is skipped.
            HashMap tempMap = owner.downloadManager.loadDownloadTasks();

            //收集各状态列表中已有的应用
            String status = "00";
            // Any status key other than these three is ignored, so the apps stored under it stay
            // in the list.
            if (tempMap.get(status) != null) {
                Iterator iterator = ((List) tempMap.get(status)).iterator();
                while (iterator.hasNext()) {
                    AppDetailInfo game = (AppDetailInfo) iterator.next();
                    String key = game.getAppPackageName();
                    sources.put(key, game);
                }
            }
            status = "10";
            if (tempMap.get(status) != null) {
                Iterator iterator = ((List) tempMap.get(status)).iterator();
                while (iterator.hasNext()) {
                    AppDetailInfo game = (AppDetailInfo) iterator.next();
                    String key = game.getAppPackageName();
                    sources.put(key, game);
                }
            }

            status = "11";
            if (tempMap.get(status) != null) {
                Iterator iterator = ((List) tempMap.get(status)).iterator();
                while (iterator.hasNext()) {
                    AppDetailInfo game = (AppDetailInfo) iterator.next();
                    String key = game.getAppPackageName();
                    sources.put(key, game);
                }
            }

            // Builds a filtered copy in the original order, e.g. items A, B, C with B already in a
            // task list leave A, C.
            List temp = new ArrayList();
            Iterator iterator = owner.items.iterator();
            //检查和排除本身已经存在的应用实例
            while (iterator.hasNext()) {
                AppDetailInfo game = (AppDetailInfo) iterator.next();
                String key = game.getAppPackageName();
                if (!sources.containsKey(key)) {
                    temp.add(game);
                }
            }
            // Empties the previous list object before the field is replaced, so any other holder
            // of that same object also sees it empty.
            owner.items.clear();
            owner.items = temp;

            // If every app was filtered out, nothing is reported and bindData is not called.
            if (owner.items != null && owner.items.size() > 0) {
                //批量报数。
                List list = new ArrayList();

                if (owner.items != null && owner.items.size() > 0) {
                    // Package names are joined with ';' and no trailing separator, e.g. A and C
                    // give "A;C".
                    StringBuffer packageNames = new StringBuffer(100);
                    int i = 0;
                    iterator = owner.items.iterator();
                    while (iterator.hasNext()) {
                        AppDetailInfo game = (AppDetailInfo) iterator.next();
                        if (i == 0) {
                            packageNames.append(game.getAppPackageName());
                        } else {
                            packageNames.append(";" + game.getAppPackageName());
                        }
                        i++;
                    }
                    // One AppBaseInfo carries the whole batch: the fixed "8000" and "1" go in
                    // updateTime and description, the response url in name, the joined names in
                    // packageName and the channel in category.
                    AppBaseInfo base = new AppBaseInfo();
                    base.setUpdateTime("8000");
                    base.setDescription("1");
                    base.setName(owner.responseData.getUrl());
                    base.setPackageName(packageNames.toString());
                    base.setCategory(owner.channel);
                    list.add(base);
                    //开启线程上报信息
                    new ReportThread2(this, list).start();
                }

                // bindData runs right after the report thread starts and does not wait for the
                // upload.
                owner.bindData();
            }
        }
    }
}
