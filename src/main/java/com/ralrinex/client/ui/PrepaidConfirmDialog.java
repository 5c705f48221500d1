/*
 * Confirmation dialog for PrepaidTypeActivity: every press closes it first, and only button 1 then
 * starts payment through payWithCurrency.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.os.Handler;

import com.ralrinex.library.widget.ActionDialog;

final class PrepaidConfirmDialog extends ActionDialog
{
    PrepaidConfirmDialog(PrepaidTypeActivity activity, Context context, Handler handler) {
        super(context, handler);
        owner = activity;
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
        if (arg0 == 1)
            PrepaidTypeActivity.payWithCurrency(owner);
    }

    final PrepaidTypeActivity owner;
}
