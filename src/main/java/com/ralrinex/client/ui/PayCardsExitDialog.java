/*
 * Confirmation dialog for the pay-cards screen; every press closes it, and button 1 also submits
 * the activity's cards.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class PayCardsExitDialog extends ActionDialog
{
    PayCardsExitDialog(PayCardsActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
        if (arg0 == 1)
            owner.submitCards();
    }

    final PayCardsActivity owner;
}
