package com.ralrinex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralrinex.client.util.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Entry point of the app wall (channel one of the earn-points screen). Its offers and deep tasks
 * come from an ad service. The wall's code names no address for it: the address is the setting
 * ralrinex.wall.url (a Java system property, e.g. http://127.0.0.1:8090); without it every load
 * fails as when the service is unreachable.
 */
public final class AppSdk {
    static final int PAGE_SIZE = 10;

    private static String appKey = "";
    private static String account = "";
    private static String channel = "";
    private static String extra = "";

    public static void start(Context context, String key) {
        appKey = key;
    }

    public static void setAccount(String value) {
        account = value;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setExtra(String value) {
        extra = value;
    }

    /**
     * Opens the wall.
     */
    public static void init(Context context) {
        Intent intent = new Intent(context, MqdncgNativeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fetches page number {@code page} (from 1) of the offers; each row also carries currentPage and
     * totalPage. The account's money, when the reply names it, goes to the wall's money bar. The
     * callback runs on the main thread.
     */
    public static void loadPage(Context context, String page, PageLoadCallback callback) {
        new WallRequest(context, "page", "&page=" + page + "&size=" + PAGE_SIZE, callback, null).start();
    }

    /**
     * Fetches the deep tasks. The callback runs on the main thread.
     */
    public static void loadTasks(Context context, TaskListCallback callback) {
        new WallRequest(context, "tasks", "", null, callback).start();
    }

    private static final class WallRequest extends Thread {
        private final Context context;
        private final String path;
        private final String query;
        private final PageLoadCallback pageCallback;
        private final TaskListCallback taskCallback;

        WallRequest(Context context, String path, String query, PageLoadCallback pageCallback, TaskListCallback taskCallback) {
            this.context = context;
            this.path = path;
            this.query = query;
            this.pageCallback = pageCallback;
            this.taskCallback = taskCallback;
        }

        @Override
        public void run() {
            JSONObject reply = null;
            try {
                URL url = new URL(System.getProperty("ralrinex.wall.url", "") + "/" + path + "?key=" + encode(appKey)
                        + "&account=" + encode(account) + "&channel=" + encode(channel) + "&extra=" + encode(extra) + query);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                reply = new JSONObject(new String(StreamUtils.readAll(connection.getInputStream()), "UTF-8"));
            } catch (Exception e) {
                // unreachable, refused or not JSON: reported as a failure without a code
            }
            final JSONObject result = reply;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(result);
                }
            });
        }

        private void deliver(JSONObject reply) {
            String code = reply == null ? null : reply.optString("code", null);
            if (!"0".equals(code)) {
                if (pageCallback != null) {
                    pageCallback.onLoadFailed(code);
                } else {
                    taskCallback.onError();
                }
                return;
            }
            if (reply.has("moneyName") && context instanceof MqdncgNativeActivity) {
                ((MqdncgNativeActivity) context).moneyListener.onMoneyEarned(reply.optString("moneyName"), reply.optLong("moneyNumber"));
            }
            List rows = new ArrayList();
            JSONArray list = reply.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                HashMap<String, String> row = new HashMap<String, String>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, item.optString(key));
                }
                if (reply.has("currentPage")) {
                    row.put("currentPage", reply.optString("currentPage"));
                    row.put("totalPage", reply.optString("totalPage"));
                }
                rows.add(row);
            }
            if (pageCallback != null) {
                pageCallback.onLoadSucceeded(rows);
            } else {
                taskCallback.onTasksLoaded(rows);
            }
        }

        private static String encode(String value) throws Exception {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
    }
}
