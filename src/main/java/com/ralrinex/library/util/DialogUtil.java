/*
 * Factory helpers that build, show and return ActionDialog subclasses.
 */
package com.ralrinex.library.util;

import android.content.Context;

import com.ralrinex.library.StringIds;
import com.ralrinex.library.support.NetworkUtil;
import com.ralrinex.library.widget.ActionDialog;

public final class DialogUtil {

    /**
     * Returns null when the network is available. Otherwise it shows a dialog whose button 1 opens
     * the wireless settings, so the context must be an Activity.
     */
    public static ActionDialog showNetworkUnavailable(Context context) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            return null;
        } else {
            ActionDialog dialog = new WirelessSettingDialog(context, context);
            dialog.setMessage("");
            dialog.setDetail(context.getResources().getString(StringIds.networkUnavailableTip));

            dialog.show();
            return dialog;
        }
    }

	/**
	 * Shows message as the detail text in a dialog that dismisses itself on any button click.
	 */
	public static ActionDialog showMessage(Context context, String message) {
		ActionDialog dialog = new LoadingDialog(context);
		dialog.setSingleButtonText("");
		dialog.setMessage("");
		dialog.setDetail(message);
		
		dialog.show();
        return dialog;
	}
}
