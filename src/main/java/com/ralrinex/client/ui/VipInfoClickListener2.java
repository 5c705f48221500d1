package com.ralrinex.client.ui;

import android.view.View;

/**
 * Click listener that only forwards to the activity's toggleShowNum.
 */
final class VipInfoClickListener2 implements View.OnClickListener
{
	final VipInfoActivity activity;

	VipInfoClickListener2(VipInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		VipInfoActivity.toggleShowNum(activity);
	}
}
