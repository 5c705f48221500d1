/*
 * ActionDialog subclass that only dismisses itself on any button click, whatever the button id;
 * DialogUtil.showMessage uses it.
 */
package com.ralrinex.library.util;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class LoadingDialog extends ActionDialog {

    LoadingDialog(Context activity) {
        super(activity, null);
    }

    @Override
	protected final void onButtonClick(int idButton) {
        dismiss();
	}

}
