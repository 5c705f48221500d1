package com.ralrinex.client.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PayCancelKeyListener implements DialogInterface.OnKeyListener
{
    PayCancelKeyListener(PayCardsActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean res = false;
        // Back key (code 4) opens the cancel prompt only while none shows, so repeated presses
        // never stack prompts; returning true consumes the key.
        if (keyCode == 4 && (owner.confirmDialog == null || !owner.confirmDialog.isShowing()))
        {
            owner.confirmDialog = new PayCancelConfirmDialog(this, owner.context);
            owner.confirmDialog.setDetail("\u6B63\u5728\u652F\u4ED8\uFF0C\u662F\u5426\u53D6\u6D88?");
            owner.confirmDialog.show();
            res = true;
        }
        return res;
    }

    final PayCardsActivity owner;
}
