/*
 * Row view for one contact search result. init caches the name, number and pinyin text views and
 * must run before bind. bind reads the result from a CallContactItem holder and renders each
 * string through Html.fromHtml, so markup in the highlighted name and number shows as styled text.
 */
package com.ralrinex.client.ui.itemview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.ui.items.CallContactItem;
import com.ralrinex.client.util.ContactSearchResult;
import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.base.BaseView;

public class SearchContactItemView extends RelativeLayout
  implements BaseView
{
  private TextView nameText;
  private TextView phoneText;
  private TextView pinyinText;

  public SearchContactItemView(Context context) {
    super(context);
  }

  public SearchContactItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchContactItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void init() {
    nameText = ((TextView)findViewById(R.id.tv_name));
    phoneText = ((TextView)findViewById(R.id.tv_contact_pn));
    pinyinText = ((TextView)findViewById(R.id.tv_contact_name_pinyin));
  }

  @Override
  public final void bind(BaseHolder holder) {
    // The cast requires a CallContactItem holder; any other holder type throws ClassCastException.
    ContactSearchResult contact = ((CallContactItem)holder).getContact();
    nameText.setText(Html.fromHtml(contact.getHighlightedName()));
    phoneText.setText(Html.fromHtml(contact.getHighlightedNumber()));
    // The pinyin is also parsed as HTML, so any tags it contains are rendered and not shown as
    // text.
    pinyinText.setText(Html.fromHtml(contact.getPinyin()));
  }
}
