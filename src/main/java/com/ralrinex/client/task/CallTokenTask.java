package com.ralrinex.client.task;

import android.os.Handler;

import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class CallTokenTask extends BaseHttpRequest
{
    public CallTokenTask(Handler handler, List<NameValuePair> params)
    {
        super();
        startPost(handler, "http://www.chatclient.example/android/calltoken.html?", params);
        requestWhat = 10050;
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
                JSONObject data = jsonobject.getJSONObject(RequestParams.dataKey);
                if (message != null)
                    message.obj = new String[] { data.getString("callid"), data.getString("callername"),
                            data.getString("source"), data.getString("callernumber") };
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
