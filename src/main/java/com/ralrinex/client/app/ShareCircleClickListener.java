/*
 * Opens the share screen with index 3, then closes the share dialog that showShareDialog built.
 * openWxEntry is static, so the held application only qualifies the call.
 */
package com.ralrinex.client.app;

import android.content.Context;
import android.view.View;

import com.ralrinex.library.widget.ActionDialog;

final class ShareCircleClickListener implements View.OnClickListener {
    private final ActionDialog dialog;
    final ApplicationContext app;
    private final Context context;

    ShareCircleClickListener(ApplicationContext paramApplicationContext, Context paramContext, ActionDialog paramActionDialog) {
        app = paramApplicationContext;
        context = paramContext;
        dialog = paramActionDialog;
    }

    public final void onClick(View paramView) {
        app.openWxEntry(context, 3);
        dialog.dismiss();
    }
}
