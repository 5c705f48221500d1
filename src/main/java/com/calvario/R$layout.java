package com.calvario;

/**
 * Layout resource ids with type byte 0x03, 35 entries from 0x002d to 0x004f, used for inflation or
 * setContentView. calvario_today_recommend is 0x7f03004c here, while R$string and R$style hold the
 * same name as 0x7f080029 and 0x7f090008. Using the wrong class compiles, since all are int, but
 * names a resource of another type.
 */
public final class R$layout {
  public static final int calvario_active_header=0x7f03002d;
  public static final int calvario_browser_layout=0x7f03002e;
  public static final int calvario_detail=0x7f03002f;
  public static final int calvario_detail_bigimg_item=0x7f030030;
  public static final int calvario_detail_bigimg_large=0x7f030031;
  public static final int calvario_down_btn=0x7f030032;
  public static final int calvario_download_tips=0x7f030033;
  public static final int calvario_listview_item=0x7f030034;
  public static final int calvario_listview_item_2=0x7f030035;
  public static final int calvario_listview_single_item=0x7f030036;
  public static final int calvario_loading_dialog=0x7f030037;
  public static final int calvario_loading_layout=0x7f030038;
  public static final int calvario_loadmore_button_layout=0x7f030039;
  public static final int calvario_more_dialog=0x7f03003a;
  public static final int calvario_myfeedback2=0x7f03003b;
  public static final int calvario_no_data=0x7f03003c;
  public static final int calvario_no_net=0x7f03003d;
  public static final int calvario_search=0x7f03003e;
  public static final int calvario_sort=0x7f03003f;
  public static final int calvario_sortdfkeys_listview_item=0x7f030040;
  public static final int calvario_tab_content=0x7f030041;
  public static final int calvario_tab_content_list_listview=0x7f030042;
  public static final int calvario_tab_content_recom_app_item=0x7f030043;
  public static final int calvario_tab_content_recom_app_layout=0x7f030044;
  public static final int calvario_tab_content_recom_banner_item=0x7f030045;
  public static final int calvario_tab_content_recom_banner_layout=0x7f030046;
  public static final int calvario_tab_content_recom_gird_v4=0x7f030047;
  public static final int calvario_tab_content_recom_girdview=0x7f030048;
  public static final int calvario_tab_content_recom_grid_item=0x7f030049;
  public static final int calvario_tab_widget_menu=0x7f03004a;
  public static final int calvario_tabhost_1menu=0x7f03004b;
  public static final int calvario_today_recommend=0x7f03004c;
  public static final int calvario_today_recommend_item=0x7f03004d;
  public static final int calvario_uxbanner=0x7f03004e;
  public static final int calvario_uxbanner_item=0x7f03004f;
}
