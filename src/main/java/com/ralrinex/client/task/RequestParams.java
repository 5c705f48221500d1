/*
 * Holds process-wide request settings in static fields and appends them to the parameter lists
 * that request classes send. setAppParams and setDeviceParams replace the common and device pairs,
 * and setSession stores the uid and key that addAuthParams uses. The add* methods append these
 * pairs to the caller's list and return that same list, but append nothing until setAppParams has
 * run, because each checks commonParams first. retKey, msgKey and dataKey name the JSON fields
 * that every response handler here reads.
 */
package com.ralrinex.client.task;

import com.ralrinex.client.db.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams
{
    private static String sessionSkey;
    private static String sessionUid;
    private static ArrayList<NameValuePair> commonParams;
    public static String dataKey = "data";
    public static String msgKey = "msg";
    public static int timeoutMillis = 8000;
    private static List<NameValuePair> deviceParams;
    public static List<NameValuePair> authParams = new ArrayList<NameValuePair>();
    public static String networkType = "";

    public static String retKey = "ret";

    /**
     * The server setting: the system property ralrinex.server.url (scheme, host and port, such as
     * http://127.0.0.1:8095) replaces the scheme, host and port of a server URL. Unset, the URL
     * stays as written.
     */
    public static String serverUrl(String url)
    {
        String server = System.getProperty("ralrinex.server.url");
        return server == null || url == null ? url : url.replaceFirst("^[A-Za-z]+://[^/]*", server);
    }

    public static String buildQuery(String s, List<NameValuePair> list)
    {
        // Each pair becomes &name=value with no URL encoding, so page? with a=1 and b=2 gives
        // page?&a=1&b=2; an empty list returns s as passed, and a null s becomes the text null
        // once a pair is appended.
        for (int i = 0; i < list.size(); i++)
        {
            s = (new StringBuilder(String.valueOf(s))).append('&').toString();
            s = (new StringBuilder(String.valueOf(s))).append(list.get(i).getName()).append('=').append(list.get(i).getValue()).toString();
        }
        return s;
    }

    public static List<NameValuePair> addBaseParams(List<NameValuePair> list)
    {
        if (commonParams != null)
        {
            list.addAll(commonParams);
            // Nettype is appended even while networkType is still the empty string.
            list.add(new BasicNameValuePair("Nettype", networkType));
        }
        return list;
    }

    public static List<NameValuePair> addUserParams(List<NameValuePair> list, User user)
    {
        if (commonParams != null)
        {
            list.addAll(commonParams);
            list.add(new BasicNameValuePair("Nettype", networkType));
            if (deviceParams != null)
                list.addAll(deviceParams);
            // Time is the current wall-clock time in milliseconds, taken fresh on each call; Suid
            // and Skey come from the given user, not from the session fields.
            list.add(new BasicNameValuePair("Time", String.valueOf(System.currentTimeMillis())));
            list.add(new BasicNameValuePair("Suid", user.getAccount()));
            list.add(new BasicNameValuePair("Skey", user.getPassword()));
        }
        return list;
    }

    public static void setSession(String s, String s1)
    {
        sessionUid = s;
        sessionSkey = s1;
    }

    public static void setDeviceParams(String s, String s1, String s2)
    {
        if (deviceParams != null)
        {
            deviceParams.clear();
            deviceParams = null;
        }
        deviceParams = new ArrayList<NameValuePair>();
        // Imei is always added, even when it is null, while Imsi and Mac are added only when
        // non-null, so a later call with a null Imsi drops the earlier one.
        deviceParams.add(new BasicNameValuePair("Imei", s));
        if (s1 != null)
            deviceParams.add(new BasicNameValuePair("Imsi", s1));
        if (s2 != null)
            deviceParams.add(new BasicNameValuePair("Mac", s2));
    }

    public static void setAppParams(String s, String s1, String s2, String s3)
    {
        if (commonParams != null)
        {
            commonParams.clear();
            commonParams = null;
        }
        commonParams = new ArrayList<NameValuePair>();
        commonParams.add(new BasicNameValuePair("Flag", s));
        commonParams.add(new BasicNameValuePair("System", s1));
        commonParams.add(new BasicNameValuePair("Version", s2));
        // The fourth argument becomes no pair of its own; it is the Nettype value that the add*
        // methods append.
        networkType = s3;
    }

    public static List<NameValuePair> addAuthParams(List<NameValuePair> list)
    {
        if (commonParams != null)
        {
            list.addAll(commonParams);
            list.add(new BasicNameValuePair("Nettype", networkType));
            // the first Suid/Skey pair is also kept in authParams
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("Suid", sessionUid);
            list.add(basicnamevaluepair);
            // authParams fills only once: the first call adds Suid at size 0 and Skey at size 1,
            // and later calls find size 2, so a later setSession does not change what it holds.
            if (authParams.size() == 0)
                authParams.add(basicnamevaluepair);
            basicnamevaluepair = new BasicNameValuePair("Skey", sessionSkey);
            list.add(basicnamevaluepair);
            if (authParams.size() == 1)
                authParams.add(basicnamevaluepair);
        }
        return list;
    }
}
