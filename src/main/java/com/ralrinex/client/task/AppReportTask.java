package com.ralrinex.client.task;

import com.ralrinex.library.support.BaseHttpRequest;
import com.ralrinex.library.util.StringUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports what the user did with a task app (AppAction, Disid and the user params). The reply is
 * not used.
 */
public final class AppReportTask extends BaseHttpRequest
{
    public AppReportTask(List<NameValuePair> params)
    {
        super();
        startPost(null, "http://www.chatclient.example/android/appreport.html?", params);
    }

    /** Adds Sign, the digest of the sorted params as a query ("&name=value..."). */
    public final void addSign()
    {
        postParams.add(new BasicNameValuePair("Sign", StringUtil.digestHex(RequestParams.buildQuery("", postParams))));
    }

    @Override
    protected final void handleResult(String s)
    {
    }
}
