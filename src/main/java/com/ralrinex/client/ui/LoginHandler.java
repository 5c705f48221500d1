package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.ToastUtil;

/**
 * Reply of the QQ login request (QqLoginTask): success finishes the login with the uid, anything
 * else makes the QQ button clickable again.
 */
final class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10060:
                if (msg.arg1 == 0 && msg.arg2 == 0) {
                    activity.finishLogin((String) msg.obj);
                } else {
                    if (msg.arg1 == 0) {
                        ToastUtil.showToast(activity, (String) msg.obj);
                    }
                    ((LoginAllFragment) activity.fragmentSwitcher.findFragment(LoginAllFragment.class))
                            .setQqLoginClickable(true);
                }
                break;
            default:
                break;
        }
    }
}
