/*
 * Key strings for entries kept through AppDataDao, plus column names; KEY_COLUMN is what
 * AppDataDao passes to queryOne to find an entry.
 */
package com.ralrinex.client.db;

public class AppDataField {
	
	/**是否是新用户*/
	public static final String FLAG_NEW_USER = "flag_new_user";
	public static final String FLAG_VIP = "flag_vip";
	/**
	 * BaseDao puts this string into the where clause exactly as written, so it has to be a real
	 * column of the AppData table.
	 */
	public static final String KEY_COLUMN  ="key";
	public static final String VALUE  ="value";
	/** 开机第一广告图url */
	public static final String FIRST_AD_FILE = "first_ad_file";
	/** 开机第一广告图点击url */
	public static final String FIRST_AD_LINK = "first_ad_link";
	/** APP 第一通道*/
	public static final String APP_WAY_ONE = "app_way_one";
	/** APP 第二通道*/
	public static final String APP_WAY_TWO = "app_way_two";

	/**第三方VIP定时任务*/
	public static final String TIME_TASK_VIP = "time_task_vip";
	
	/**分享信息标题*/
	public static final String SHARE_TITLE = "share_title";
	/**分享图片链接*/
	public static final String SHARE_PICURL= "share_picurl";
	/**分享信息内容*/
	public static final String SHARE_CONTENT = "share_content";
	/**分享信息跳转链接*/
	public static final String SHARE_LINKURL = "share_linkurl";
	/**分享默认文字/今日热点*/
	public static final String SHARE_TODAY = "share_today";
	
	/** 用户当前最大借币数*/
	public static final String SHUOBI_TOTAL = "shuobi_total";
}
