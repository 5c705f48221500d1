/*
 * String resource ids with type byte 0x08, 39 contiguous entries from 0x000d to 0x0033. Fields are
 * in ASCII name order with uppercase first, and the values do not follow that order:
 * calvario_app_name holds the lowest value yet sits after all the uppercase names.
 */
package com.calvario;

public final class R$string {
  /**
   * These share their suffixes with the calvario_2_Button* view ids in R$id but hold unrelated
   * values.
   */
  public static final int calvario_ButtonCancel=0x7f080015;
  public static final int calvario_ButtonDel=0x7f080017;
  public static final int calvario_ButtonDown=0x7f080014;
  public static final int calvario_ButtonOpen=0x7f080018;
  public static final int calvario_ButtonSetup=0x7f080016;
  public static final int calvario_ButtonXiezai=0x7f080019;
  /**
   * calvario_Cancel (0x0012), calvario_ButtonCancel (0x0015) and calvario_recomment_cancel
   * (0x0027) are three separate strings.
   */
  public static final int calvario_Cancel=0x7f080012;
  public static final int calvario_DownTitleText=0x7f08000f;
  public static final int calvario_MyFeedbackLinkContent=0x7f080025;
  public static final int calvario_MyFeedbackSuggContent=0x7f080023;
  public static final int calvario_MyFeedbackSuggContentHint2=0x7f080024;
  public static final int calvario_MyFeedbackTitleText=0x7f080010;
  public static final int calvario_Share=0x7f080013;
  public static final int calvario_Store=0x7f080011;
  public static final int calvario_app_name=0x7f08000d;
  public static final int calvario_check_net=0x7f08002c;
  public static final int calvario_check_net_connect=0x7f08002f;
  /**
   * The check_net group runs from 0x002c to 0x0031, but name order puts connect_info (0x0031)
   * ahead of connect_title (0x0030).
   */
  public static final int calvario_check_net_connect_info=0x7f080031;
  public static final int calvario_check_net_connect_title=0x7f080030;
  public static final int calvario_check_net_return=0x7f08002d;
  public static final int calvario_check_net_title=0x7f08002e;
  public static final int calvario_comment_averstar_text=0x7f080021;
  public static final int calvario_comment_title_text=0x7f080020;
  /**
   * The trailing 2 gives the lower value: this is 0x001e, while calvario_comment_title_text is
   * 0x0020.
   */
  public static final int calvario_comment_title_text2=0x7f08001e;
  public static final int calvario_concern_text=0x7f08001d;
  public static final int calvario_content_text=0x7f08001b;
  public static final int calvario_detail_title_text=0x7f08001a;
  public static final int calvario_download_all=0x7f08002b;
  public static final int calvario_download_tips=0x7f080028;
  public static final int calvario_lottery_times=0x7f080033;
  public static final int calvario_recom_text=0x7f08001c;
  public static final int calvario_recomment_cancel=0x7f080027;
  public static final int calvario_recomment_contentHint=0x7f080022;
  public static final int calvario_recomment_submit=0x7f080026;
  public static final int calvario_reward_num=0x7f080032;
  /**
   * R$drawable has calvario_safe as 0x7f02008a. Both are int, so using the wrong class compiles
   * but names another resource.
   */
  public static final int calvario_safe=0x7f08001f;
  public static final int calvario_skip=0x7f08002a;
  public static final int calvario_space=0x7f08000e;
  public static final int calvario_today_recommend=0x7f080029;
}
