package com.ralrinex.client.ui;

import android.content.DialogInterface;

final class PayAmountClickListener implements DialogInterface.OnClickListener
{
    PayAmountClickListener(PayCardsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // List positions 0, 1 and 2 set the amount to 100, 50 and 30; any other position changes
        // nothing.
        switch (which) {
        case 0:
            PayCardsActivity.setTargetMoney(owner, 100);
            break;

        case 1:
            PayCardsActivity.setTargetMoney(owner, 50);
            break;

        case 2:
            PayCardsActivity.setTargetMoney(owner, 30);

        default:
            break;
        }
        // Dismisses for every position, including ones that matched no amount.
        dialog.dismiss();
    }

    final PayCardsActivity owner;
}
