/*
 * Hides the dial pad, the call controls and the main panel as soon as the user drags on the call
 * screen.
 */
package com.ralrinex.client.ui;

import android.view.MotionEvent;
import android.view.View;

final class CallFragmentTouchListener implements View.OnTouchListener
{
	final CallFragment fragment;

	CallFragmentTouchListener(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			// mainCallback may be unset, so the panel is only updated when one is attached.
			if (fragment.mainCallback != null)
				fragment.mainCallback.setPanelState(false, false);
			fragment.keyboardFragment.setKeyboardVisible(false);
			fragment.keyboardFragment.setCallControlVisible(false);
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still scrolls normally.
		return false;
	}
}
