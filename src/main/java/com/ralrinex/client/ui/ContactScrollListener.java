/*
 * Keeps the contact index bar in step with scrolling. When the first visible row changes, it
 * clears search focus, looks up that row's initial and highlights the matching bar entry.
 */
package com.ralrinex.client.ui;

import android.widget.AbsListView;

import com.ralrinex.client.contact.ContactManager;

final class ContactScrollListener implements AbsListView.OnScrollListener
{
	final ContactFragment fragment;
	int lastFirstVisibleItem;
	char lastSection;

	ContactScrollListener(ContactFragment fragment)
	{
		this.fragment = fragment;
		// -1 matches no real position, so the first onScroll always runs its body, and lastSection
		// 0 makes the first highlight happen too.
		this.lastFirstVisibleItem = -1;
		lastSection = 0;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// do nothing
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (lastFirstVisibleItem != firstVisibleItem)
		{
			ContactFragment.clearSearchFocus(fragment);
			lastFirstVisibleItem = firstVisibleItem;
			int section = '@';
			// Until pendingSync is set, no initial is looked up and the bar stays on '@' at index
			// 0.
			if (fragment.pendingSync)
			{
				ContactManager mgr = ContactManager.getInstance();
				section = mgr.getInitialAt(firstVisibleItem);
			}
			if (section != lastSection)
			{
				lastSection = (char) section;
				if (section == '#')
				{
					fragment.floatingBar.setSelectedIndex(1);
				}
				else if (section == '@')
				{
					fragment.floatingBar.setSelectedIndex(0);
				}
				else
				{
					// index 0 is '@', index 1 is '#', letters start at index 2
					fragment.floatingBar.setSelectedIndex(2 + section - 'A');
				}
			}
		}
	}
}
