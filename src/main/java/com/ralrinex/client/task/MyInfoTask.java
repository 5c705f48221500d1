package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.entity.MyInfo;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class MyInfoTask extends BaseHttpRequest
{
    public MyInfoTask(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/myinfo.html?", params);
        requestWhat = 10150;
    }

    public MyInfoTask(Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(handler, "http://www.chatclient.example/android/myinfo.html?", params);
        requestWhat = 10150;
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
                if (message != null)
                    message.obj = new Gson().fromJson(jsonobject.getString(RequestParams.dataKey), MyInfo.class);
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
