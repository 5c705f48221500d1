/*
 * Callback taking two flags that set a panel's enabled and checked state;
 * CallFragmentTouchListener passes false for both.
 */
package com.ralrinex.client.ui;

public abstract interface PanelStateListener
{
	public abstract void setPanelState(boolean enabled, boolean isChecked);
}
