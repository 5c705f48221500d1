/*
 * Prompt shown while a payment runs; it reaches the activity's payTask through the key listener
 * that created it, and either reshows the task's progress dialog or dismisses it and cancels the
 * task.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class PayCancelConfirmDialog extends ActionDialog
{
    PayCancelConfirmDialog(PayCancelKeyListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onCancelled() {
        owner.owner.payTask.getDialog().show();
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
        if (arg0 == 0) {
            owner.owner.payTask.getDialog().show();
        } else {
            owner.owner.payTask.getDialog().dismiss();
            owner.owner.payTask.cancel();
        }
    }

    final PayCancelKeyListener owner;
}
