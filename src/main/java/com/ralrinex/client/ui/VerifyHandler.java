package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.ToastUtil;

/**
 * Replies of the verify screen's requests: the code request (SendCodeTask) shows its message and
 * enables the buttons again; the check (LoginCheckRequest) completes the login or the bind with the
 * uid, or enables the buttons again.
 */
final class VerifyHandler extends Handler {

    final LoginVerifyFragment fragment;

    VerifyHandler(LoginVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10030:
                LoginVerifyFragment.restoreButtons(fragment);
                showMessage(msg, (String) msg.obj);
                break;
            case 10040:
                if (msg.arg1 == 0 && msg.arg2 == 0) {
                    showMessage(msg, fragment.hintMessage);
                    if ("BIND".equals(fragment.getArguments().getString("ACTION"))) {
                        fragment.verifyListener.completeBind((String) msg.obj);
                    } else {
                        fragment.verifyListener.completeLogin((String) msg.obj);
                    }
                } else {
                    LoginVerifyFragment.restoreButtons(fragment);
                    showMessage(msg, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    // Failures of the request itself (arg1) are reported by the request.
    private void showMessage(Message msg, String text) {
        if (msg.arg1 == 0 && fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), text);
        }
    }
}
