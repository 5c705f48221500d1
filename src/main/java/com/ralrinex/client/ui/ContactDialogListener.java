/*
 * Handles the contact page's menu: item 0 uploads the contacts from the fragment's activity, and
 * any other item is ignored.
 */
package com.ralrinex.client.ui;

import dialog.menu.OnMenuItemClickListener;

final class ContactDialogListener implements OnMenuItemClickListener
{
	final ContactFragment fragment;

	ContactDialogListener(ContactFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onMenuItemClick(int which)
	{
		switch (which)
		{
			case 0:
				ContactFragment.uploadContacts(fragment.getActivity());
				break;
		}
	}
}
