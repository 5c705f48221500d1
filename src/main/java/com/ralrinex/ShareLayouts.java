package com.ralrinex;

/**
 * Layout of the second share screen (com.ralrinex.share.wxapi.WXEntryActivity).
 */
public final class ShareLayouts {
  public static final int shareLayout = R.layout.share_layout;
}
