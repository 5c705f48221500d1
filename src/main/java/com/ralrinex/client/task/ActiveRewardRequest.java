/*
 * Queries an activity reward over GET and reduces the answer to two counters. On ret 0 it reads
 * the object nested as data.data and hands the handler an int array of startapp and startgame. A
 * nonzero ret passes the msg text instead, and a parse failure sets message.arg1 to -2.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import com.ralrinex.library.support.BaseHttpRequest;

public final class ActiveRewardRequest extends BaseHttpRequest
{
    public ActiveRewardRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/ActiveBack.html?", params);
        requestWhat = 10260;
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
                } else
                {
                    // Both slots start at 0, so a missing key gives 0 instead of an error; for
                    // data.data = {"startapp":3} the handler gets [3, 0].
                    int ai[] = new int[2];
                    ai[0] = 0;
                    ai[1] = 0;
                    // The payload sits one level deeper than in the other requests: the outer data
                    // object must contain a data object, or getJSONObject throws and arg1 becomes
                    // -2.
                    jsonobject = jsonobject.getJSONObject(RequestParams.dataKey).getJSONObject("data");
                    if (jsonobject.has("startapp"))
                        ai[0] = jsonobject.getInt("startapp");
                    if (jsonobject.has("startgame"))
                        ai[1] = jsonobject.getInt("startgame");
                    message.obj = ai;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                message.arg1 = -2;
            }
        }
    }
}
