/*
 * Click handler for a list dialog on the pay-cards screen: the chosen position picks a fixed card
 * amount passed to PayCardsActivity.addCard, and the dialog is closed after every click.
 */
package com.ralrinex.client.ui;

import android.content.DialogInterface;

final class PayAmountClickListener implements DialogInterface.OnClickListener
{
    PayAmountClickListener(PayCardsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // List positions 0, 1 and 2 add a card of 100, 50 or 30; any other position adds
        // nothing.
        switch (which) {
        case 0:
            PayCardsActivity.addCard(owner, 100);
            break;

        case 1:
            PayCardsActivity.addCard(owner, 50);
            break;

        case 2:
            PayCardsActivity.addCard(owner, 30);

        default:
            break;
        }
        // Runs for every position, including those that add no card.
        dialog.dismiss();
    }

    final PayCardsActivity owner;
}
