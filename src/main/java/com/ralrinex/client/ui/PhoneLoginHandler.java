package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.ToastUtil;

/**
 * Reply of the phone login request (PhoneLoginTask): success completes the login with the uid,
 * anything else enables the buttons again.
 */
final class PhoneLoginHandler extends Handler {

    final LoginPhoneFragment fragment;

    PhoneLoginHandler(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10020:
                if (msg.arg1 == 0 && msg.arg2 == 0) {
                    fragment.phoneLoginListener.completeLogin((String) msg.obj);
                } else {
                    LoginPhoneFragment.restoreButtons(fragment);
                    if (msg.arg1 == 0 && fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), (String) msg.obj);
                    }
                }
                break;
            default:
                break;
        }
    }
}
