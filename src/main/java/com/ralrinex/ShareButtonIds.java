package com.ralrinex;

/**
 * View ids of the second share screen (com.ralrinex.share.wxapi.WXEntryActivity), in ShareLayouts.shareLayout.
 */
public final class ShareButtonIds {
  public static final int qqButton = R.id.shared_qq;
  public static final int weiboButton = R.id.shared_sina;
  public static final int wechatButton = R.id.shared_weixin;
  public static final int momentsButton = R.id.shared_friend;
  public static final int smsButton = R.id.shared_sms;
  public static final int closeButton = R.id.share_close;
}
