package com.calvario;

/**
 * Color resource ids with type byte 0x07, 33 entries from 0x000f to 0x002f. Fields are listed by
 * name, not by value: calvario_black is 0x7f070010 while calvario_white is 0x7f07000f. No code should
 * rely on field order matching id order.
 */
public final class R$color {
  public static final int calvario_acc_menu_bg_sel=0x7f070018;
  public static final int calvario_activity_bg=0x7f070020;
  public static final int calvario_black=0x7f070010;
  public static final int calvario_blue=0x7f070012;
  public static final int calvario_dialog_bg_p=0x7f07002e;
  public static final int calvario_dialog_text=0x7f07002f;
  public static final int calvario_down_btn_text=0x7f070021;
  public static final int calvario_gray=0x7f070011;
  public static final int calvario_listview_bg=0x7f07001f;
  public static final int calvario_menu_blue=0x7f070025;
  public static final int calvario_menu_blue_1=0x7f070026;
  public static final int calvario_menu_blue_P=0x7f070027;
  public static final int calvario_menu_green=0x7f070028;
  public static final int calvario_menu_green_P=0x7f070029;
  public static final int calvario_menu_orange=0x7f070023;
  public static final int calvario_menu_orange_P=0x7f070024;
  public static final int calvario_menu_purple=0x7f07002c;
  public static final int calvario_menu_purple_P=0x7f07002d;
  public static final int calvario_menu_red=0x7f07002a;
  public static final int calvario_menu_red_P=0x7f07002b;
  public static final int calvario_menu_sliding_line=0x7f070022;
  public static final int calvario_new_menu_bg_nor=0x7f070016;
  public static final int calvario_new_menu_bg_sel=0x7f070017;
  public static final int calvario_singlebottom_bg=0x7f070019;
  public static final int calvario_title=0x7f07001a;
  public static final int calvario_title_bg=0x7f070013;
  public static final int calvario_title_text=0x7f070014;
  public static final int calvario_transparent=0x7f07001e;
  public static final int calvario_user_manager_layout_bg=0x7f070015;
  public static final int calvario_ux_back_nor=0x7f07001c;
  public static final int calvario_ux_back_sel=0x7f07001b;
  public static final int calvario_white=0x7f07000f;
  /**
   * This field has no calvario_ prefix, so a search on the prefix will not find it.
   */
  public static final int transparent_while=0x7f07001d;
}
