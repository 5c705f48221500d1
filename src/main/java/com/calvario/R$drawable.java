package com.calvario;

/**
 * Drawable resource ids with type byte 0x02, 80 entries from 0x005a to 0x00a9 in name order. Ids
 * are assigned when resources are built and can shift when resources are added or renamed, so a
 * value stored outside the process may point elsewhere after an update. Several names reappear in
 * other groups with other values. For example, calvario_title is 0x7f02009f here, 0x7f040033 in
 * R$anim and 0x7f070013 in R$color. The class, not the field name, picks the resource.
 */
public final class R$drawable {
  public static final int calvario_back=0x7f02005a;
  public static final int calvario_band_yx_nor=0x7f02005b;
  public static final int calvario_band_yx_sel=0x7f02005c;
  public static final int calvario_bottom=0x7f02005d;
  public static final int calvario_btn_1=0x7f02005e;
  public static final int calvario_btn_2=0x7f02005f;
  public static final int calvario_btn_3_process=0x7f020060;
  public static final int calvario_cicle_progress=0x7f020061;
  public static final int calvario_continuebtn=0x7f020062;
  public static final int calvario_continuebtn_p=0x7f020063;
  public static final int calvario_dashed_line=0x7f020064;
  public static final int calvario_def_splash=0x7f020065;
  public static final int calvario_detail_fav_bg=0x7f020066;
  public static final int calvario_detaile_progress_orange=0x7f020067;
  public static final int calvario_downbtn=0x7f020068;
  public static final int calvario_downbtn_p=0x7f020069;
  public static final int calvario_feedback_editbg=0x7f02006a;
  public static final int calvario_hotimg_blue=0x7f02006b;
  public static final int calvario_hotimg_blue_9=0x7f02006c;
  public static final int calvario_hotimg_bluebig=0x7f02006d;
  public static final int calvario_hotimg_green=0x7f02006e;
  public static final int calvario_hotimg_greenbig=0x7f02006f;
  public static final int calvario_hotimg_orange=0x7f020070;
  public static final int calvario_hotimg_orangebig=0x7f020071;
  public static final int calvario_icon=0x7f020072;
  public static final int calvario_icon_bigimg=0x7f020073;
  public static final int calvario_icon_page_indicator=0x7f020074;
  public static final int calvario_icon_page_indicator_focused=0x7f020075;
  public static final int calvario_item_highlight=0x7f020076;
  public static final int calvario_list_item_divider=0x7f020077;
  public static final int calvario_loading_bg=0x7f020078;
  public static final int calvario_loading_img=0x7f020079;
  public static final int calvario_more=0x7f02007a;
  public static final int calvario_more_bg=0x7f02007b;
  public static final int calvario_nextad=0x7f02007c;
  public static final int calvario_nextad_p=0x7f02007d;
  public static final int calvario_nextapp=0x7f02007e;
  public static final int calvario_no_data=0x7f02007f;
  public static final int calvario_no_download=0x7f020080;
  public static final int calvario_no_net=0x7f020081;
  public static final int calvario_openbtn=0x7f020082;
  public static final int calvario_openbtn_p=0x7f020083;
  public static final int calvario_pausebtn=0x7f020084;
  public static final int calvario_pausebtn_p=0x7f020085;
  public static final int calvario_progressbar_down_bg=0x7f020086;
  public static final int calvario_progressbar_sec_down_bg=0x7f020087;
  public static final int calvario_refreshbtn=0x7f020088;
  public static final int calvario_refreshbtn_p=0x7f020089;
  public static final int calvario_safe=0x7f02008a;
  public static final int calvario_score_1=0x7f02008b;
  public static final int calvario_score_2=0x7f02008c;
  public static final int calvario_score_3=0x7f02008d;
  public static final int calvario_score_blue_big=0x7f02008e;
  public static final int calvario_score_rotate_left_bg=0x7f02008f;
  public static final int calvario_setupbtn=0x7f020090;
  public static final int calvario_setupbtn_p=0x7f020091;
  /**
   * The four numbered frames hold consecutive ids 0x7f020092 to 0x7f020095 only because of name
   * order. Stepping through them by adding to an id depends on that holding after every build.
   */
  public static final int calvario_splash_loading_01=0x7f020092;
  public static final int calvario_splash_loading_02=0x7f020093;
  public static final int calvario_splash_loading_03=0x7f020094;
  public static final int calvario_splash_loading_04=0x7f020095;
  public static final int calvario_splash_loading_bg=0x7f020096;
  public static final int calvario_tab_1=0x7f020097;
  public static final int calvario_tab_1_p=0x7f020098;
  public static final int calvario_tab_2=0x7f020099;
  public static final int calvario_tab_2_p=0x7f02009a;
  public static final int calvario_tab_3=0x7f02009b;
  public static final int calvario_tab_3_p=0x7f02009c;
  public static final int calvario_tab_bg=0x7f02009d;
  public static final int calvario_tips_bg=0x7f02009e;
  public static final int calvario_title=0x7f02009f;
  public static final int calvario_today_close_nor=0x7f0200a0;
  public static final int calvario_today_close_sel=0x7f0200a1;
  public static final int calvario_today_download_nor=0x7f0200a2;
  public static final int calvario_today_download_sel=0x7f0200a3;
  public static final int calvario_top_tip_bg=0x7f0200a4;
  public static final int calvario_top_tip_img=0x7f0200a5;
  public static final int calvario_top_tip_left_bg=0x7f0200a6;
  /**
   * R$color also has calvario_transparent, as 0x7f07001e. Both are plain int, so passing one where
   * the other type is expected compiles but names a different resource.
   */
  public static final int calvario_transparent=0x7f0200a7;
  public static final int calvario_waitingbtn=0x7f0200a8;
  public static final int calvario_waitingbtn_p=0x7f0200a9;
}
