/*
 * Opens the share screen with index 1, then closes the share dialog that showShareDialog built.
 * openWxEntry is static, so the held application only qualifies the call.
 */
package com.ralrinex.client.app;

import android.content.Context;
import android.view.View;

import com.ralrinex.library.widget.ActionDialog;

final class ShareWeixinClickListener implements View.OnClickListener {
    private final ActionDialog dialog;
    final ApplicationContext owner;
    private final Context context;

    ShareWeixinClickListener(ApplicationContext paramApplicationContext, Context paramContext, ActionDialog paramActionDialog) {
        owner = paramApplicationContext;
        context = paramContext;
        dialog = paramActionDialog;
    }

    public final void onClick(View paramView) {
        owner.openWxEntry(context, 1);
        dialog.dismiss();
    }
}
