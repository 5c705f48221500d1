/*
 * Fetches a notice over GET and passes the server's data field on as a plain string, without
 * parsing it further. The handler gets the ret code in message.arg2, and message.obj holds the msg
 * text when ret is nonzero or the data string when ret is 0. A JSON failure sets message.arg1 to
 * -2, and unlike some sibling requests no showError call follows.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import com.ralrinex.library.support.BaseHttpRequest;

public final class ActiveNoticeRequest extends BaseHttpRequest
{
    public ActiveNoticeRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/ActiveNoticBack.html?", params);
        requestWhat = 10240;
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
                    s = jsonobject.getString(RequestParams.dataKey);
                    // Android's org.json getString turns any non-null value into text, so a nested
                    // data object reaches the handler as raw JSON for it to parse.
                    message.obj = s;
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
