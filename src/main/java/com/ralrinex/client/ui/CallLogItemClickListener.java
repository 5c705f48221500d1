/*
 * Handles taps in the call list. A call-log row opens its detail page with that number and name;
 * any other row is treated as a contact match and dialled at once.
 */
package com.ralrinex.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.client.ui.items.CallContactItem;
import com.ralrinex.client.ui.items.CallLogItem;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener
{
	final CallFragment fragment;

	CallLogItemClickListener(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.adapter.getItem(position) instanceof CallLogItem)
		{
			// The adapter position also indexes callLogs, so call-log rows must sit at the same
			// positions in both lists.
			CallLogInfo recent = (CallLogInfo) fragment.callLogs.get(position);
			CallFragment.openCallLogDetail(fragment, recent.getTelPhoneNumber(), recent.getTelName());
		}
		else
		{
			// Any row that is not a call-log row is cast to CallContactItem; another row type here
			// would throw ClassCastException.
			CallFragment.dial(fragment, ((CallContactItem) fragment.adapter.getItem(position)).getContact().getNumber(), ((CallContactItem) fragment.adapter.getItem(position)).getContact().getName());
		}
	}
}
