/*
 * Posts step information and returns the step string that the server sends back in data.step. The
 * ret code goes to message.arg2, and message.obj gets either the msg text or the step value.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralrinex.library.support.BaseHttpRequest;

public final class AppStepRequest extends BaseHttpRequest
{
    public AppStepRequest(Context context, Handler handler, List<NameValuePair> list)
    {
        super();
        startPost(context, handler, "http://www.chatclient.example/android/appstep.html?", list);
        requestWhat = 10220;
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
                    message.obj = jsonobject.getJSONObject(RequestParams.dataKey).getString("step");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                message.arg1 = -2;
            }
        }
    }
}
