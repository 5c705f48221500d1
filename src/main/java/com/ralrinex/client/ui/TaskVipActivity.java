/*
 * Shows the VIP task list in sections through TaskAppSectionAdapter. onCreate attaches the adapter
 * to the shared apps list, then starts two requests with the same handler: recommended apps with
 * Recommend=0, and a reward list that sends only the auth parameters. The handler is registered
 * with TaskAppManager after the requests start and unregistered in onDestroy, which also clears
 * the list.
 */
package com.ralrinex.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.client.manager.TaskAppSectionAdapter;
import com.ralrinex.client.task.ActiveHighDisAppListRequest;
import com.ralrinex.client.task.ActiveRewardRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskVipActivity extends HeaderActivity {
    Context context;
    ViewGroup infoLayout;
    ImageView flagApp, flagGame;
    private ListView appList;
    /**
     * The same instance the adapter shows. It is set to null in onDestroy, after the handler is
     * unregistered.
     */
    List<TaskApp> apps = new ArrayList<TaskApp>();
    BaseAdapter adapter;

    WaitingView loadingView;

    @SuppressLint("NewApi")
    private Handler handler = new TaskVipHandler(this);


    final void loadRecommendedApps() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Recommend", "0"));
        RequestParams.addAuthParams(params);
        ActiveHighDisAppListRequest task = new ActiveHighDisAppListRequest(context, handler, params);
        task.run();
    }

    final void loadAppList() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestParams.addAuthParams(params);
        ActiveRewardRequest task = new ActiveRewardRequest(context, handler, params);
        task.run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_task_vip);
        setTitleText(getResources().getString(R.string.task));

        context = this;

        infoLayout = (ViewGroup) findViewById(R.id.ll_task_info);
        flagApp = (ImageView) findViewById(R.id.iv_flag_app);
        flagGame = (ImageView) findViewById(R.id.iv_flag_game);
        appList = (ListView) findViewById(R.id.lv_app);
        loadingView = (WaitingView) findViewById(R.id.loading_waiting);

        // Attached before the requests start, so the list view is already bound to apps.
        adapter = new TaskAppSectionAdapter(context, apps);
        appList.setAdapter(adapter);

        loadRecommendedApps();
        loadAppList();

        // Paired with unregisterHandler in onDestroy.
        TaskAppManager.registerHandler(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskAppManager.unregisterHandler(handler);
        // The list is cleared before the reference is dropped, which also empties what the adapter
        // holds.
        if (apps != null) {
            apps.clear();
            apps = null;
        }
    }
}
