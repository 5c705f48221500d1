/*
 * Opens the share screen with index 2, then closes the share dialog that showShareDialog built.
 * openWxEntry is static, so the held application only qualifies the call.
 */
package com.ralrinex.client.app;

import android.content.Context;
import android.view.View;

import com.ralrinex.library.widget.ActionDialog;

final class ShareWeiboClickListener implements View.OnClickListener {
    private final ActionDialog dialog;
    final ApplicationContext ctx;
    private final Context context;

    ShareWeiboClickListener(ApplicationContext paramApplicationContext, Context paramContext, ActionDialog paramActionDialog) {
        ctx = paramApplicationContext;
        context = paramContext;
        dialog = paramActionDialog;
    }

    public final void onClick(View paramView) {
        ctx.openWxEntry(context, 2);
        dialog.dismiss();
    }
}
