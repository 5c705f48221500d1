/*
 * Dialog tied to a PayCardsHandler that, once dismissed by any path, opens the main screen through
 * ApplicationContext.openMain with the owning activity's context and no extras bundle.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.os.Bundle;

import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.library.widget.ActionDialog;

final class AppRestartDialog extends ActionDialog
{
    AppRestartDialog(PayCardsHandler owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onDismissed() {
        owner.activity.getApplication();
        ApplicationContext.openMain(owner.activity.context, (Bundle) null);
    }

    final PayCardsHandler owner;
}
