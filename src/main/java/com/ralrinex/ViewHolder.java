/*
 * Caches the child views of one list row, so ItemAdapter.getView can take them back from the row's
 * tag instead of looking each one up again.
 */
package com.ralrinex;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
  ImageView badge;
  ImageView flag;
  ImageView icon;
  TextView size;
  TextView title;
  TextView money;
  TextView downCount;
  TextView description;
  TextView count;
  final MqdncgNativeActivity activity;

  ViewHolder(MqdncgNativeActivity paramActivity)
  {
    activity = paramActivity;
  }
}
