/*
 * Jumps the contact list to the first contact under the initial given in text, after clearing
 * search focus.
 */
package com.ralrinex.client.ui;

import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.widget.TextCallback;

final class ContactLetterListener implements TextCallback
{
	final ContactFragment fragment;

	ContactLetterListener(ContactFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void accept(String text)
	{
		ContactFragment.clearSearchFocus(fragment);
		ContactManager mgr = ContactManager.getInstance();
		int position = mgr.indexOfInitial(text);
		// -1 means no contact has that initial, so the list stays where it is.
		if (position != -1)
		{
			fragment.contactList.setSelection(position);
		}
	}
}
