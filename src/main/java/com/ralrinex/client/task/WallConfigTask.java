package com.ralrinex.client.task;

import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Fetches the app-wall settings and stores each of them in AppData under its own key (such as
 * app_way_one, app_way_two, shuobi_total), where the screens read them. Nothing is told of the
 * reply.
 */
public final class WallConfigTask extends BaseHttpRequest
{
    public WallConfigTask(List<NameValuePair> params)
    {
        super();
        startGet(null, "http://www.chatclient.example/android/wallconfig.html?", params);
    }

    @Override
    protected final void handleResult(String s)
    {
        if (!s.equals("erro"))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                if (jsonobject.getInt(RequestParams.retKey) != 0)
                    return;
                JSONObject data = jsonobject.getJSONObject(RequestParams.dataKey);
                AppDataDao dao = new AppDataDao();
                for (Iterator<String> keys = data.keys(); keys.hasNext();)
                {
                    String key = keys.next();
                    dao.setData(key, data.getString(key));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
