/*
 * Wraps one contact search result as a list holder; createView inflates the search contact row
 * layout, and the row view reads the result back through getContact when it binds.
 */
package com.ralrinex.client.ui.items;

import android.content.Context;

import com.ralrinex.R;
import com.ralrinex.client.util.ContactSearchResult;
import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.base.BaseView;

public final class CallContactItem extends BaseHolder {
  private ContactSearchResult contact;

  public final ContactSearchResult getContact() {
    return this.contact;
  }

  public CallContactItem(ContactSearchResult contact) {
    this.contact = contact;
  }

  @Override
  public final BaseView createView(Context context) {
    return inflate(context, R.layout.item_search_callcontact);
  }
}
