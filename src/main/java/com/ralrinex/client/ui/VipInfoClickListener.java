/*
 * Click handler that starts VipInfoActivity from the TaskCenterFragment, using the fragment's host
 * activity as the intent's context.
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.view.View;

final class VipInfoClickListener
    implements android.view.View.OnClickListener
{

    VipInfoClickListener(TaskCenterFragment taskcenterfragment)
    {
        owner = taskcenterfragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.startActivity(new Intent(owner.getActivity(), VipInfoActivity.class));
    }

    final TaskCenterFragment owner;
}
