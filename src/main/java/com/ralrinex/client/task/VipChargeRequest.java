/*
 * Starts a VIP charge with a POST, showing a progress dialog, and turns a successful answer into
 * an AlipayInfo object for the handler. The three-argument constructor leaves orderParam null, so
 * the data field is parsed. The four-argument one stores orderParam, and when it is non-null a
 * successful reply leaves message.obj unset. ret goes to message.arg2, the msg text to message.obj
 * on a nonzero ret, and -2 to message.arg1 on a parse failure.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.entity.AlipayInfo;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class VipChargeRequest extends BaseHttpRequest
{
    private String orderParam;

    public VipChargeRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startPost(context, handler, "http://openapi.chatclient.example/android/chargevip.html?", params);
        requestWhat = 10180;
        showDialog("\u6B63\u5728\u652F\u4ED8...");
    }

    public VipChargeRequest(Context context, Handler handler, List<NameValuePair> params, String s)
    {
        // The request is started inside this(...) before orderParam is assigned.
        this(context, handler, params);
        orderParam = s;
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
                // data is fetched with getString even when orderParam is set, so a missing data
                // key still fails with arg1 = -2.
                s = jsonobject.getString(RequestParams.dataKey);
                if (orderParam == null)
                {
                    AlipayInfo info = new Gson().fromJson(s, AlipayInfo.class);
                    message.obj = info;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                message.arg1 = -2;
            }
        }
        // Reached on the error string, on success and on a parse failure; the nonzero-ret branch
        // returns before it.
        showError(true);
    }
}
