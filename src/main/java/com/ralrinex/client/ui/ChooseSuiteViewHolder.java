/*
 * Holds the image, the two text views and the button of one suite row in ChooseSuiteActivity's
 * list.
 */
package com.ralrinex.client.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ChooseSuiteViewHolder
{
	ImageView avatar;
	TextView title;
	TextView subtitle;
	Button button;

	final ChooseSuiteActivity activity;

	ChooseSuiteViewHolder(ChooseSuiteActivity activity)
	{
		this.activity = activity;
	}
}
