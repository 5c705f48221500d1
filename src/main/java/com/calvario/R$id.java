package com.calvario;

/**
 * View ids with type byte 0x0c, 170 contiguous entries from 0x0100 to 0x01a9. The list is in ASCII
 * name order, so digits and uppercase sort before lowercase: calvario_2_* and calvario_ButtonLayout
 * come ahead of calvario_active_*. The id values do not follow that order. findViewById searches
 * only the hierarchy it is called on, so an id here says nothing about which layout declares it. A
 * lookup on a layout without the id returns null.
 */
public final class R$id {
  public static final int banner=0x7f0c01a6;
  public static final int banner_scroll=0x7f0c01a5;
  public static final int change=0x7f0c01a4;
  public static final int change_group=0x7f0c01a3;
  public static final int check_net_text=0x7f0c0189;
  public static final int dialog_view=0x7f0c0168;
  public static final int calvario_2_ButtonCancel=0x7f0c0150;
  public static final int calvario_2_ButtonDel=0x7f0c0152;
  public static final int calvario_2_ButtonDown=0x7f0c0156;
  public static final int calvario_2_ButtonOpen=0x7f0c0155;
  public static final int calvario_2_ButtonSetup=0x7f0c0153;
  public static final int calvario_2_ButtonXiezai=0x7f0c0154;
  public static final int calvario_2_CommentBottom=0x7f0c0134;
  public static final int calvario_2_CommentLine=0x7f0c0132;
  public static final int calvario_2_CommentList=0x7f0c0133;
  public static final int calvario_2_CommentText=0x7f0c0130;
  public static final int calvario_2_ComnumText=0x7f0c0131;
  public static final int calvario_2_ConcernGuidePages=0x7f0c0138;
  public static final int calvario_2_ConcernLayout=0x7f0c0137;
  public static final int calvario_2_ConcernLine=0x7f0c0136;
  public static final int calvario_2_ConcernText=0x7f0c0135;
  public static final int calvario_2_ConcernViewGroup=0x7f0c0139;
  public static final int calvario_2_ManageList=0x7f0c0183;
  public static final int calvario_2_MyFeedbackLinkContent=0x7f0c0174;
  public static final int calvario_2_MyFeedbackSubmit=0x7f0c0175;
  public static final int calvario_2_MyFeedbackSuggContent=0x7f0c0172;
  public static final int calvario_2_MyStoreList=0x7f0c0181;
  /**
   * Three score ids differ only by prefix or suffix: calvario_2_Score is 0x0115, calvario_2_Score_2 is
   * 0x0164 and calvario_Score is 0x019c. Each names a separate view.
   */
  public static final int calvario_2_Score=0x7f0c0115;
  public static final int calvario_2_Score_2=0x7f0c0164;
  public static final int calvario_2_SearchKeyButton=0x7f0c017e;
  public static final int calvario_2_SearchKeywords=0x7f0c017d;
  public static final int calvario_2_SearchKeywordsLayout=0x7f0c017c;
  public static final int calvario_2_SearchList=0x7f0c0180;
  public static final int calvario_2_SortList=0x7f0c0182;
  public static final int calvario_2_StoreButton=0x7f0c0143;
  public static final int calvario_2_StoreButtonLayout=0x7f0c013f;
  public static final int calvario_2_TabTipLayout=0x7f0c0193;
  public static final int calvario_2_gridview_appname=0x7f0c01a8;
  public static final int calvario_2_gridview_score=0x7f0c01a9;
  public static final int calvario_2_layout=0x7f0c015c;
  public static final int calvario_2_layout_2=0x7f0c015e;
  public static final int calvario_ButtonLayout=0x7f0c014f;
  public static final int calvario_ButtonLayout_2=0x7f0c0162;
  public static final int calvario_RecomLine=0x7f0c013b;
  public static final int calvario_Score=0x7f0c019c;
  /**
   * Each title bar button has a ...Layout id one below it, for example
   * calvario_TitleReturnButtonLayout at 0x0103 and calvario_TitleReturnButton at 0x0104. The layout id
   * and the button id refer to different views.
   */
  public static final int calvario_TitleDownButton=0x7f0c0106;
  public static final int calvario_TitleDownButtonLayout=0x7f0c0105;
  public static final int calvario_TitleReturnButton=0x7f0c0104;
  public static final int calvario_TitleReturnButtonLayout=0x7f0c0103;
  public static final int calvario_TitleSearchButton=0x7f0c0108;
  public static final int calvario_TitleSearchButtonLayout=0x7f0c0107;
  public static final int calvario_TitleText=0x7f0c0109;
  public static final int calvario_active_content=0x7f0c0126;
  public static final int calvario_active_content_control=0x7f0c0127;
  public static final int calvario_active_content_control_img=0x7f0c0129;
  public static final int calvario_active_content_control_text=0x7f0c0128;
  public static final int calvario_active_des=0x7f0c0101;
  public static final int calvario_active_image=0x7f0c0100;
  public static final int calvario_active_layout=0x7f0c0123;
  public static final int calvario_active_title=0x7f0c0125;
  public static final int calvario_ad_item=0x7f0c019a;
  public static final int calvario_appView=0x7f0c0184;
  public static final int calvario_appdownloadnum=0x7f0c0117;
  public static final int calvario_appicon=0x7f0c0113;
  public static final int calvario_appicon_2=0x7f0c015f;
  public static final int calvario_appinfo=0x7f0c0157;
  public static final int calvario_appname=0x7f0c0158;
  public static final int calvario_appname_2=0x7f0c0160;
  public static final int calvario_appsize=0x7f0c0118;
  public static final int calvario_appsize_2=0x7f0c0161;
  public static final int calvario_appstar=0x7f0c011d;
  public static final int calvario_appversion=0x7f0c011b;
  public static final int calvario_appversion_group=0x7f0c011a;
  public static final int calvario_bg=0x7f0c014b;
  public static final int calvario_bigimage=0x7f0c0199;
  public static final int calvario_body=0x7f0c0197;
  public static final int calvario_body_scrollview=0x7f0c0112;
  /**
   * calvario_btn_group, calvario_close and calvario_download each have a _for_list twin at 0x01a0 to
   * 0x01a2. The twins are distinct ids, not aliases.
   */
  public static final int calvario_btn_group=0x7f0c019f;
  public static final int calvario_btn_group_for_list=0x7f0c01a0;
  public static final int calvario_cancelButton=0x7f0c0146;
  public static final int calvario_cancelButton_layout=0x7f0c0145;
  public static final int calvario_close=0x7f0c014e;
  public static final int calvario_close_for_list=0x7f0c01a1;
  public static final int calvario_content=0x7f0c012c;
  public static final int calvario_contentLine=0x7f0c012b;
  public static final int calvario_contentText=0x7f0c012a;
  public static final int calvario_content_control=0x7f0c012d;
  public static final int calvario_content_control_img=0x7f0c012f;
  public static final int calvario_content_control_text=0x7f0c012e;
  public static final int calvario_dashed_line=0x7f0c019d;
  public static final int calvario_detail_body=0x7f0c0111;
  public static final int calvario_detail_left=0x7f0c0116;
  public static final int calvario_detail_nodata_body=0x7f0c010f;
  public static final int calvario_down=0x7f0c0147;
  public static final int calvario_download=0x7f0c0159;
  public static final int calvario_downloadNum=0x7f0c019b;
  public static final int calvario_download_for_list=0x7f0c01a2;
  public static final int calvario_downmsg=0x7f0c014a;
  public static final int calvario_favnum=0x7f0c0119;
  public static final int calvario_feedback=0x7f0c0171;
  public static final int calvario_gridview_appicon=0x7f0c01a7;
  public static final int calvario_hottext=0x7f0c0114;
  public static final int calvario_imageUrls=0x7f0c0122;
  public static final int calvario_imageUrlsLayout=0x7f0c011e;
  public static final int calvario_imageUrls_text=0x7f0c0120;
  public static final int calvario_imageUrls_text_button=0x7f0c0121;
  public static final int calvario_imageUrls_text_layout=0x7f0c011f;
  public static final int calvario_line=0x7f0c015d;
  public static final int calvario_list=0x7f0c019e;
  public static final int calvario_loading_image=0x7f0c0196;
  /**
   * calvario_loading_img (0x016c), calvario_loading_img2 (0x0169) and calvario_loading_image (0x0196)
   * are three separate ids. The trailing 2 gives a lower value, not a higher one.
   */
  public static final int calvario_loading_img=0x7f0c016c;
  public static final int calvario_loading_img2=0x7f0c0169;
  public static final int calvario_loading_text=0x7f0c0195;
  public static final int calvario_loading_view=0x7f0c016b;
  public static final int calvario_loadmore_button=0x7f0c016e;
  public static final int calvario_loadmore_button_bar=0x7f0c016d;
  /**
   * calvario_mBar, calvario_mBar2 and calvario_mBar_2 are 0x0141, 0x015b and 0x0163, so one missing
   * underscore selects a different view.
   */
  public static final int calvario_mBar=0x7f0c0141;
  public static final int calvario_mBar2=0x7f0c015b;
  public static final int calvario_mBar_2=0x7f0c0163;
  public static final int calvario_mBar_layout=0x7f0c0140;
  public static final int calvario_mDownBtn=0x7f0c0151;
  public static final int calvario_more_btn=0x7f0c0191;
  public static final int calvario_more_btn_BT=0x7f0c0192;
  public static final int calvario_no_data_img=0x7f0c0177;
  public static final int calvario_no_data_view=0x7f0c0176;
  public static final int calvario_no_net_img=0x7f0c0179;
  public static final int calvario_no_net_view=0x7f0c0178;
  public static final int calvario_nodata=0x7f0c0110;
  public static final int calvario_present_record=0x7f0c0170;
  public static final int calvario_present_tips=0x7f0c016f;
  public static final int calvario_prize_icon=0x7f0c0124;
  public static final int calvario_progress_txt=0x7f0c0149;
  public static final int calvario_recomText=0x7f0c013a;
  public static final int calvario_recomment_txt_count=0x7f0c0173;
  public static final int calvario_shareButton=0x7f0c0144;
  public static final int calvario_shareButton_layout=0x7f0c0142;
  public static final int calvario_sharenum=0x7f0c011c;
  public static final int calvario_single_ad=0x7f0c0198;
  public static final int calvario_slogan=0x7f0c015a;
  public static final int calvario_splash_image=0x7f0c0194;
  public static final int calvario_tab_content_list_listview_layout=0x7f0c0185;
  public static final int calvario_tab_content_recom_GuidePages=0x7f0c013d;
  public static final int calvario_tab_content_recom_Layout=0x7f0c013c;
  public static final int calvario_tab_content_recom_ViewGroup=0x7f0c013e;
  public static final int calvario_tab_content_recom_ViewPage=0x7f0c018c;
  public static final int calvario_tab_content_recom_all_layout=0x7f0c018b;
  public static final int calvario_tab_content_recom_img=0x7f0c018a;
  public static final int calvario_tab_content_title_button=0x7f0c010e;
  public static final int calvario_tab_content_title_buttonLayout=0x7f0c010d;
  public static final int calvario_tab_widget_bg=0x7f0c018d;
  public static final int calvario_tab_widget_img=0x7f0c018e;
  public static final int calvario_tab_widget_text=0x7f0c018f;
  public static final int calvario_tipData=0x7f0c017f;
  public static final int calvario_tipTextView=0x7f0c016a;
  public static final int calvario_tips=0x7f0c014d;
  /**
   * calvario_title (0x014c), calvario_title_text (0x0190), calvario_TitleText (0x0109) and the
   * unprefixed title (0x0102) are four separate ids.
   */
  public static final int calvario_title=0x7f0c014c;
  public static final int calvario_title_layout=0x7f0c017a;
  public static final int calvario_title_text=0x7f0c0190;
  public static final int calvario_top_left=0x7f0c0187;
  public static final int calvario_top_tip=0x7f0c0186;
  public static final int calvario_top_tip_textview=0x7f0c0188;
  public static final int calvario_view=0x7f0c017b;
  /**
   * These ids and the ones below have no calvario_ prefix, and neither do the few at the top of the
   * list, so a prefix search misses them.
   */
  public static final int listview_left_layout=0x7f0c0166;
  public static final int listview_left_layout_line=0x7f0c0167;
  public static final int loading=0x7f0c010b;
  public static final int progressBar=0x7f0c010a;
  public static final int roundBar=0x7f0c0148;
  public static final int split_line=0x7f0c0165;
  public static final int title=0x7f0c0102;
  public static final int webshow=0x7f0c010c;
}
