package com.ralrinex.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.activeandroid.ActiveAndroid;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.library.support.BaseHttpRequest;
import com.ralrinex.library.support.VolleyHelper;
import com.ralrinex.standin.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the request classes as the screens do, against the stand-in server on 127.0.0.1, which the
 * server setting (ralrinex.server.url) points them at.
 */
public abstract class ServerTestBase {
    protected AppServer server;
    protected String base;
    protected Activity activity;
    private final List<Message> replies = new ArrayList<Message>();
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            Message copy = Message.obtain();
            copy.copyFrom(m);
            replies.add(copy);
        }
    };

    protected AppServer newServer() throws Exception {
        return new AppServer();
    }

    @Before
    public void startServer() throws Exception {
        server = newServer();
        base = server.start(0);
        System.setProperty("ralrinex.server.url", base);
        VolleyHelper.init(RuntimeEnvironment.getApplication());
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        RequestParams.setAppParams("100000", "13", "1.0", "wifi");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty("ralrinex.server.url");
        server.stop();
        ActiveAndroid.dispose();
    }

    /** Idles the main looper (where Volley delivers) until the condition holds. */
    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", done.call());
    }

    /** Runs the request and returns the Message it sent to the handler. */
    protected Message send(BaseHttpRequest request) throws Exception {
        final int before = replies.size();
        request.run();
        await(() -> replies.size() > before);
        return replies.get(before);
    }

    protected static void assertMessage(Message m, int what, int arg1, int arg2, Object obj) {
        assertEquals(Arrays.asList(what, arg1, arg2, obj), Arrays.asList(m.what, m.arg1, m.arg2, m.obj));
    }

    protected static List<NameValuePair> params(String... nameValues) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < nameValues.length; i += 2) {
            list.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    protected static List<NameValuePair> auth(String... nameValues) {
        return RequestParams.addAuthParams(params(nameValues));
    }

    /**
     * Registers the phone as the verify screen does (code, then checkcode) and starts the session
     * as autoLogin does; returns the uid.
     */
    protected String register(String phone, String password) throws Exception {
        send(new SendCodeTask(activity, handler, RequestParams.addBaseParams(params("Phone", phone, "Type", "phone_reg"))));
        String uid = (String) send(new LoginCheckRequest(activity, handler, params("Phone", phone, "Password", password,
                "Code", server.code(phone), "Type", "phone_reg", "Device", "robo--electric"))).obj;
        RequestParams.setSession(uid, new UserDao().queryOne("account", uid).getPassword());
        return uid;
    }
}
