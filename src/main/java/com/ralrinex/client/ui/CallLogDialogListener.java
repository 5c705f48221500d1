/*
 * Handles the menu for one call-log number: 0 dials it, 1 deletes it from the system call log, and
 * 2 and 3 add it to a new or an existing contact. The dialog is dismissed after any choice.
 */
package com.ralrinex.client.ui;

import android.content.DialogInterface;
import android.provider.CallLog;

final class CallLogDialogListener implements DialogInterface.OnClickListener
{
	final CallFragment fragment;
	private final String phoneNumber;
	private final String contactName;
	private final String[] options;

	CallLogDialogListener(CallFragment fragment, String phoneNumber, String contactName, String[] options)
	{
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;
		this.contactName = contactName;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			CallFragment.dial(fragment, phoneNumber, contactName);
			break;
		case 1:
			// The match is on the number alone, so every call-log row with this number is removed,
			// not just the pressed entry.
			fragment.getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[]
			{
				phoneNumber
			});
			break;
		case 2:
			// The contact actions run only when the menu has five entries; with any other length
			// these indexes do nothing.
			if (options.length == 5)
				CallFragment.addNewContact(fragment.getActivity(), phoneNumber);
			break;
		case 3:
			if (options.length == 5)
				CallFragment.addToExistingContact(fragment.getActivity(), phoneNumber);
			break;
		}
		dialog.dismiss();
	}
}
