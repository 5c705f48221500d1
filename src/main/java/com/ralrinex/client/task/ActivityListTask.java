package com.ralrinex.client.task;

import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.entity.ActivityInfo;
import com.ralrinex.client.entity.ActivityInfoDao;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class ActivityListTask extends BaseHttpRequest
{
    public ActivityListTask(Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(handler, "http://www.chatclient.example/android/activity.html?", params);
        requestWhat = 10210;
    }

    @Override
    protected final void handleResult(String s)
    {
        if (!s.equals("erro"))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                int i = jsonobject.getInt(RequestParams.retKey);
                if (message != null)
                    message.arg2 = i;
                s = jsonobject.getString(RequestParams.msgKey);
                if (i != 0)
                {
                    if (message != null)
                        message.obj = s;
                    return;
                }
                // Each activity is stored (its picture is fetched in the background); the list
                // holds the stored rows.
                ActivityInfo[] infos = new Gson().fromJson(jsonobject.getString(RequestParams.dataKey), ActivityInfo[].class);
                ActivityInfoDao dao = new ActivityInfoDao();
                List<ActivityInfo> list = new ArrayList<ActivityInfo>();
                for (ActivityInfo info : infos)
                    list.add(dao.saveAndFindActivity(info));
                if (message != null)
                    message.obj = list;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (message != null)
                    message.arg1 = -2;
            }
        }
    }
}
