/*
 * Opens the share screen with index 0, then closes the share dialog that showShareDialog built.
 * openWxEntry is static, so the held application only qualifies the call.
 */
package com.ralrinex.client.app;

import android.content.Context;
import android.view.View;

import com.ralrinex.library.widget.ActionDialog;

final class ShareQqClickListener implements View.OnClickListener {
    private final ActionDialog dialog;
    final ApplicationContext owner;
    private final Context context;

    ShareQqClickListener(ApplicationContext paramApplicationContext, Context paramContext, ActionDialog paramActionDialog) {
        owner = paramApplicationContext;
        context = paramContext;
        dialog = paramActionDialog;
    }

    public final void onClick(View paramView) {
        owner.openWxEntry(context, 0);
        dialog.dismiss();
    }
}
