/*
 * Looks up the location for a phone number off the main thread and writes it into the given text
 * view. doInBackground returns the first element of the address array, or an empty string when
 * there is none, and onPostExecute shows that string.
 */
package com.ralrinex.client.ui.itemview;

import android.os.AsyncTask;
import android.widget.TextView;

import com.ralrinex.client.db.AttributionDBHelper;

final class PhoneAttributionTask extends AsyncTask
{
  private String phoneNumber;
  private TextView locationText;

  final CallLogItemView itemView;

  public PhoneAttributionTask(CallLogItemView view, String number, TextView textView)
  {
    super();
    itemView = view;
    phoneNumber = number;
    locationText = textView;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    String[] address = AttributionDBHelper.getHelper().getMobilePhoneAddress(phoneNumber);
    if ((address != null) && (address[0] != null)) {
      return address[0];
    }
    return "";
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    locationText.setText((String)result);
  }
}
