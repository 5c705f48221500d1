/*
 * Downloads a list of entries over GET, where data is a JSON array, converts every element to a
 * TaskApp and hands the list to the handler. Each element is serialized back to text, parsed by
 * Gson, then checked against TaskAppDao. Known entries are replaced with the stored object;
 * unknown ones go to generateTaskApp with the current tag and logged-in user. A nonzero ret puts
 * the msg text in message.obj, and on the error string nothing is written to message.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DisabledAppListRequest extends BaseHttpRequest
{
    public DisabledAppListRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/disapplist.html?", params);
        requestWhat = 10190;
    }

    @Override
    protected final void handleResult(String s)
    {
        // The error check is computed outside the try, so the error string skips all parsing,
        // while any exception during parsing sets arg1 to -2.
        boolean isError = s.equals("erro");
        try
        {
            if (!isError)
            {
                JSONObject jsonobject = new JSONObject(s);
                int i = jsonobject.getInt(RequestParams.retKey);
                if (message != null)
                    message.arg2 = i;
                String msg = jsonobject.getString(RequestParams.msgKey);
                if (i == 0)
                {
                    JSONArray jsonarray = jsonobject.getJSONArray(RequestParams.dataKey);
                    List<TaskApp> list = new ArrayList<TaskApp>();
                    TaskAppDao taskappdao = new TaskAppDao();
                    // An empty array still produces an empty list, delivered as message.obj with
                    // ret 0.
                    for (int j = 0; j < jsonarray.length(); j++)
                    {
                        JSONObject item = jsonarray.getJSONObject(j);
                        TaskApp taskapp = new Gson().fromJson(item.toString(), TaskApp.class);
                        // reuse the stored entry when the app is already known
                        if (taskappdao.isTaskAppInDb(taskapp))
                        {
                            taskapp = taskappdao.getTaskAppByID(taskapp.getDisid());
                        } else
                        {
                            taskappdao.generateTaskApp(taskapp, TaskAppManager.currentTag, ApplicationContext.getInstance2().getLoginUser());
                        }
                        list.add(taskapp);
                    }
                    // The return keeps the msg assignment below for the nonzero ret path only.
                    message.obj = list;
                    return;
                }
                if (message != null)
                    message.obj = msg;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            message.arg1 = -2;
        }
    }
}
