/*
 * Confirmation dialog for the account screen: each button press closes the dialog, and only button
 * 1 goes on to log the owning fragment out.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.os.Handler;

import com.ralrinex.library.widget.ActionDialog;

final class AccountConfirmDialog extends ActionDialog
{
    AccountConfirmDialog(AccountFragment owner, Context context, Handler handler) {
        super(context, handler);
        this.owner = owner;
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
        if (arg0 == 1)
            AccountFragment.logout(owner);
    }

    final AccountFragment owner;
}
