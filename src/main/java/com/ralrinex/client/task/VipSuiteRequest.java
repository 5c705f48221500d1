/*
 * Requests a VIP package description with a POST while showing a dialog with a null text argument,
 * and parses the data field into a VipSuiteServer with Gson. The ret code goes to message.arg2.
 * message.obj gets the msg text on a nonzero ret or the parsed object on ret 0, and a parse
 * failure sets message.arg1 to -2.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.entity.VipSuiteServer;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class VipSuiteRequest extends BaseHttpRequest
{
    public VipSuiteRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startPost(context, handler, "http://www.chatclient.example/android/vipsuite.html?", params);
        requestWhat = 10090;
        showDialog(null);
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
                s = jsonobject.getString(RequestParams.dataKey);
                // Gson builds the object from the data text; fields absent from the JSON keep the
                // values the class gives them instead of causing an error.
                VipSuiteServer server = new Gson().fromJson(s, VipSuiteServer.class);
                message.obj = server;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                message.arg1 = -2;
            }
        }
        // As in the charge request, the early return on a nonzero ret skips this call.
        showError(true);
    }
}
