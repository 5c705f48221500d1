/*
 * Callback that reports a chosen string value together with the view it came from.
 */
package com.ralrinex.client.ui;

import android.view.View;

public abstract interface ValueChosenListener
{
	public abstract void onValueChosen(View paramView, String paramString);
}
