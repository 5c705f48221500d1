/*
 * Handles result messages for PrepaidTypeActivity; only code 10180 with arg1 of 0 is acted on,
 * giving a custom toast when arg2 is 0 and a plain error toast otherwise.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.ToastUtil;

final class PrepaidResultHandler extends Handler
{
    PrepaidResultHandler(PrepaidTypeActivity activity) {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10180:
            if (msg.arg1 == 0)
                if (msg.arg2 == 0)
                {
                    ToastUtil.showCustomToast(owner, "\u652F\u4ED8\u63D0\u4EA4\u6210\u529F!");
                } else
                {
                    String errorMsg = (String)msg.obj;
                    // An empty error text from the sender is replaced with a fixed fallback
                    // message; obj must be a String here.
                    if (errorMsg.equals(""))
                        errorMsg = "\u652F\u4ED8\u51FA\u73B0\u9519\u8BEF\uFF0C\u8BF7\u91CD\u8BD5\uFF01";
                    ToastUtil.showToast(owner, errorMsg);
                }
            break;

        default:
            break;
        }
    }

    final PrepaidTypeActivity owner;
}
