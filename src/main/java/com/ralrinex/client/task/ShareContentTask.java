package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.db.AppDataField;
import com.ralrinex.client.entity.ShareContent;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class ShareContentTask extends BaseHttpRequest
{
    /** Without a handler: the share texts are only stored, for the share screen to read. */
    public ShareContentTask(List<NameValuePair> params)
    {
        this(null, null, params);
    }

    public ShareContentTask(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startGet(context, handler, "http://www.chatclient.example/android/sharecontent.html?", params);
        requestWhat = 10100;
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
                ShareContent content = new Gson().fromJson(jsonobject.getString(RequestParams.dataKey), ShareContent.class);
                AppDataDao dao = new AppDataDao();
                dao.setData(AppDataField.SHARE_TITLE, content.getTitle());
                dao.setData(AppDataField.SHARE_CONTENT, content.getContent());
                dao.setData(AppDataField.SHARE_LINKURL, content.getLinkurl());
                // Only the first picture is shared.
                dao.setData(AppDataField.SHARE_PICURL, content.getPicurl().isEmpty() ? "" : content.getPicurl().get(0));
                if (message != null)
                    message.obj = content;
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
