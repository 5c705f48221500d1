package com.ralrinex.client.ui;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.library.LayoutIds;
import com.ralrinex.library.StyleIds;
import com.ralrinex.library.ViewIds;

/**
 * Shown while the contacts upload: ContactHandler opens it, not cancelable, on 386610 and closes
 * it on the upload's reply (10070).
 */
final class ContactFragmentDialog extends Dialog {

	ContactFragmentDialog(ContactFragment fragment, FragmentActivity activity) {
		super(activity, StyleIds.loadingDialogStyle);
		setContentView(LayoutIds.loadingLayout);
		((TextView) findViewById(ViewIds.loadingMessageView)).setText(fragment.getString(R.string.contact_uploading));
	}
}
