/*
 * Handles the reply to a suggestion submission: code 10170 with arg1 and arg2 both 0 opens a
 * one-button success dialog, while a nonzero arg2 toasts the String in obj; a nonzero arg1 does
 * nothing.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.widget.ActionDialog;
import com.ralrinex.library.util.ToastUtil;

final class SuggestionResultHandler extends Handler
{
    SuggestionResultHandler(SuggestionActivity activity) {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10170:
            if (msg.arg1 == 0)
                if (msg.arg2 == 0)
                {
                    // The handler itself is passed so the dialog can reach the activity and finish
                    // it once dismissed; the activity doubles as the context.
                    ActionDialog infoDialog = new SuggestionSuccessDialog(this, owner);
                    infoDialog.setSingleButtonText("\u786E\u5B9A");
                    infoDialog.setMessage("\u63D0\u793A");
                    infoDialog.setDetail("\u63D0\u4EA4\u6210\u529F,\u611F\u8C22\u60A8\u7684\u652F\u6301!");
                    infoDialog.show();
                } else
                {
                    ToastUtil.showToast(owner, (String)msg.obj);
                }
            break;

        default:
            break;
        }
    }

    final SuggestionActivity owner;
}
