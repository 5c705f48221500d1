/*
 * Animation resource ids with type byte 0x04, 44 contiguous entries from 0x000f to 0x003a. Name
 * order and id order agree here, so each value is one above the field before it. Each field is a
 * compile-time constant, so calling code gets the number copied in when it compiles and must be
 * rebuilt if an id shifts.
 */
package com.calvario;

public final class R$anim {
  /**
   * Digits sort before letters in ASCII, so this field comes first. It is a separate id from
   * calvario_title_bg at 0x7f040033.
   */
  public static final int calvario_3_title_bg=0x7f04000f;
  public static final int calvario_activity_fade=0x7f040010;
  public static final int calvario_activity_hold=0x7f040011;
  public static final int calvario_back_selector=0x7f040012;
  public static final int calvario_bar_loading=0x7f040013;
  public static final int calvario_button_bg=0x7f040014;
  public static final int calvario_common_bottomtab_bg=0x7f040015;
  public static final int calvario_common_bottomtab_text=0x7f040016;
  public static final int calvario_continue_btn_selector=0x7f040017;
  public static final int calvario_cycle=0x7f040018;
  public static final int calvario_dialog_text_background_color=0x7f040019;
  public static final int calvario_dialog_text_color=0x7f04001a;
  public static final int calvario_dotted_line=0x7f04001b;
  public static final int calvario_down_btn_selector=0x7f04001c;
  public static final int calvario_edittext_focused=0x7f04001d;
  public static final int calvario_edittext_normal=0x7f04001e;
  public static final int calvario_edittext_selector=0x7f04001f;
  /**
   * R$color has calvario_listview_bg as 0x7f07001f. Passing that int where this one is expected
   * compiles but loads a color resource instead.
   */
  public static final int calvario_listview_bg=0x7f040020;
  public static final int calvario_listview_selector=0x7f040021;
  public static final int calvario_listview_selector_child=0x7f040022;
  public static final int calvario_loading_animation=0x7f040023;
  public static final int calvario_morebtn_selector=0x7f040024;
  public static final int calvario_nextad_selector=0x7f040025;
  public static final int calvario_open_btn_selector=0x7f040026;
  public static final int calvario_pause_btn_selector=0x7f040027;
  /**
   * calvario_progress_bar, _back, _blue and _detail_back are four consecutive ids from 0x0028 to
   * 0x002b, and each names a separate resource.
   */
  public static final int calvario_progress_bar=0x7f040028;
  public static final int calvario_progress_bar_back=0x7f040029;
  public static final int calvario_progress_bar_blue=0x7f04002a;
  public static final int calvario_progress_bar_detail_back=0x7f04002b;
  public static final int calvario_setup_btn_selector=0x7f04002c;
  public static final int calvario_shake_x=0x7f04002d;
  public static final int calvario_single_list_progress_bar=0x7f04002e;
  public static final int calvario_splash_loading=0x7f04002f;
  public static final int calvario_tab_bg_selector_1=0x7f040030;
  public static final int calvario_tab_bg_selector_2=0x7f040031;
  public static final int calvario_tab_bg_selector_3=0x7f040032;
  /**
   * R$color holds this name as 0x7f070013. calvario_user_manager_layout_bg below also appears
   * there, as 0x7f070015.
   */
  public static final int calvario_title_bg=0x7f040033;
  public static final int calvario_today_close_selector=0x7f040034;
  public static final int calvario_today_download_selector=0x7f040035;
  public static final int calvario_top_tip_gone=0x7f040036;
  public static final int calvario_top_tip_show=0x7f040037;
  public static final int calvario_update_btn_selector=0x7f040038;
  public static final int calvario_user_manager_layout_bg=0x7f040039;
  public static final int calvario_waiting_btn_selector=0x7f04003a;
}
