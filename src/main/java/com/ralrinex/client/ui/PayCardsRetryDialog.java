/*
 * Confirmation dialog: every press closes it, and button 1 removes the card given by the Integer
 * in tag.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class PayCardsRetryDialog extends ActionDialog
{
    PayCardsRetryDialog(PayCardsActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
        // tag must hold an Integer when button 1 is pressed, or the cast fails.
        if (arg0 == 1)
            PayCardsActivity.removeCard(owner, (Integer)tag);
    }

    final PayCardsActivity owner;
}
