/*
 * Shows the call-log options menu when a call-log row is long-pressed; long presses on other rows
 * are left to the list.
 */
package com.ralrinex.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.client.ui.items.CallLogItem;

final class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final CallFragment fragment;

	CallLogItemLongClickListener(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.adapter.getItem(position) instanceof CallLogItem)
		{
			// The same position indexes both the adapter and callLogs, so the two lists must stay
			// aligned.
			CallLogInfo recent = (CallLogInfo) fragment.callLogs.get(position);
			CallFragment.showCallLogMenu(fragment, recent);
			// Consumed, so the item click (the detail page) does not follow the menu.
			return true;
		}
		// Unconsumed, so a long press on a contact row still ends in the normal item click.
		return false;
	}
}
