/*
 * One-button notice whose press just dismisses it; any dismissal then finishes the
 * SuggestionActivity held by the handler that created it.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class SuggestionSuccessDialog extends ActionDialog
{
    SuggestionSuccessDialog(SuggestionResultHandler outerInstance, Context context) {
        super(context, null);
        owner = outerInstance;
    }

    @Override
    protected final void onButtonClick(int arg0) {
        dismiss();
    }

    @Override
    protected final void onDismissed() {
        owner.owner.finish();
    }

    final SuggestionResultHandler owner;
}
