package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class PhoneLoginTask extends BaseHttpRequest
{
    public PhoneLoginTask(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startPost(context, handler, "http://www.chatclient.example/android/phonelogin.html?", params);
        requestWhat = 10020;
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
                s = LoginCheckRequest.saveLogin(jsonobject.getJSONObject(RequestParams.dataKey));
                if (message != null)
                    message.obj = s;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (message != null)
                    message.arg1 = -2;
            }
        }
        showError(true);
    }
}
