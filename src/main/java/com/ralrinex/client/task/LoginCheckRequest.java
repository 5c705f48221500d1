/*
 * Verifies a login code with a POST, showing a progress dialog while it runs, and on success
 * stores the account locally. handleResult puts the uid into message.obj and then calls saveLogin.
 * saveLogin looks the user up by account, creates one if none is found, and writes the session key
 * and profile fields through UserDao.update. saveLogin is static and package-visible, so it can be
 * called without a request instance.
 */
package com.ralrinex.client.task;

import android.content.Context;
import android.os.Handler;

import com.ralrinex.client.db.User;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.library.support.BaseHttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCheckRequest extends BaseHttpRequest
{

    public LoginCheckRequest(Context context, Handler handler, List<NameValuePair> params)
    {
        super();
        startPost(context, handler, "http://www.chatclient.example/android/checkcode.html?", params);
        requestWhat = 10040;
        showDialog("\u9A8C\u8BC1\u767B\u5F55\u4E2D...");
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
                JSONObject jsonobject1 = jsonobject.getJSONObject(RequestParams.dataKey);
                // message.obj is set before saveLogin runs, so if a profile key is missing the
                // handler still sees the uid, together with arg1 = -2 from the catch.
                message.obj = jsonobject1.getString("uid");
                saveLogin(jsonobject1);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                message.arg1 = -2;
            }
        }
        showError(true);
    }

    /**
     * Stores the logged-in account (account = uid, passwd = skey) and returns the uid; the phone
     * and QQ logins store theirs the same way.
     */
    static String saveLogin(JSONObject jsonobject1) throws JSONException
    {
        String s = jsonobject1.getString("uid");
        UserDao userdao = new UserDao();
        User user = new UserDao().queryOne("account", s);
        // A new User gets only the account here; the fields below are written the same way for new
        // and existing users.
        if (user == null)
        {
            user = new User();
            user.setAccount(s);
        }
        user.setPassword(jsonobject1.getString("skey"));
        user.setHeader(jsonobject1.getString("qq_headpic_url"));
        user.setNickName(jsonobject1.getString("nick"));
        user.setPhoneNumber(jsonobject1.getString("qq_phone"));
        // email is read but not stored, yet getString still throws when the key is absent, so uid,
        // skey, qq_headpic_url, nick, qq_phone and email must all be present for the update to
        // run.
        jsonobject1.getString("email");
        userdao.update(user);
        return s;
    }
}
