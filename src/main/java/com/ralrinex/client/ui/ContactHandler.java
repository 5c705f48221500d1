/*
 * Drives ContactFragment from messages. 10070 closes the contact dialog and shows a text, and
 * 386601 updates the search hint with a count and sets the sync flag. 386602 sets select mode, and
 * 386610 opens the contact dialog. hasSearchText, selectMode and contactAdapter are shared with
 * the fragment and track which dialog is open.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.library.util.ToastUtil;

final class ContactHandler extends Handler
{
	final ContactFragment fragment;

	ContactHandler(ContactFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10070:
				if (fragment.contactAdapter != null && fragment.contactAdapter.isShowing())
				{
					fragment.contactAdapter.dismiss();
					fragment.hasSearchText = false;
				}
				ToastUtil.showToast(fragment.getActivity(), (String) msg.obj);
				break;
			case 386601:
				// arg1 fills the hint format: a hint such as "Search %d contacts" with arg1 120
				// shows "Search 120 contacts".
				fragment.searchBox.setHint(String.format(fragment.searchHint, msg.arg1));
				fragment.pendingSync = (boolean) ((Boolean)msg.obj);
				// The loading dialog stays up until a message reports pendingSync as true.
				if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing() && fragment.pendingSync)
				{
					fragment.loadingDialog.dismiss();
				}
				break;
			case 386602:
				fragment.selectMode = (boolean) ((Boolean)msg.obj);
				if (fragment.hasSearchText)
				{
					// 切换到勾选界面也要把当前回调修改成目标回调
					ContactManager.getInstance().setListener(fragment.contactHandler);
				}
				break;
			case 386610:
				if (fragment.selectMode)
				{
					// 切换到勾选界面也要把当前回调修改成目标回调
					ContactManager.getInstance().setListener(fragment.contactHandler);
					// Select mode opens the dialog without setting hasSearchText; only the search
					// path sets it, and 10070 clears it again.
					fragment.contactAdapter = new ContactFragmentDialog(fragment,fragment.getActivity());
					fragment.contactAdapter.setCancelable(false);
					fragment.contactAdapter.show();
				}
				else
				{
					fragment.hasSearchText = true;
					fragment.contactAdapter = new ContactFragmentDialog(fragment,fragment.getActivity());
					fragment.contactAdapter.setCancelable(false);
					fragment.contactAdapter.show();
				}
				break;
			default:
				break;
		}
	}
}
