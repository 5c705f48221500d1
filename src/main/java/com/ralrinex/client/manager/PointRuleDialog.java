/*
 * An ActionDialog that dismisses itself whichever button index is pressed.
 */
package com.ralrinex.client.manager;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class PointRuleDialog extends ActionDialog {
	PointRuleDialog(Context context) {
		super(context);
	}

	@Override
	protected void onButtonClick(int index) {
		dismiss();
	}

}
