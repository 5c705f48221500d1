/*
 * Holds app-wide flags taken from the user's service info. init keeps the context and runs a
 * MyInfoTask once with auth parameters. ServiceHandler handles the reply and writes expired and
 * newFlag straight into these static fields. Both getters report false until that reply has been
 * handled.
 */
package com.ralrinex.client.util;

import android.content.Context;
import android.os.Handler;

import com.ralrinex.client.task.MyInfoTask;
import com.ralrinex.client.task.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;

public final class AppConfig {
    static Context context;

    static boolean newFlag = false;

    private static Handler handler = new ServiceHandler();

    private static boolean initialized = false;

    static boolean expired = false;

    /**
     * 计算当前时间到目标时间之间间隔的天数
     *
     * @param target 目标时间(UTC毫秒)
     * @return 间隔的天数
     */
    public static long daysUntil(long target) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        // The difference is divided by 86,400,000 ms and truncated toward zero. A target 36 hours
        // ahead gives 1, and one 36 hours past gives -1.
        return (target - cal.getTimeInMillis()) / (1000 * 60 * 60 * 24);
    }

    public static void init(Context ctx) {
        // Later calls do nothing, so only the first context is kept and the request is sent once.
        if (!initialized) {
            context = ctx;
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            RequestParams.addAuthParams(params);
            new MyInfoTask(handler, params).run();
            initialized = true;
        }
    }

    public static boolean isExpired() {
        return expired;
    }

    public static boolean isNewFlag() {
        return newFlag;
    }
}
