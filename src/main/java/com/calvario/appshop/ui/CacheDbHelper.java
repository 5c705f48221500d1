package com.calvario.appshop.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app-shop SDK's cache database: the list, menu, detail and banner caches, the download
 * requests and per-thread progress, pushed messages, and the reports waiting to be sent.
 */
public class CacheDbHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = {
			"create table calvario_cache_item(_id integer primary key autoincrement,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,recomicon text,recomtime text,recomimagenum text,p_recomid text,keyid text,inid text,appid text,hotimgsort text,hottext text,createtime text)",
			"create table calvario_cache_menu(_id integer primary key autoincrement,reqid text,menuid text,menuicon text,menuicondown text,menuname text,menuurl text,menutype text,menuorderno integer,menuparentid text,inid text,createtime text)",
			"create table calvario_cache_update(_id integer primary key autoincrement,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,createtime text)",
			"create table calvario_cache_downrequest(_id integer primary key autoincrement,clicktype text,fromview text,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,p_recomid text,keyid text,inid text,menuid text,itemtype text,adclicktype text,setupstatus integer,appid text,createtime text)",
			"create table calvario_filedown(_id integer primary key autoincrement,downpath text,threadid integer,position integer,downloadsize integer,filesize integer,filename text,clicktype text,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,p_recomid text,keyid text,inid text,appid text,createtime text)",
			"create table calvario_cache_uxbanner_item(_id integer primary key autoincrement,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,p_recomid text,keyid text,inid text,createtime text)",
			"create table calvario_cache_today_recommend_item(_id integer primary key autoincrement,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,bigpictrue text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,p_recomid text,keyid text,inid text,createtime text)",
			"create table calvario_cache_detail(_id integer primary key autoincrement,content text,imageurl text,appdevelop text,appshare text,parentid text,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,setupstatus integer,hotimgsort text,hottext text,createtime text)",
			"create table calvario_cache_comment(_id integer primary key autoincrement,adid text,averstar text,datasize text,name text,time text,star text,content text,createtime text)",
			"create table calvario_cache_recomment(_id integer primary key autoincrement,adid text,star text,content text,createtime text)",
			"create table calvario_cache_push(_id integer primary key autoincrement,content text,appdevelop text,imageurl text,contenturl text,bigicon text,biglink text,appicontype text,clearflag integer,clickflag integer,voiceflag integer,autowifidownflag integer,autodownflag integer,autodownbackground2g integer,autodowndetail2g integer,downcontrol2g integer,gaping integer,servicetime text,reqid text,adid text,admodtime text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,appdownloadnum text,sharenum text,comnum text,favnum text,apppackagename text,appversion text,appcode integer,score text,menuid text,adclicktype text,setupstatus integer,createtime text)",
			"create table calvario_cache_store(_id integer primary key autoincrement,adid text,createtime text)",
			"create table calvario_cache_dfkeys(_id integer primary key autoincrement,createtime text)",
			"create table calvario_send_click_log(_id integer primary key autoincrement,reqid text,adid text,menuid text,clicktype text,clickstatus text,sendtag integer,p_recomid text,keyid text,inid text,createtime text)",
			"create table calvario_send_show_log(_id integer primary key autoincrement,reqid text,adid text,menuid text,showtype text,showstatus text,sendtag integer,p_recomid text,keyid text,inid text,createtime text)",
			"create table calvario_send_share_log(_id integer primary key autoincrement,reqid text,adid text,menuid text,shareid text,sharetype text,p_recomid text,keyid text,inid text,createtime text)",
			"create table calvario_send_useroper_log(_id integer primary key autoincrement,opertype text,operapppackagename text,operappname text,operappversion text,operappcode text,createtime text)" };

	public CacheDbHelper(Context context) {
		super(context, "calvario_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : TABLES) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
