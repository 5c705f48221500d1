/*
 * Fetches a list of task entries with a GET request and, when the server reports success, turns
 * the JSON data into TaskApp objects for the handler. The base class starts the request, and
 * handleResult later receives the response text. It puts the ret code in message.arg2, and puts
 * either the msg text or the list in message.obj; a parse failure sets message.arg1 to -2. Each
 * entry from the app and game arrays is checked against TaskAppDao, so known entries come back as
 * the stored copy and new ones are first passed to generateTaskApp with the current tag and login
 * user.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;
import com.ralrinex.client.entity.VIPTaskApp;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class ActiveHighDisAppListRequest extends BaseHttpRequest
{
    public ActiveHighDisAppListRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/ActiveHeighDisAppList.html?", params);
        // Each request class shown here sets a different requestWhat value after starting its
        // request; this one uses 10230.
        requestWhat = 10230;
    }

    @Override
    protected final void handleResult(String s)
    {
        // The exact string erro marks a failed transfer, so nothing is parsed and control falls
        // straight through to showError.
        if (!s.equals("erro"))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                int i1 = jsonobject.getInt(RequestParams.retKey);
                if (message != null)
                    message.arg2 = i1;
                s = jsonobject.getString(RequestParams.msgKey);
                // A nonzero ret makes the msg text the result, and the early return skips
                // showError, so only the error string, a parse failure and success reach that
                // call.
                if (i1 != 0)
                {
                    if (message != null)
                        message.obj = s;
                    return;
                }
                s = jsonobject.getString(RequestParams.dataKey);
                List<TaskApp> list = new ArrayList<TaskApp>();
                TaskAppDao taskappdao = new TaskAppDao();
                VIPTaskApp vipTaskApp = new Gson().fromJson(s, VIPTaskApp.class);
                // App entries are added before game entries, so with 2 apps and 3 games the apps
                // sit at indices 0-1 and the games at 2-4.
                for (TaskApp taskapp : vipTaskApp.getApp())
                {
                    if (taskappdao.isTaskAppInDb(taskapp))
                    {
                        taskapp = taskappdao.getTaskAppByID(taskapp.getDisid());
                    } else
                    {
                        taskappdao.generateTaskApp(taskapp, TaskAppManager.currentTag, ApplicationContext.getInstance2().getLoginUser());
                    }
                    list.add(taskapp);
                }

                for (TaskApp taskapp : vipTaskApp.getGame())
                {
                    if (taskappdao.isTaskAppInDb(taskapp))
                    {
                        taskapp = taskappdao.getTaskAppByID(taskapp.getDisid());
                    } else
                    {
                        taskappdao.generateTaskApp(taskapp, TaskAppManager.currentTag, ApplicationContext.getInstance2().getLoginUser());
                    }
                    list.add(taskapp);
                }

                message.obj = list;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any exception from parsing or the database lookups ends here with arg1 = -2, and
                // message.obj keeps whatever was set before the failure.
                message.arg1 = -2;
            }
        }
        showError(true);
    }
}
