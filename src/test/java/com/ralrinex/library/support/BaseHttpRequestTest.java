package com.ralrinex.library.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrinex.library.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpRequestTest {

    /** A request as the app's *Request classes write it: {ret,msg,data} into arg2 and obj. */
    static final class ReplyRequest extends BaseHttpRequest {
        ReplyRequest(Context context, Handler handler, String url, List<NameValuePair> params, boolean post) {
            if (post) {
                startPost(context, handler, url, params);
            } else {
                startGet(context, handler, url, params);
            }
            requestWhat = 10240;
        }

        @Override
        protected void handleResult(String s) {
            if (!s.equals("erro")) {
                try {
                    JSONObject json = new JSONObject(s);
                    int ret = json.getInt("ret");
                    message.arg2 = ret;
                    message.obj = ret != 0 ? json.getString("msg") : json.getString("data");
                } catch (Exception e) {
                    message.arg1 = -2;
                }
            }
        }
    }

    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<String>();
    private final List<Object[]> replies = new ArrayList<Object[]>();
    private ReplyRequest current;
    /** Like the app's handlers, reports errors with showError while the message is handled. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            current.showError(false);
            replies.add(new Object[] {m.what, m.arg1, m.arg2, m.obj, ShadowToast.getTextOfLatestToast()});
        }
    };

    private ReplyRequest run(String url, boolean post) {
        current = new ReplyRequest(RuntimeEnvironment.getApplication(), handler, url, params(), post);
        current.run();
        return current;
    }

    @Before
    public void startServer() throws Exception {
        VolleyHelper.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            InputStream in = ex.getRequestBody();
            Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
            synchronized (seen) {
                seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + (body.hasNext() ? body.next() : ""));
            }
            byte[] out = (ex.getRequestURI().getPath().equals("/bad") ? "<html>" : "{\"ret\":0,\"msg\":\"ok\",\"data\":\"hello\"}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static List<NameValuePair> params() {
        return new ArrayList<NameValuePair>(Arrays.<NameValuePair>asList(new BasicNameValuePair("Zeta", "1"),
                new BasicNameValuePair("Alpha", "2"), new BasicNameValuePair("mid", "3")));
    }

    private Object[] await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (replies.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, replies.size());
        return replies.get(count - 1);
    }

    @Test
    public void repliesErrorsAndCancelBecomeMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        run(base + "/get?", false);
        assertEquals(Arrays.asList(10240, 0, 0, "hello", null), Arrays.asList(await(1)));
        assertEquals("GET &Alpha=2&mid=3&Zeta=1 ", seen.get(0));

        run(base + "/post", true);
        assertEquals(Arrays.asList(10240, 0, 0, "hello", null), Arrays.asList(await(2)));
        String post = seen.get(1);
        assertTrue(post, post.startsWith("POST null ") && post.contains("Alpha=2") && post.contains("mid=3") && post.contains("Zeta=1"));

        run(base + "/bad?", false);
        assertEquals(Arrays.asList(10240, -2, 0, null, context.getString(R.string.already_online)), Arrays.asList(await(3)));

        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        run("http://127.0.0.1:" + port + "/x?", false);
        assertEquals(Arrays.asList(10240, -1, 0, null, context.getString(R.string.network_unavailable)), Arrays.asList(await(4)));

        run(base + "/get?", false).cancel();
        assertEquals(Arrays.asList(10240, -4, 0, null, context.getString(R.string.cancel_succ)), Arrays.asList(await(5)));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, replies.size());
    }
}
