/*
 * Style ids with type byte 0x09, six contiguous entries from 0x0003 to 0x0008. Theme_HDDialog
 * lacks the calvario_ prefix.
 */
package com.calvario;

public final class R$style {
  public static final int Theme_HDDialog=0x7f090004;
  public static final int calvario_FullHeightDialog=0x7f090006;
  public static final int calvario_Transparent=0x7f090007;
  public static final int calvario_listview=0x7f090003;
  public static final int calvario_nor_dialog=0x7f090005;
  public static final int calvario_today_recommend=0x7f090008;
}
