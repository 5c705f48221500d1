/*
 * Callback that receives the call log record of a tapped row.
 */
package com.ralrinex.client.ui.itemview;

import com.ralrinex.client.db.CallLogInfo;

public abstract interface CallLogClickListener
{
  public abstract void onCallLogClicked(CallLogInfo info);
}
