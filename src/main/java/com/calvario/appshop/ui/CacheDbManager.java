/*
 * Keeps a local SQLite cache for an app store client: menus, list items, app details with
 * comments, banners, today-recommend rows, download requests, per-thread download progress, push
 * messages and pending logs. Query and update methods open their own database through dbHelper and
 * close it in a finally block, so callers need no setup around a call. Most writers run their
 * statements in one transaction; clearLogs, deleteDownload, deletePush, deleteStore and
 * deleteExpired run them one by one. Exceptions are caught and printed, so writers report nothing
 * and readers return whatever they had built, often an empty map, list or ListConfig.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no cached rows in memory: every result is read from or written to the helper's database at
 * call time, so one call sees what an earlier call committed.
 */
public class CacheDbManager{
	/**
	 * Public, so code outside this class can reach the helper; close() below forwards to it, and
	 * the other methods get their database from it.
	 */
	public CacheDbHelper dbHelper;
	
	/**
	 * Kept for loadMenuItems, which reads the firstview_pagesize preference through it, and for
	 * loadDownloadTasks, which hands it to ResourceFinder for the installed-package checks.
	 */
	private Context context;
	/**
	 * Builds the helper from the given context and keeps the context for the preference and
	 * package lookups below.
	 */
	public CacheDbManager(Context context){
		this.dbHelper = new CacheDbHelper(context);
		this.context=context;
	}	
	
	
	/*
	 * 关闭数据库帮助类
	 */
	public void close(){
		// Guarded against a null helper because dbHelper is a public field that other code can
		// reassign.
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
	
	
	/*
	 * 清空待发送的日志
	 */
	public void clearLogs(){
		// Empties the click, show, share and user-operation log tables and the queued user
		// comments, which are the tables loadPendingLogs reads. No transaction is used, so each
		// delete commits on its own; if one throws, the tables before it are already empty and the
		// ones after it are left as they were.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.execSQL("delete from calvario_send_click_log ");
			db.execSQL("delete from calvario_send_show_log ");
			db.execSQL("delete from calvario_send_share_log ");
			db.execSQL("delete from calvario_send_useroper_log ");
			db.execSQL("delete from calvario_cache_recomment ");
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/*
	 * 保存续传请求
	 */
	public void saveDownRequest(DownloadItem item){
		// Records one resumable download request per adid and applink pair, later turned back into
		// items by loadDownRequests, loadAppDownRequests and loadDownloadTasks. With a null
		// AppDetailInfo both statements are skipped, yet the empty transaction still commits.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			
			AppDetailInfo info=item.getAppInfo();
			if(info!=null){
				// Deleting the old row first stops repeated requests for one app from piling up:
				// calling this twice for the same adid and link leaves one row, carrying the
				// second call's values and createtime.
				db.execSQL("delete from calvario_cache_downrequest where adid=? and applink=?", new Object[]{info.getAdId(),info.getAppLink()});
				
				// setupstatus starts at 1 and appid takes GlobalState.version, the value
				// loadAppDownRequests and loadDownloadTasks filter on. clicktype and fromview come
				// from the DownloadItem rather than the app info. The 28 placeholders must stay in
				// step with the 28 values in the array.
				db.execSQL("insert into calvario_cache_downrequest(clicktype,fromview,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,p_recomid,keyid,inid,menuid,itemtype,adclicktype,setupstatus,appid,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{item.getClickType(),item.getFromView(),info.getReqId(),info.getAdId(),info.getAdModTime(),info.getAppIcon(),
						info.getAppName(),info.getSlogan(),info.getAppLink(),info.getAppSize(),info.getAppStar(),info.getAppDownloadNum(),
						info.getShareNum(),info.getComNum(),info.getFavNum(),info.getAppPackageName(),info.getAppVersion(),info.getAppCode(),info.getScore(),
						info.getPRecomId(),info.getKeyId(),info.getInId(),info.getMenuId(),
						"",info.getAdClickType(),"1",GlobalState.version,TimeUtil.now()});
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				// endTransaction without a prior setTransactionSuccessful rolls back, so an
				// exception after beginTransaction undoes the delete as well as the insert.
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 更新已下载完成应用的安装状态
	 */
	public void updateSetupStatus(String pkgname,int status){
		// Sets the install status of a package's finished-download row, meaning a row whose
		// downloadsize equals filesize and whose threadid and position are both 0. Rows of a
		// download still in progress are left alone. When the package has no such row, the update
		// matches nothing.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.execSQL("update calvario_filedown set setupstatus=? where apppackagename=? and downloadsize=filesize and threadid=0 and position=0 ", new Object[]{status, pkgname});
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/*
	 * 保存下载线程进度到数据库
	 */
	@SuppressWarnings("rawtypes")
	public void saveThreadProgress(int downloadSize, int fileSize, String fileName, ConcurrentHashMap map, DownloadItem item){						
		// Nothing is written unless the item is still registered in GlobalState.startedDownloads (the
		// running downloads) under its key; a null map counts as not registered.
		if (GlobalState.startedDownloads == null || !GlobalState.startedDownloads.containsKey(item.getKey())) {
			return;
		}

		// Writes one calvario_filedown row per map entry, taking the entry key as threadid and the
		// value as position; downloadSize, fileSize and the app fields are copied onto every row.
		// Rows are only appended; nothing here removes earlier rows for the same downpath. A null
		// AppDetailInfo throws inside the try, so the whole transaction rolls back.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			// Read once and reused for every inserted row, so each thread's row carries the same
			// app metadata.
			AppDetailInfo info = item.getAppInfo();

			// The item key becomes downpath, the value updateThreadProgress,
			// queryDownloadPositions and deleteDownload use to find these rows again.
			String downPath=item.getKey();
			String clickType=item.getClickType();
			// Iterating a ConcurrentHashMap does not throw while download threads keep updating
			// it; each row takes whatever position its entry holds when that entry is visited.
			for (Object o : map.entrySet()) {
				Map.Entry entry = (Map.Entry) o;

				db.execSQL("insert into calvario_filedown(downpath,threadid,position,downloadsize,filesize,filename,clicktype,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,p_recomid,keyid,inid,appid,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {downPath, entry.getKey(), entry.getValue(), downloadSize, fileSize, fileName, clickType, info.getReqId(), info.getAdId(), info.getAdModTime(),
								info.getAppIcon(),info.getAppName(),info.getSlogan(),info.getAppLink(),info.getAppSize(),info.getAppStar(),info.getAppDownloadNum(),
								info.getShareNum(),info.getComNum(),info.getFavNum(),info.getAppPackageName(),info.getAppVersion(),info.getAppCode(),
								info.getScore(),info.getMenuId(),
								"",info.getAdClickType(),1,info.getPRecomId(),info.getKeyId(),info.getInId(),GlobalState.version,TimeUtil.now()});
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}			
	}
	
	
	/*
	 * 将下线状态标记为无需显示
	 */
	public void markDownRequestRemoved(AppDetailInfo info){		
		// Hides a download request without deleting it: setupstatus -1 is excluded by the
		// setupstatus<>-1 filters in loadDownRequests, loadAppDownRequests and loadDownloadTasks.
		// The row stays, so a later saveDownRequest for the same adid and applink replaces it with
		// a visible one. A null info commits an empty transaction.
		SQLiteDatabase db=null;
		try{
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			
			if (info != null) {
				db.execSQL("update calvario_cache_downrequest set setupstatus=-1 where adid=? and applink=? ",
						new Object[] { info.getAdId(), info.getAppLink() });
			}
			
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 重置下载
	 */
	public void resetDownload(AppDetailInfo info){
		// Collapses one app's download back into a single restart row. A null info throws on the
		// first getter inside the try, so nothing changes and the exception is only printed.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			// Rows with threadid above 1 go first; every remaining row for the app, threadid 0 and
			// 1 included, then gets threadid 0, position 0 and setupstatus 1. Example: rows for
			// threads 1, 2 and 3 end as one row with threadid 0 and position 0, keeping their
			// downloadsize and filesize.
			db.execSQL("delete from calvario_filedown where adid=? and applink=? and threadid>1 ", new Object[]{info.getAdId(), info.getAppLink()});
			// The update has to follow the delete: run first, it would turn the rows of threads 2
			// and 3 into threadid 0, they would no longer match threadid>1, and several threadid 0
			// rows would be left.
			db.execSQL("update calvario_filedown set setupstatus=1, threadid=0, position=0 where adid=? and applink=? ", new Object[]{info.getAdId(), info.getAppLink()});
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}			
	}

	
	/*
	 * 删除下载记录
	 */
	public void deleteDownload(String downPath){
		// Drops every progress row under downPath, then makes download requests whose applink
		// equals downPath visible again by setting setupstatus back to 1. The two statements run
		// without a transaction, so if the second one fails the progress rows are still gone.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.execSQL("delete from calvario_filedown where downpath=? ", new Object[]{downPath});
			
			db.execSQL("update calvario_cache_downrequest set setupstatus=1 where applink=? ", new Object[]{downPath});
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				db.close();
			}
		}			
	}
	
	
	/*
	 * 更新下载进度
	 */
	@SuppressWarnings("rawtypes")
	public void updateThreadProgress(String downPath, int filesize, ConcurrentHashMap map){		
		// Updates only rows that saveThreadProgress wrote before. A thread with no row under
		// downPath gets no new row; its update simply matches nothing.
		SQLiteDatabase db=null;
		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			
			for (Object o : map.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				// The filesize argument goes into downloadsize on every matched row, while each
				// thread gets its own position. For a map {1=300, 2=800} and filesize 1100, thread
				// 1's row gets position 300 and thread 2's gets 800, both with downloadsize 1100.
				db.execSQL("update calvario_filedown set position=?,downloadsize=? where downpath=? and threadid=?", new Object[]{entry.getValue(), filesize, downPath, entry.getKey()});
			}						
			
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();	
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}			
	}
	
	
	/*
	 * 查询已完成的下载记录
	 */
	public HashMap<Integer, Integer> queryThreadPositions(String downPath){
		// Looks for a finished row under downPath. The threadid=0 and position=0 filter, with
		// threadid as the map key, limits the map to at most one entry, 0 mapped to 0. An empty
		// map means no such row and is also what a failed query returns.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		HashMap<Integer, Integer> map=new HashMap<Integer, Integer>();
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select threadid,position from calvario_filedown where downpath=? and threadid=0 and position=0 ", new String[] { downPath });  						
			while (cursor.moveToNext()) {	
				int threadid=cursor.getInt(0);
				int position=cursor.getInt(1);
				
				// Repeated matching rows all use key 0, so they collapse into the same single
				// entry.
				map.put(threadid, position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return map;		
	}
	
	
	/*
	 * 查询下载路径下所有线程的进度
	 */
	public HashMap<Integer, Integer> queryDownloadPositions(String downPath){
		// Maps threadid to position for every row under downPath. Example: rows (1,300) and
		// (2,800) give {1=300, 2=800}. An empty map covers both no rows and a failed query.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		HashMap<Integer, Integer> map=new HashMap<Integer, Integer>();
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select threadid,position from calvario_filedown where downpath=? ", new String[] { downPath });  						
			while (cursor.moveToNext()) {	
				int threadid=cursor.getInt(0);
				int position=cursor.getInt(1);
				
				// When several rows share a threadid, the row the cursor returns last overwrites
				// the earlier ones in the map.
				map.put(threadid, position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return map;		
	}
	
	
	
	/*
	 * 根据运营Id和下载路径查询点击类型
	 */
	public String queryClickType(String adid,String downPath){
		// Starts from "5", which is what comes back when no row matches adid and downPath or when
		// the query throws.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		String clickType="5";
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select clicktype from calvario_filedown where adid=? and downpath=? ", new String[] {adid, downPath });  						
			// Every matching row is read and each overwrites the last, so with several rows the
			// result is the clicktype of the row the cursor returns last.
			while (cursor.moveToNext()) {
				clickType=cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}		
		return clickType;
	}
	
	
	/*
	 * 查询下载记录信息
	 */
	public HashMap<String, String> queryDownloadInfoByPackage(String packageName){
		// Looks up the finished-download row (threadid 0, position 0) of a package and copies
		// eleven columns into a map keyed by their column names. An empty map means no such row or
		// a failed query.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		HashMap<String, String> map=new HashMap<String, String>();
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select reqid,adid,apppackagename,appversion,appcode,menuid,clicktype,downpath,p_recomid,keyid,inid from calvario_filedown where apppackagename=? and threadid=0 and position=0 ", new String[] {packageName});  						
			while (cursor.moveToNext()) {	
				map.put("reqid", cursor.getString(0));
				map.put("adid", cursor.getString(1));
				map.put("apppackagename", cursor.getString(2));
				map.put("appversion", cursor.getString(3));
				map.put("appcode", cursor.getString(4));
				map.put("menuid", cursor.getString(5));
				map.put("clicktype", cursor.getString(6));
				map.put("downpath", cursor.getString(7));
				map.put("p_recomid", cursor.getString(8));
				map.put("keyid", cursor.getString(9));
				map.put("inid", cursor.getString(10));
				// The break keeps only the first matching row; any further rows for the same
				// package are ignored.
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return map;		
	}
	
	
	/*
	 * 保存应用更新
	 */
	public void saveUpdates(List<AppDetailInfo> new_recomend_shows, String menuId, String clickType) {
		// Caches update entries. Each entry first deletes any row with the same adid and applink,
		// so this method leaves at most one row per pair. clickType is stored in the itemtype
		// column and menuId in menuid. A null or empty list commits an empty transaction. One
		// failing insert rolls back the whole batch, deletes included.
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			if (new_recomend_shows != null && new_recomend_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_recomend_shows) {
					db.execSQL("delete from calvario_cache_update where adid=? and applink=? ", new Object[] { recomend_show.getAdId(), recomend_show.getAppLink() });
					db.execSQL("insert into calvario_cache_update(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(), recomend_show.getAdId(), recomend_show.getAdModTime(), recomend_show.getAppIcon(),
									recomend_show.getAppName(), recomend_show.getSlogan(), recomend_show.getAppLink(), recomend_show.getAppSize(),
									recomend_show.getAppStar(), recomend_show.getAppDownloadNum(), recomend_show.getShareNum(), recomend_show.getComNum(), recomend_show.getFavNum(),
									recomend_show.getAppPackageName(), recomend_show.getAppVersion(), recomend_show.getAppCode(), recomend_show.getScore(), menuId, clickType, recomend_show.getAdClickType(), recomend_show.getSetupStatus(), TimeUtil.now() });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 保存应用项
	 */
	public void saveAppItems(List<AppDetailInfo> new_recomend_shows, String menuId, String clickType){
		// Appends list items to calvario_cache_item with no prior delete, so calling it twice with
		// the same list stores every item twice. clickType is stored in itemtype.
		// replaceItemsByType and replaceItemsByMenu are the methods here that clear old rows
		// before inserting.
		SQLiteDatabase db=null;

		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			
			if(new_recomend_shows!=null&&new_recomend_shows.size()>0){							
				for(AppDetailInfo recomend_show : new_recomend_shows){				
					// appid takes GlobalState.version; adclicktype and setupstatus are copied from
					// each entry, and createtime is the time of the call.
					db.execSQL("insert into calvario_cache_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime,appid ) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{recomend_show.getReqId(),recomend_show.getAdId(),recomend_show.getAdModTime(),recomend_show.getAppIcon(),recomend_show.getAppName(),recomend_show.getSlogan(),
							recomend_show.getAppLink(),recomend_show.getAppSize(),recomend_show.getAppStar(),recomend_show.getAppDownloadNum(),recomend_show.getShareNum(),recomend_show.getComNum(),recomend_show.getFavNum(),recomend_show.getAppPackageName(),recomend_show.getAppVersion(),
							recomend_show.getAppCode(),recomend_show.getScore(),menuId,clickType, recomend_show.getAdClickType(), recomend_show.getSetupStatus(), TimeUtil.now(),GlobalState.version});
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 根据菜单加载列表项
	 */
	public ListConfig loadMenuItems(String menuId){
		// Rebuilds a menu's cached lists from calvario_cache_item by splitting rows on itemtype.
		// recom_banner rows go to the download items, recom_app rows to the hot items and list
		// rows to the new items. These are the three values replaceItemsByMenu writes; rows with
		// any other itemtype are read and dropped.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		
		ListConfig list_config=new ListConfig();
		List<AppDetailInfo> downloadItems=new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> adItems=new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> newItems=new ArrayList<AppDetailInfo>();
		
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
						
			// Thirty columns are read by position, so this select list must stay in the order of
			// the getter indexes 0 to 29 below, with itemtype last at index 29.
			cursor = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,adclicktype,setupstatus,recomicon,recomtime,recomimagenum,p_recomid,keyid,inid,appid,hotimgsort,hottext,itemtype from calvario_cache_item where menuid=? ", new String[]{menuId});
			while (cursor.moveToNext()) {				
				AppDetailInfo detail_info = new AppDetailInfo();

				detail_info.setReqId(cursor.getString(0));
				detail_info.setAdId(cursor.getString(1));
				detail_info.setAdModTime(cursor.getString(2));
				detail_info.setAppIcon(cursor.getString(3));
				detail_info.setAppName(cursor.getString(4));
				detail_info.setSlogan(cursor.getString(5));
				detail_info.setAppLink(cursor.getString(6));
				detail_info.setAppSize(cursor.getString(7));
				detail_info.setAppStar(cursor.getString(8));
				detail_info.setAppDownloadNum(cursor.getString(9));
				detail_info.setShareNum(cursor.getString(10));
				detail_info.setComNum(cursor.getString(11));
				detail_info.setFavNum(cursor.getString(12));
				detail_info.setAppPackageName(cursor.getString(13));
				detail_info.setAppVersion(cursor.getString(14));
				detail_info.setAppCode(cursor.getLong(15));
				detail_info.setScore(cursor.getString(16));
				detail_info.setMenuId(cursor.getString(17));
				detail_info.setAdClickType(cursor.getString(18));
				detail_info.setSetupStatus(cursor.getInt(19));			
				detail_info.setRecomIcon(cursor.getString(20));
				detail_info.setRecomTime(cursor.getString(21));
				detail_info.setRecomImageNum(cursor.getString(22));
				detail_info.setPRecomId(cursor.getString(23));
				detail_info.setKeyId(cursor.getString(24));
				detail_info.setInId(cursor.getString(25));
				detail_info.setSourceAppId(cursor.getString(26));
				detail_info.setHotImgSort(cursor.getString(27));
				// After the fields are copied, itemtype at index 29 picks the list. A null
				// itemtype makes equals throw; the catch then skips the three setters after the
				// loop, so the returned ListConfig carries none of the rows read.
				detail_info.setHotText(cursor.getString(28));
				
				//轮播
				if(cursor.getString(29).equals("recom_banner")){
					downloadItems.add(detail_info);
				}
				//荐屏
				else if(cursor.getString(29).equals("recom_app")){
					adItems.add(detail_info);
				}
				//列表项
				else if(cursor.getString(29).equals("list")){
					Context mContext=CacheDbManager.this.context;
					// Mode 0 is MODE_PRIVATE. The page size is read again for every list row; with
					// nothing stored it defaults to 10.
					SharedPreferences setting=mContext.getSharedPreferences("calvario_userLogin", 0);
					int recommendDataSize=setting.getInt("firstview_pagesize", 10);
					// Raises the size to at least 10, so the cap is the larger of 10 and the
					// stored value: a stored 6 gives 10 and a stored 20 gives 20.
					if(recommendDataSize<10){
						recommendDataSize=10;
					}
					// List rows past the cap are read but discarded; banner and recommend rows
					// have no cap. With cap 10 and 14 list rows, the first 10 the cursor returns
					// are kept.
					if(newItems.size()<recommendDataSize){
						newItems.add(detail_info);
					}
				}
			}
			
			// Set only once the loop has finished, so a failure inside the loop leaves all three
			// lists unset.
			list_config.setDownloadItems(downloadItems);
			list_config.setHotItems(adItems);
			list_config.setNewItems(newItems);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return list_config;		
	}
	
	
	
	/*
	 * 加载下载请求
	 */
	public ArrayList loadDownRequests(){
		// Loads every visible download request, whatever its appid, as DownloadItem objects in a
		// raw ArrayList. group by applink collapses rows sharing a link into one and createtime
		// asc puts the oldest first. Requests marked -1 by markDownRequestRemoved are skipped.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		
		ArrayList downloadItems=new ArrayList();
		
		try {
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select clicktype,fromview,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,p_recomid,keyid,inid,menuid,adclicktype,setupstatus from calvario_cache_downrequest where setupstatus<>-1 group by applink order by createtime asc ", new String[]{});
			while (cursor.moveToNext()) {		
				AppDetailInfo info = new AppDetailInfo();
				String clicktype=cursor.getString(0);
				String fromview=cursor.getString(1);
				info.setReqId(cursor.getString(2));
				info.setAdId(cursor.getString(3));
				info.setAdModTime(cursor.getString(4));
				info.setAppIcon(cursor.getString(5));
				info.setAppName(cursor.getString(6));
				info.setSlogan(cursor.getString(7));
				info.setAppLink(cursor.getString(8));
				info.setAppSize(cursor.getString(9));
				info.setAppStar(cursor.getString(10));
				info.setAppDownloadNum(cursor.getString(11));
				info.setShareNum(cursor.getString(12));
				info.setComNum(cursor.getString(13));
				info.setFavNum(cursor.getString(14));
				info.setAppPackageName(cursor.getString(15));
				info.setAppVersion(cursor.getString(16));
				info.setAppCode(cursor.getLong(17));
				info.setScore(cursor.getString(18));				
			
				info.setPRecomId(cursor.getString(19));
				info.setKeyId(cursor.getString(20));
				info.setInId(cursor.getString(21));
				info.setMenuId(cursor.getString(22));
				info.setAdClickType(cursor.getString(23));
				info.setSetupStatus(cursor.getInt(24));

				// The first constructor argument is null and the link goes next to the info;
				// fromview and clicktype come from the row, not from the info object.
				DownloadItem item=new DownloadItem(null,info.getAppLink(), info,fromview,clicktype);
				downloadItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return downloadItems;		
	}
	
	/*
	 * 加载当前应用的下载请求
	 */
	public ArrayList loadAppDownRequests(){
		// Works like loadDownRequests but keeps only rows whose appid equals GlobalState.version,
		// the value saveDownRequest writes.
		SQLiteDatabase db = null;
		Cursor cursor = null;	
		
		ArrayList downloadItems=new ArrayList();
		
		try {
			db= dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select clicktype,fromview,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,p_recomid,keyid,inid,menuid,adclicktype,setupstatus from calvario_cache_downrequest where setupstatus<>-1 and appid = ?"
					+ "group by applink order by createtime asc ", new String[]{GlobalState.version});
			
			while (cursor.moveToNext()) {		
				AppDetailInfo info = new AppDetailInfo();
				String clicktype=cursor.getString(0);
				String fromview=cursor.getString(1);
				info.setReqId(cursor.getString(2));
				info.setAdId(cursor.getString(3));
				info.setAdModTime(cursor.getString(4));
				info.setAppIcon(cursor.getString(5));
				info.setAppName(cursor.getString(6));
				info.setSlogan(cursor.getString(7));
				info.setAppLink(cursor.getString(8));
				info.setAppSize(cursor.getString(9));
				info.setAppStar(cursor.getString(10));
				info.setAppDownloadNum(cursor.getString(11));
				info.setShareNum(cursor.getString(12));
				info.setComNum(cursor.getString(13));
				info.setFavNum(cursor.getString(14));
				info.setAppPackageName(cursor.getString(15));
				info.setAppVersion(cursor.getString(16));
				info.setAppCode(cursor.getLong(17));
				info.setScore(cursor.getString(18));				
			
				info.setPRecomId(cursor.getString(19));
				info.setKeyId(cursor.getString(20));
				info.setInId(cursor.getString(21));
				info.setMenuId(cursor.getString(22));
				info.setAdClickType(cursor.getString(23));
				info.setSetupStatus(cursor.getInt(24));

				DownloadItem item=new DownloadItem(null,info.getAppLink(), info,fromview,clicktype);
				downloadItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return downloadItems;		
	}

	
	/*
	 * 加载全部下载记录
	 */
	public HashMap loadAllDownloads() {
		// Maps each downpath in calvario_filedown to one AppDetailInfo, keeping the first row the
		// cursor returns for that path. Rows with a nonzero threadid get list type 00. Rows with
		// threadid 0 get 10 when setupstatus is 1 or 4 and 11 otherwise. Unlike loadDownloadTasks,
		// no appid filter is applied and installed state is not checked.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		HashMap map = new HashMap();

		AppDetailInfo info = new AppDetailInfo();

		try {
			db = dbHelper.getReadableDatabase();
			// There is no ORDER BY, so which row of a multi-thread download ends up as the map
			// value follows SQLite's scan order.
			cursor = db.rawQuery(
							"select threadid,downpath,downloadsize,filesize,filename,setupstatus,reqid,adid,admodtime,appicon,appname,slogan,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,adclicktype,appid from calvario_filedown ",
							new String[] {});

			while (cursor.moveToNext()) {
				info = new AppDetailInfo();
				int threadid = cursor.getInt(0);
				if (threadid != 0) {
					info.setListType("00");
					info.setAppLink(cursor.getString(1));
					info.setDownloadSize(cursor.getInt(2));
					info.setFileSize(cursor.getInt(3));
					// appSize is first set from the filesize column and then overwritten from the
					// appsize column at index 12, so the stored appsize text is what remains.
					info.setAppSize(cursor.getString(3));
					info.setFileName(cursor.getString(4));
					info.setSetupStatus(cursor.getInt(5));
					info.setReqId(cursor.getString(6));
					info.setAdId(cursor.getString(7));
					info.setAdModTime(cursor.getString(8));
					info.setAppIcon(cursor.getString(9));
					info.setAppName(cursor.getString(10));
					info.setSlogan(cursor.getString(11));
					info.setAppSize(cursor.getString(12));
					info.setAppStar(cursor.getString(13));
					info.setAppDownloadNum(cursor.getString(14));
					info.setShareNum(cursor.getString(15));
					info.setComNum(cursor.getString(16));
					info.setFavNum(cursor.getString(17));
					info.setAppPackageName(cursor.getString(18));
					info.setAppVersion(cursor.getString(19));
					info.setAppCode(cursor.getLong(20));
					info.setScore(cursor.getString(21));
					info.setMenuId(cursor.getString(22));
					info.setAdClickType(cursor.getString(23));
					info.setSourceAppId(cursor.getString(24));
					
					// containsKey keeps the first row per downpath; later rows for the same path,
					// such as other threads' rows, are built and then discarded.
					if (!map.containsKey(cursor.getString(1))) {
						map.put(cursor.getString(1), info);
					}
				} else {
					int setupstatus = cursor.getInt(5);
					// Example: setupstatus 4 gives list type 10, setupstatus 2 gives 11.
					if (setupstatus == 1 || setupstatus == 4) {
						info.setListType("10");
					} else {
						info.setListType("11");
					}
					
					info.setAppLink(cursor.getString(1));
					info.setDownloadSize(cursor.getInt(2));
					info.setFileSize(cursor.getInt(3));
					info.setAppSize(cursor.getString(3));
					info.setFileName(cursor.getString(4));
					info.setSetupStatus(cursor.getInt(5));
					info.setReqId(cursor.getString(6));
					info.setAdId(cursor.getString(7));
					info.setAdModTime(cursor.getString(8));
					info.setAppIcon(cursor.getString(9));
					info.setAppName(cursor.getString(10));
					info.setSlogan(cursor.getString(11));
					info.setAppSize(cursor.getString(12));
					info.setAppStar(cursor.getString(13));
					info.setAppDownloadNum(cursor.getString(14));
					info.setShareNum(cursor.getString(15));
					info.setComNum(cursor.getString(16));
					info.setFavNum(cursor.getString(17));
					info.setAppPackageName(cursor.getString(18));
					info.setAppVersion(cursor.getString(19));
					info.setAppCode(cursor.getLong(20));
					info.setScore(cursor.getString(21));
					info.setMenuId(cursor.getString(22));
					info.setAdClickType(cursor.getString(23));
					info.setSourceAppId(cursor.getString(24));
					
					if (!map.containsKey(cursor.getString(1))) {
						map.put(cursor.getString(1), info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	
	/*
	 * 加载下载相关任务
	 */
	public HashMap loadDownloadTasks() {
		// Groups this app's downloads into a raw map with up to three keys: 00 for incomplete rows
		// and pending requests, 10 for finished but not installed, 11 for finished and installed.
		// A key exists only when at least one item of that kind was found, so callers must handle
		// a missing key. Progress rows come first, then requests without progress rows are
		// appended under 00.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Cursor cursor_ondown = null;
		HashMap map= new HashMap();
		
		List<AppDetailInfo> ondownItems = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> finishItems = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> installedItems = new ArrayList<AppDetailInfo>();

		// 查询任务
		AppDetailInfo info = new AppDetailInfo();
		
		try {
			db= dbHelper.getReadableDatabase();
			// group by downpath yields one row per download, newest createtime first. When a path
			// has several thread rows, the row SQLite picks for the group decides the threadid and
			// sizes seen below.
			cursor = db.rawQuery("select threadid,downpath,downloadsize,filesize,filename,setupstatus,reqid,adid,admodtime,appicon,appname,slogan,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,clicktype,p_recomid,keyid,inid,menuid,adclicktype from calvario_filedown where appid = ? group by downpath order by createtime desc ", new String[]{GlobalState.version});
			// Runs once, before any isAppInstalled check in the loop.
			new ResourceFinder().initialize(context);
			while (cursor.moveToNext()) {
				info=new AppDetailInfo();
				int threadid = cursor.getInt(0);

				// A threadid 0 row is taken as finished without comparing sizes; only the
				// installed check chooses between 10 and 11.
				if (threadid == 0) {
					info.setAppLink(cursor.getString(1));
					info.setDownloadSize(cursor.getInt(2));
					info.setFileSize(cursor.getInt(3));
					info.setAppSize(cursor.getString(3));
					info.setFileName(cursor.getString(4));
					info.setSetupStatus(cursor.getInt(5));
					info.setReqId(cursor.getString(6));
					info.setAdId(cursor.getString(7));
					info.setAdModTime(cursor.getString(8));
					info.setAppIcon(cursor.getString(9));
					info.setAppName(cursor.getString(10));
					info.setSlogan(cursor.getString(11));
					info.setAppSize(cursor.getString(12));
					info.setAppStar(cursor.getString(13));
					info.setAppDownloadNum(cursor.getString(14));
					info.setShareNum(cursor.getString(15));
					info.setComNum(cursor.getString(16));
					info.setFavNum(cursor.getString(17));
					info.setAppPackageName(cursor.getString(18));
					info.setAppVersion(cursor.getString(19));
					info.setAppCode(cursor.getLong(20));
					info.setScore(cursor.getString(21));				
				
					info.setClickType(cursor.getString(22));
					info.setPRecomId(cursor.getString(23));
					info.setKeyId(cursor.getString(24));
					info.setInId(cursor.getString(25));
					info.setMenuId(cursor.getString(26));
					info.setAdClickType(cursor.getString(27));
					
					boolean isInStalled = new ResourceFinder().isAppInstalled(context, info.getAppPackageName());		
					if(!isInStalled){
						info.setListType("10");
						finishItems.add(info);		
						// The same list object is put again for each row, so the map entry points
						// at the list as it grows.
						map.put("10", finishItems);
					}else{
						info.setListType("11");
						installedItems.add(info);
						map.put("11",installedItems);
					}	
				} else {
					info.setAppLink(cursor.getString(1));
					info.setDownloadSize(cursor.getInt(2));
					info.setFileSize(cursor.getInt(3));
					info.setAppSize(cursor.getString(3));
					info.setFileName(cursor.getString(4));
					info.setSetupStatus(cursor.getInt(5));
					info.setReqId(cursor.getString(6));
					info.setAdId(cursor.getString(7));
					info.setAdModTime(cursor.getString(8));
					info.setAppIcon(cursor.getString(9));
					info.setAppName(cursor.getString(10));
					info.setSlogan(cursor.getString(11));
					info.setAppSize(cursor.getString(12));
					info.setAppStar(cursor.getString(13));
					info.setAppDownloadNum(cursor.getString(14));
					info.setShareNum(cursor.getString(15));
					info.setComNum(cursor.getString(16));
					info.setFavNum(cursor.getString(17));
					info.setAppPackageName(cursor.getString(18));
					info.setAppVersion(cursor.getString(19));
					info.setAppCode(cursor.getLong(20));
					info.setScore(cursor.getString(21));				
				
					info.setClickType(cursor.getString(22));
					info.setPRecomId(cursor.getString(23));
					info.setKeyId(cursor.getString(24));
					info.setInId(cursor.getString(25));
					info.setMenuId(cursor.getString(26));
					info.setAdClickType(cursor.getString(27));
					
					// A thread row counts as finished when both sizes match and are positive: 5000
					// of 5000 goes to 10 or 11, while 3000 of 5000 and 0 of 0 both go to 00.
					if (info.getFileSize() == info.getDownloadSize() && info.getFileSize() > 0) {
						boolean isInStalled = new ResourceFinder().isAppInstalled(context, info.getAppPackageName());							
						if(!isInStalled){
							info.setListType("10");
							finishItems.add(info);		
							map.put("10", finishItems);
						}else{
							info.setListType("11");
							installedItems.add(info);
							map.put("11",installedItems);
						}
					} else {
						info.setListType("00");
						ondownItems.add(info);
						map.put("00", ondownItems);		
					}				
				}						
			}
			
			// 查询下载请求
			cursor_ondown = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,clicktype,p_recomid,keyid,inid,menuid,adclicktype from calvario_cache_downrequest where adid||applink not in (select adid||applink from calvario_filedown) and setupstatus<>-1 and appid = ? group by applink order by createtime desc ", new String[]{GlobalState.version});
			
			// Requests whose adid joined with applink matches no calvario_filedown row, for
			// example adid A1 with link L compared as A1L, are added as not started: sizes 0,
			// setupstatus 1, list type 00. Hidden (-1) requests and rows of other appids are
			// filtered out by the query.
			while (cursor_ondown.moveToNext()) {				
				info = new AppDetailInfo();
				
				info.setReqId(cursor_ondown.getString(0));
				info.setAdId(cursor_ondown.getString(1));
				info.setAdModTime(cursor_ondown.getString(2));
				info.setAppIcon(cursor_ondown.getString(3));
				info.setAppName(cursor_ondown.getString(4));
				info.setSlogan(cursor_ondown.getString(5));
				info.setAppLink(cursor_ondown.getString(6));
				info.setAppSize(cursor_ondown.getString(7));
				info.setAppStar(cursor_ondown.getString(8));
				info.setAppDownloadNum(cursor_ondown.getString(9));
				info.setShareNum(cursor_ondown.getString(10));
				info.setComNum(cursor_ondown.getString(11));
				info.setFavNum(cursor_ondown.getString(12));
				info.setAppPackageName(cursor_ondown.getString(13));
				info.setAppVersion(cursor_ondown.getString(14));
				info.setAppCode(cursor_ondown.getLong(15));
				info.setScore(cursor_ondown.getString(16));
				
				info.setClickType(cursor_ondown.getString(17));
				info.setPRecomId(cursor_ondown.getString(18));
				info.setKeyId(cursor_ondown.getString(19));
				info.setInId(cursor_ondown.getString(20));
				info.setMenuId(cursor_ondown.getString(21));
				info.setAdClickType(cursor_ondown.getString(22));
				
				info.setDownloadSize(0);
				info.setFileSize(0);
				info.setSetupStatus(1);
				info.setListType("00");
				ondownItems.add(info);
				map.put("00", ondownItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {			
				cursor.close();
			}						
			if (cursor_ondown != null) {
				cursor_ondown.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	
	
	
	/*
	 * 加载组件以及下级组件关系
	 */
	public ListConfig loadMenuTree(String inId){
		// Loads the menus of one inId in menuorderno order as the top items, then picks the list
		// to show through a chain: the first top menu's id, then the first child menu under it,
		// then that child's calvario_cache_item rows. Unlike loadMenuItems, list rows here are not
		// capped.
		SQLiteDatabase db = null;
		Cursor cursor1 = null;
        Cursor cursor = null;
        Cursor cursor_parentid = null;
		
		ListConfig menu_config=new ListConfig();		
		List<AppDetailInfo> topItems=new ArrayList<AppDetailInfo>();
		
		try {	    	    	    		 
			db= dbHelper.getReadableDatabase();
						
			cursor_parentid = db.rawQuery("select reqid,menuid,menuicon,menuicondown,menuname,menuurl,menutype,menuparentid,menuorderno from calvario_cache_menu where inid=? order by menuorderno asc ", new String[]{inId});
			String parentmenuId="";
			int menutranid=0;
			
			while (cursor_parentid.moveToNext()) {
				AppDetailInfo info=new AppDetailInfo();
				info.setReqId(cursor_parentid.getString(0));
				
				String menuId=cursor_parentid.getString(1);
				// menutranid counts the rows read; only the first row, the one with the lowest
				// menuorderno, sets parentmenuId.
				if(menutranid==0){
					parentmenuId=menuId;
				}
				menutranid++;
				
				info.setMenuId(menuId);
				info.setMenuIcon(cursor_parentid.getString(2));
				info.setMenuIconDown(cursor_parentid.getString(3));
				info.setMenuName(cursor_parentid.getString(4));
				info.setMenuUrl(cursor_parentid.getString(5));
				info.setMenuType(cursor_parentid.getString(6));
				info.setMenuParentId(cursor_parentid.getString(7));
				info.setMenuOrderNo(cursor_parentid.getInt(8));
				
				topItems.add(info);
			}
			// Top items are set before the child lookups, so they survive a failure in the steps
			// below.
			menu_config.setTopItems(topItems);		
			
			String menuId="";
			// Only the first child in menuorderno order is used; other children of the top menu
			// are not loaded here.
			cursor1 = db.rawQuery("select menuid from calvario_cache_menu where menuparentid=? order by menuorderno asc ", new String[]{parentmenuId});
			if (cursor1.moveToNext()) {
				menuId=cursor1.getString(0);
			}
			
			// This select list has 24 columns with itemtype last at index 23, unlike the one in
			// loadMenuItems, so the indexes below must change together with this string.
			cursor = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,adclicktype,setupstatus,appid,hotimgsort,hottext,itemtype from calvario_cache_item where menuid=? ", new String[]{menuId});
			List<AppDetailInfo> downloadItems=new ArrayList<AppDetailInfo>();
			List<AppDetailInfo> adItems=new ArrayList<AppDetailInfo>();
			List<AppDetailInfo> newItems=new ArrayList<AppDetailInfo>();
			while (cursor.moveToNext()) {
				AppDetailInfo info = new AppDetailInfo();

				info.setReqId(cursor.getString(0));
				info.setAdId(cursor.getString(1));
				info.setAdModTime(cursor.getString(2));
				info.setAppIcon(cursor.getString(3));
				info.setAppName(cursor.getString(4));
				info.setSlogan(cursor.getString(5));
				info.setAppLink(cursor.getString(6));
				info.setAppSize(cursor.getString(7));
				info.setAppStar(cursor.getString(8));
				info.setAppDownloadNum(cursor.getString(9));
				info.setShareNum(cursor.getString(10));
				info.setComNum(cursor.getString(11));
				info.setFavNum(cursor.getString(12));
				info.setAppPackageName(cursor.getString(13));
				info.setAppVersion(cursor.getString(14));
				info.setAppCode(cursor.getLong(15));
				info.setScore(cursor.getString(16));
				info.setMenuId(cursor.getString(17));
				info.setAdClickType(cursor.getString(18));
				info.setSetupStatus(cursor.getInt(19));
				info.setSourceAppId(cursor.getString(20));
				info.setHotImgSort(cursor.getString(21));
				info.setHotText(cursor.getString(22));
				// Same split as loadMenuItems: recom_banner, recom_app and list rows go to the
				// download, hot and new items.
				if(cursor.getString(23).equals("recom_banner")){
					downloadItems.add(info);
				}else if(cursor.getString(23).equals("recom_app")){
					adItems.add(info);
				}else if(cursor.getString(23).equals("list")){
					newItems.add(info);
				}
			}			
			// Set after the loop, so a row that throws inside it leaves these three lists unset
			// while the top items are already in place.
			menu_config.setDownloadItems(downloadItems);
			menu_config.setHotItems(adItems);
			menu_config.setNewItems(newItems);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor1 != null) {
				cursor1.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			if (cursor_parentid != null) {
				cursor_parentid.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return menu_config;		
	}

	
	/**
	 * Replaces one item type under a menu: rows with this menuid whose itemtype equals clickType
	 * are deleted, then the list is inserted with clickType as itemtype. Other item types under
	 * the menu stay. With a null or empty list the delete still commits and that type is left
	 * empty.
	 */
	public void replaceItemsByType(List<AppDetailInfo> new_recomend_shows, String menuId, String clickType) {
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			//删除该菜单下同类型的项
			db.execSQL("delete from calvario_cache_item where menuid=? and itemtype=? ",new Object[] { menuId, clickType });
			
			if (new_recomend_shows != null && new_recomend_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_recomend_shows) {
					// Writes 31 columns, including the recom icon, time and image count,
					// p_recomid, keyid and inid, so rows from here carry more fields than those
					// saveAppItems writes.
					db.execSQL("insert into calvario_cache_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,recomicon,recomtime,recomimagenum,p_recomid,keyid,inid,createtime,appid,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(), recomend_show.getAdId(), recomend_show.getAdModTime(), recomend_show.getAppIcon(), recomend_show.getAppName(), recomend_show.getSlogan(),
									recomend_show.getAppLink(), recomend_show.getAppSize(), recomend_show.getAppStar(), recomend_show.getAppDownloadNum(), recomend_show.getShareNum(), recomend_show.getComNum(), recomend_show.getFavNum(),
									recomend_show.getAppPackageName(), recomend_show.getAppVersion(), recomend_show.getAppCode(), recomend_show.getScore(), menuId, clickType, recomend_show.getAdClickType(), recomend_show.getSetupStatus(),
									recomend_show.getRecomIcon(), recomend_show.getRecomTime(), recomend_show.getRecomImageNum(),
									recomend_show.getPRecomId(),recomend_show.getKeyId(),recomend_show.getInId(), TimeUtil.now(),GlobalState.version,recomend_show.getHotImgSort(),
									recomend_show.getHotText()});
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 替换应用项
	 */
	public void replaceItemsByMenu(ListConfig detail_config, String menu_id) {
		// Replaces every cached item of a menu in one transaction. The three getters run before
		// the try, so a null detail_config throws straight to the caller instead of being printed.
		SQLiteDatabase db = null;

		List<AppDetailInfo> new_download_shows = detail_config.getDownloadItems();
		List<AppDetailInfo> new_ad_shows = detail_config.getHotItems();
		List<AppDetailInfo> new_recomend_shows = detail_config.getNewItems();

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			// Clearing every itemtype of the menu first means the three groups below fully define
			// it; an empty or null group leaves that section empty.
			db.execSQL("delete from calvario_cache_item where menuid=?",new Object[] { menu_id });

			if (new_download_shows != null && new_download_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_download_shows) {
					// Download items are stored as recom_banner, the value loadMenuItems and
					// loadMenuTree read back into download items, together with the recom icon,
					// time and image count.
					db.execSQL("insert into calvario_cache_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,recomicon,recomtime,recomimagenum,p_recomid,keyid,inid,createtime,appid,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(),
									recomend_show.getAdId(),
									recomend_show.getAdModTime(),
									recomend_show.getAppIcon(),
									recomend_show.getAppName(),
									recomend_show.getSlogan(),
									recomend_show.getAppLink(),
									recomend_show.getAppSize(),
									recomend_show.getAppStar(),
									recomend_show.getAppDownloadNum(),
									recomend_show.getShareNum(),
									recomend_show.getComNum(),
									recomend_show.getFavNum(),
									recomend_show.getAppPackageName(),
									recomend_show.getAppVersion(),
									recomend_show.getAppCode(),
									recomend_show.getScore(),
									menu_id,
									"recom_banner",
									recomend_show.getAdClickType(),
									recomend_show.getSetupStatus(),
									recomend_show.getRecomIcon(),
									recomend_show.getRecomTime(),
									recomend_show.getRecomImageNum(),
									recomend_show.getPRecomId(),
									recomend_show.getKeyId(),
									recomend_show.getInId(),
									TimeUtil.now(),GlobalState.version,recomend_show.getHotImgSort(),
									recomend_show.getHotText()});
				}
			}

			if (new_ad_shows != null && new_ad_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_ad_shows) {
					// Hot items become recom_app rows; recomicon, recomtime, recomimagenum,
					// p_recomid, keyid and inid are not written for them.
					db.execSQL("insert into calvario_cache_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime,appid,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(),
									recomend_show.getAdId(),
									recomend_show.getAdModTime(),
									recomend_show.getAppIcon(),
									recomend_show.getAppName(),
									recomend_show.getSlogan(),
									recomend_show.getAppLink(),
									recomend_show.getAppSize(),
									recomend_show.getAppStar(),
									recomend_show.getAppDownloadNum(),
									recomend_show.getShareNum(),
									recomend_show.getComNum(),
									recomend_show.getFavNum(),
									recomend_show.getAppPackageName(),
									recomend_show.getAppVersion(),
									recomend_show.getAppCode(),
									recomend_show.getScore(),
									menu_id,
									"recom_app",
									recomend_show.getAdClickType(),
									recomend_show.getSetupStatus(),
									TimeUtil.now(),GlobalState.version,recomend_show.getHotImgSort(),
									recomend_show.getHotText()});
				}
			}

			if (new_recomend_shows != null && new_recomend_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_recomend_shows) {
					// New items become list rows; inid is written but the recom fields, p_recomid
					// and keyid are not.
					db.execSQL("insert into calvario_cache_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,inid,createtime,appid,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(),
									recomend_show.getAdId(),
									recomend_show.getAdModTime(),
									recomend_show.getAppIcon(),
									recomend_show.getAppName(),
									recomend_show.getSlogan(),
									recomend_show.getAppLink(),
									recomend_show.getAppSize(),
									recomend_show.getAppStar(),
									recomend_show.getAppDownloadNum(),
									recomend_show.getShareNum(),
									recomend_show.getComNum(),
									recomend_show.getFavNum(),
									recomend_show.getAppPackageName(),
									recomend_show.getAppVersion(),
									recomend_show.getAppCode(),
									recomend_show.getScore(),
									menu_id,
									"list",
									recomend_show.getAdClickType(),
									recomend_show.getSetupStatus(),
									recomend_show.getInId(),
									TimeUtil.now(),GlobalState.version,recomend_show.getHotImgSort(),
									recomend_show.getHotText()});
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	
	
	/*
	 * 替换菜单项
	 */
	public void replaceMenus(List<AppDetailInfo> menu_items, String inId){
		// Replaces every menu of one inId, the key loadMenuTree reads by. The inId argument is
		// written to every row, whatever inid the items hold. A null or empty list leaves the inId
		// with no menus.
		SQLiteDatabase db=null;
		
		try{
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
			// The delete shares the transaction with the inserts, so a failing insert brings the
			// old menus back.
			db.execSQL("delete from calvario_cache_menu where inid=? ", new Object[]{inId});
			
			if(menu_items!=null&&menu_items.size()>0){
				for(AppDetailInfo menu_item: menu_items){				
					db.execSQL("insert into calvario_cache_menu(reqid,menuid,menuicon,menuicondown,menuname,menuurl,menutype,menuorderno,menuparentid,inid,createtime) values(?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{menu_item.getReqId(),menu_item.getMenuId(),menu_item.getMenuIcon(),menu_item.getMenuIconDown(),menu_item.getMenuName(),menu_item.getMenuUrl(),menu_item.getMenuType(),menu_item.getMenuOrderNo(),menu_item.getMenuParentId(),inId,TimeUtil.now()});
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}		
	}
	

	/*
	 * 保存评论
	 */
	public void saveRecomment(AppDetailInfo app) {
		// Queues a user comment in calvario_cache_recomment, which loadPendingLogs returns as
		// topic items and clearLogs empties. A null app throws inside the try and nothing is
		// stored.
		SQLiteDatabase db=null;
		try{	    	   			
			db=dbHelper.getWritableDatabase();
			db.beginTransaction();
						
			db.execSQL("insert into calvario_cache_recomment(adid,star,content,createtime) values(?,?,?,?)", new Object[]{app.getAdId(),app.getAppStar(),app.getContent(), TimeUtil.now()});
			db.setTransactionSuccessful();			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.endTransaction();
				db.close();
			}
		}		
	}
	
	
	/*
	 * 替换广告
	 */
	public void replaceUxBanners(ListConfig detail_config, String inId) {
		// Replaces the whole banner table, not just rows of this inId, with detail_config's new
		// items. inId goes into the menuid column and each item's own inId into inid. A null
		// detail_config throws before the try and reaches the caller.
		SQLiteDatabase db = null;

		List<AppDetailInfo> new_banner_shows = detail_config.getNewItems();

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			// The delete shares the transaction with the inserts, so a failing insert keeps the
			// previous banners.
			db.execSQL("delete from calvario_cache_uxbanner_item ", new Object[] {});

			if (new_banner_shows != null && new_banner_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_banner_shows) {
					// itemtype is written as list for every row; loadUxBanners does not read it
					// back.
					db.execSQL("insert into calvario_cache_uxbanner_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,p_recomid,keyid,inid,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(),
									recomend_show.getAdId(),
									recomend_show.getAdModTime(),
									recomend_show.getAppIcon(),
									recomend_show.getAppName(),
									recomend_show.getSlogan(),
									recomend_show.getAppLink(),
									recomend_show.getAppSize(),
									recomend_show.getAppStar(),
									recomend_show.getAppDownloadNum(),
									recomend_show.getShareNum(),
									recomend_show.getComNum(),
									recomend_show.getFavNum(),
									recomend_show.getAppPackageName(),
									recomend_show.getAppVersion(),
									recomend_show.getAppCode(),
									recomend_show.getScore(),
									inId,
									"list",
									recomend_show.getAdClickType(),
									recomend_show.getSetupStatus(),
									recomend_show.getPRecomId(),
									recomend_show.getKeyId(),
									recomend_show.getInId(),
									TimeUtil.now()});
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/*
	 * 替换当日推荐
	 */
	public void replaceTodayRecommend(ListConfig detail_config, String menu_id) {
		// Replaces the whole today-recommend table with detail_config's new items, storing menu_id
		// in menuid; like replaceUxBanners it clears every row, not only those of this menu.
		SQLiteDatabase db = null;

		List<AppDetailInfo> new_download_shows = detail_config.getNewItems();

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			db.execSQL("delete from calvario_cache_today_recommend_item ", new Object[] {});

			if (new_download_shows != null && new_download_shows.size() > 0) {
				for (AppDetailInfo recomend_show : new_download_shows) {
					// The column is spelled bigpictrue here and in loadTodayRecommend, so both
					// strings must change together with the table.
					db.execSQL("insert into calvario_cache_today_recommend_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,bigpictrue,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,p_recomid,keyid,inid,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { recomend_show.getReqId(),
									recomend_show.getAdId(),
									recomend_show.getAdModTime(),
									recomend_show.getAppIcon(),
									recomend_show.getAppName(),
									recomend_show.getSlogan(),
									recomend_show.getAppLink(),
									recomend_show.getAppSize(),
									recomend_show.getBigPicture(),
									recomend_show.getAppStar(),
									recomend_show.getAppDownloadNum(),
									recomend_show.getShareNum(),
									recomend_show.getComNum(),
									recomend_show.getFavNum(),
									recomend_show.getAppPackageName(),
									recomend_show.getAppVersion(),
									recomend_show.getAppCode(),
									recomend_show.getScore(),
									menu_id,
									"list",
									recomend_show.getAdClickType(),
									recomend_show.getSetupStatus(),
									recomend_show.getPRecomId(),
									recomend_show.getKeyId(),
									recomend_show.getInId(),
									TimeUtil.now()});
				}
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	
	/*
	 * 加载广告项目
	 */
	public ListConfig loadUxBanners(){
		// Returns every stored banner row as the new items of a fresh ListConfig, in whatever
		// order SQLite returns them. If the query fails, no new items are set.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		ListConfig list_config = new ListConfig();
		
		try {
			db = dbHelper.getReadableDatabase();
			// score sits at index 13, ahead of apppackagename, unlike the insert order in
			// replaceUxBanners; the indexes below follow this select list, not the insert.
			cursor = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,score,apppackagename,appversion,appcode,menuid,adclicktype,setupstatus, p_recomid,keyid,inid from calvario_cache_uxbanner_item", new String[] {});

			List<AppDetailInfo> banner_items = new ArrayList<AppDetailInfo>();
			while (cursor.moveToNext()) {
				AppDetailInfo info = new AppDetailInfo();
				info.setReqId(cursor.getString(0));
				info.setAdId(cursor.getString(1));
				info.setAdModTime(cursor.getString(2));
				info.setAppIcon(cursor.getString(3));
				info.setAppName(cursor.getString(4));
				info.setSlogan(cursor.getString(5));
				info.setAppLink(cursor.getString(6));
				info.setAppSize(cursor.getString(7));
				info.setAppStar(cursor.getString(8));
				info.setAppDownloadNum(cursor.getString(9));
				info.setShareNum(cursor.getString(10));
				info.setComNum(cursor.getString(11));
				info.setFavNum(cursor.getString(12));
				info.setScore(cursor.getString(13));
				info.setAppPackageName(cursor.getString(14));
				info.setAppVersion(cursor.getString(15));
				info.setAppCode(cursor.getLong(16));
				info.setMenuId(cursor.getString(17));
				info.setAdClickType(cursor.getString(18));
				info.setSetupStatus(cursor.getInt(19));

				info.setPRecomId(cursor.getString(20));
				info.setKeyId(cursor.getString(21));
				info.setInId(cursor.getString(22));
				
				banner_items.add(info);
			}
			list_config.setNewItems(banner_items);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list_config;
	}
	

	/*
	 * 加载当日推荐
	 */
	public ListConfig loadTodayRecommend() {
		// Reads every today-recommend row into the new items. bigpictrue at index 8 shifts every
		// later index by one compared with loadUxBanners, so the getters must follow this select
		// list.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		ListConfig list_config = new ListConfig();

		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,bigpictrue,appstar,appdownloadnum,sharenum,comnum,favnum,score,apppackagename,appversion,appcode,menuid,adclicktype,setupstatus, p_recomid,keyid,inid from calvario_cache_today_recommend_item", new String[] {});

			List<AppDetailInfo> new_items = new ArrayList<AppDetailInfo>();
			while (cursor.moveToNext()) {
				AppDetailInfo info = new AppDetailInfo();
				info.setReqId(cursor.getString(0));
				info.setAdId(cursor.getString(1));
				info.setAdModTime(cursor.getString(2));
				info.setAppIcon(cursor.getString(3));
				info.setAppName(cursor.getString(4));
				info.setSlogan(cursor.getString(5));
				info.setAppLink(cursor.getString(6));
				info.setAppSize(cursor.getString(7));
				info.setBigPicture(cursor.getString(8));
				info.setAppStar(cursor.getString(9));
				info.setAppDownloadNum(cursor.getString(10));
				info.setShareNum(cursor.getString(11));
				info.setComNum(cursor.getString(12));
				info.setFavNum(cursor.getString(13));
				info.setScore(cursor.getString(14));
				info.setAppPackageName(cursor.getString(15));
				info.setAppVersion(cursor.getString(16));
				info.setAppCode(cursor.getLong(17));
				info.setMenuId(cursor.getString(18));
				info.setAdClickType(cursor.getString(19));
				info.setSetupStatus(cursor.getInt(20));

				info.setPRecomId(cursor.getString(21));
				info.setKeyId(cursor.getString(22));
				info.setInId(cursor.getString(23));

				new_items.add(info);
			}
			list_config.setNewItems(new_items);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list_config;
	}


	/*
	 * 删除推送消息
	 */
	public void deletePush(String adid) {
		// Removes every push row for adid in one statement; an adid with no rows changes nothing.
		SQLiteDatabase db=null;
		try{	    	   
			db=dbHelper.getWritableDatabase();
			db.execSQL("delete from calvario_cache_push where adid=? ", new Object[]{adid});
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	
	/*
	 * 删除收藏记录
	 */
	public void deleteStore(String adid) {
		// Deletes all store rows with this adid; an adid that is not present changes nothing and
		// raises no error.
		SQLiteDatabase db=null;
		try{	    	   
			db=dbHelper.getWritableDatabase();
			db.execSQL("delete from calvario_cache_store where adid=?", new Object[]{adid});
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	

	/*
	 * 加载详情项目
	 */
	public ListConfig loadItemDetail(AppDetailInfo mode) {
		// Loads one app's detail page in the layout replaceItemDetail writes: the main row has
		// parentid 0 and itemtype 0, recom and concern rows have parentid equal to the app's adid,
		// and comments are keyed by adid. A null mode returns an empty ListConfig without opening
		// the database.
		SQLiteDatabase db = null;
		Cursor cursor_detail = null;
		Cursor cursor_detail_hot = null;
		Cursor cursor_detail_relation = null;
		Cursor cursor_comments = null;

		ListConfig list_config = new ListConfig();
		AppDetailInfo detail_info = null;
		List<AppDetailInfo> hot_items = null;
		List<AppDetailInfo> new_items = null;
		List<AppDetailInfo> top_items = null;
		try {
			if (mode != null) {
				db = dbHelper.getReadableDatabase();
				cursor_detail = db.rawQuery(
								"select content,imageurl,appdevelop,appshare,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,score,apppackagename,appversion,appcode,menuid,adclicktype,setupstatus,hotimgsort,hottext from calvario_cache_detail where parentid=? and adid=? and itemtype=? ",
								new String[] { "0",mode.getAdId(), "0" });

				// App info is set only when the main row exists; without it the hot, concern and
				// comment lists are still filled.
				if (cursor_detail.moveToNext()) {
					detail_info = new AppDetailInfo();

					detail_info.setContent(cursor_detail.getString(0));
					detail_info.setImageUrl(cursor_detail.getString(1));
					detail_info.setAppDevelop(cursor_detail.getString(2));
					detail_info.setAppShare(cursor_detail.getString(3));
					detail_info.setReqId(cursor_detail.getString(4));
					detail_info.setAdId(cursor_detail.getString(5));
					detail_info.setAdModTime(cursor_detail.getString(6));
					detail_info.setAppIcon(cursor_detail.getString(7));
					detail_info.setAppName(cursor_detail.getString(8));
					detail_info.setSlogan(cursor_detail.getString(9));
					detail_info.setAppLink(cursor_detail.getString(10));
					detail_info.setAppSize(cursor_detail.getString(11));
					detail_info.setAppStar(cursor_detail.getString(12));
					detail_info.setAppDownloadNum(cursor_detail.getString(13));
					detail_info.setShareNum(cursor_detail.getString(14));
					detail_info.setComNum(cursor_detail.getString(15));
					detail_info.setFavNum(cursor_detail.getString(16));
					detail_info.setScore(cursor_detail.getString(17));
					detail_info.setAppPackageName(cursor_detail.getString(18));
					detail_info.setAppVersion(cursor_detail.getString(19));
					detail_info.setAppCode(cursor_detail.getLong(20));
					detail_info.setMenuId(cursor_detail.getString(21));
					detail_info.setAdClickType(cursor_detail.getString(22));
					detail_info.setSetupStatus(cursor_detail.getInt(23));
					detail_info.setHotImgSort(cursor_detail.getString(24));
					detail_info.setHotText(cursor_detail.getString(25));

					// The menu id read from the row is replaced by mode's, so the returned info
					// carries the caller's menu id, not the stored one.
					detail_info.setMenuId(mode.getMenuId());

					list_config.setAppInfo(detail_info);
				}

				cursor_detail_hot = db.rawQuery(
								"select content,imageurl,appdevelop,appshare,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,score,apppackagename,appversion,appcode,menuid,adclicktype,setupstatus,hotimgsort,hottext from calvario_cache_detail where parentid=? and itemtype=? ",
								new String[] { mode.getAdId(),"recom" });

				hot_items = new ArrayList<AppDetailInfo>();
				while (cursor_detail_hot.moveToNext()) {
					detail_info = new AppDetailInfo();

					detail_info.setContent(cursor_detail_hot.getString(0));
					detail_info.setImageUrl(cursor_detail_hot.getString(1));
					detail_info.setAppDevelop(cursor_detail_hot.getString(2));
					detail_info.setAppShare(cursor_detail_hot.getString(3));
					detail_info.setReqId(cursor_detail_hot.getString(4));
					detail_info.setAdId(cursor_detail_hot.getString(5));
					detail_info.setAdModTime(cursor_detail_hot.getString(6));
					detail_info.setAppIcon(cursor_detail_hot.getString(7));
					detail_info.setAppName(cursor_detail_hot.getString(8));
					detail_info.setSlogan(cursor_detail_hot.getString(9));
					detail_info.setAppLink(cursor_detail_hot.getString(10));
					detail_info.setAppSize(cursor_detail_hot.getString(11));
					detail_info.setAppStar(cursor_detail_hot.getString(12));
					detail_info.setAppDownloadNum(cursor_detail_hot.getString(13));
					detail_info.setShareNum(cursor_detail_hot.getString(14));
					detail_info.setComNum(cursor_detail_hot.getString(15));
					detail_info.setFavNum(cursor_detail_hot.getString(16));
					detail_info.setScore(cursor_detail_hot.getString(17));
					detail_info.setAppPackageName(cursor_detail_hot.getString(18));
					detail_info.setAppVersion(cursor_detail_hot.getString(19));
					detail_info.setAppCode(cursor_detail_hot.getLong(20));
					detail_info.setMenuId(cursor_detail_hot.getString(21));
					detail_info.setAdClickType(cursor_detail_hot.getString(22));
					detail_info.setSetupStatus(cursor_detail_hot.getInt(23));
					detail_info.setHotImgSort(cursor_detail_hot.getString(24));
					detail_info.setHotText(cursor_detail_hot.getString(25));
					
					hot_items.add(detail_info);
				}
				list_config.setHotItems(hot_items);

				
				cursor_detail_relation = db.rawQuery(
						"select content,imageurl,appdevelop,appshare,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,score,apppackagename,appversion,appcode,menuid,adclicktype,setupstatus,hotimgsort,hottext from calvario_cache_detail where parentid=? and itemtype=? ",
						new String[] { mode.getAdId(),"concern" });
				
				new_items = new ArrayList<AppDetailInfo>();
				while (cursor_detail_relation.moveToNext()) {
					detail_info = new AppDetailInfo();
					
					detail_info.setContent(cursor_detail_relation.getString(0));
					detail_info.setImageUrl(cursor_detail_relation.getString(1));
					detail_info.setAppDevelop(cursor_detail_relation.getString(2));
					detail_info.setAppShare(cursor_detail_relation.getString(3));
					detail_info.setReqId(cursor_detail_relation.getString(4));
					detail_info.setAdId(cursor_detail_relation.getString(5));
					detail_info.setAdModTime(cursor_detail_relation.getString(6));
					detail_info.setAppIcon(cursor_detail_relation.getString(7));
					detail_info.setAppName(cursor_detail_relation.getString(8));
					detail_info.setSlogan(cursor_detail_relation.getString(9));
					detail_info.setAppLink(cursor_detail_relation.getString(10));
					detail_info.setAppSize(cursor_detail_relation.getString(11));
					detail_info.setAppStar(cursor_detail_relation.getString(12));
					detail_info.setAppDownloadNum(cursor_detail_relation.getString(13));
					detail_info.setShareNum(cursor_detail_relation.getString(14));
					detail_info.setComNum(cursor_detail_relation.getString(15));
					detail_info.setFavNum(cursor_detail_relation.getString(16));
					detail_info.setScore(cursor_detail_relation.getString(17));
					detail_info.setAppPackageName(cursor_detail_relation.getString(18));
					detail_info.setAppVersion(cursor_detail_relation.getString(19));
					detail_info.setAppCode(cursor_detail_relation.getLong(20));
					detail_info.setMenuId(cursor_detail_relation.getString(21));
					detail_info.setAdClickType(cursor_detail_relation.getString(22));
					detail_info.setSetupStatus(cursor_detail_relation.getInt(23));
					detail_info.setHotImgSort(cursor_detail_relation.getString(24));
					detail_info.setHotText(cursor_detail_relation.getString(25));
					
					new_items.add(detail_info);
				}
				list_config.setConcernItems(new_items);				
				
				// 获取评论详情

				cursor_comments = db.rawQuery(
								"select name,time,star,content,averstar,datasize,adid from calvario_cache_comment where adid=? order by time desc",
								new String[] { mode.getAdId() });

				top_items = new ArrayList<AppDetailInfo>();
				AppDetailInfo top_item;
				// Comments come newest first; the loop reads them all but keeps only the first
				// five, so 8 stored comments give 5 topic items.
				int commentcount = 0;
				while (cursor_comments.moveToNext()) {
					top_item = new AppDetailInfo();
					top_item.setCommentName(cursor_comments.getString(0));
					top_item.setCommentTime(cursor_comments.getString(1));
					top_item.setCommentStar(cursor_comments.getString(2));
					// Comment text is stored as the parser decoded it and is read back as stored.
					top_item.setCommentContent(cursor_comments.getString(3));
					top_item.setCommentAverStar(cursor_comments.getString(4));
					top_item.setCommentDataSize(cursor_comments.getString(5));
					top_item.setAdId(cursor_comments.getString(6));

					if (commentcount < 5) {
						top_items.add(top_item);
					}
					commentcount++;
				}
				list_config.setTopicItems(top_items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor_detail != null) {
				cursor_detail.close();
			}
			if (cursor_detail_hot != null) {
				cursor_detail_hot.close();
			}
			if (cursor_detail_relation != null) {
				cursor_detail_relation.close();
			}
			if (cursor_comments != null) {
				cursor_comments.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list_config;
	}

	
	/**
	 * Replaces one app's cached detail in a single transaction: deletes its main row, every row
	 * whose parentid is this adid and its comments, then writes the main row, the recom and
	 * concern rows and the comments. loadItemDetail reads these same parentid and itemtype values
	 * back.
	 */
	public void replaceItemDetail(String adid, ListConfig detail_config) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			// Main rows have parentid 0, so this delete leaves child rows of every app alone.
			db.execSQL("delete from calvario_cache_detail where adid=? and parentid=? ", new Object[] { adid,"0" });
			// Child rows are keyed by parentid equal to adid; their own adid column holds the
			// related app's id.
			db.execSQL("delete from calvario_cache_detail where parentid=? ", new Object[] { adid });
			db.execSQL("delete from calvario_cache_comment where adid=? ", new Object[] { adid });

			List<AppDetailInfo> recomend_shows;

			// 保存当前应用详情

			AppDetailInfo detailInfo_album = detail_config.getAppInfo();
			recomend_shows = detail_config.getHotItems();
			// A null getAppInfo throws on the first getter, which rolls the transaction back and
			// undoes the three deletes. The main row takes the adid argument, not the info's own
			// adid.
			db.execSQL("insert into calvario_cache_detail(content,imageurl,appdevelop,appshare,parentid,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {
							detailInfo_album.getContent(),
							detailInfo_album.getImageUrl(),
							detailInfo_album.getAppDevelop(),
							detailInfo_album.getAppShare(),
							"0", 
							detailInfo_album.getReqId(),
							adid,
							detailInfo_album.getAdModTime(),
							detailInfo_album.getAppIcon(),
							detailInfo_album.getAppName(),
							detailInfo_album.getSlogan(),
							detailInfo_album.getAppLink(),
							detailInfo_album.getAppSize(),
							detailInfo_album.getAppStar(),
							detailInfo_album.getAppDownloadNum(),
							detailInfo_album.getShareNum(),
							detailInfo_album.getComNum(),
							detailInfo_album.getFavNum(),
							detailInfo_album.getAppPackageName(),
							detailInfo_album.getAppVersion(),
							detailInfo_album.getAppCode(),
							detailInfo_album.getScore(),
							detailInfo_album.getMenuId(),"0",
							detailInfo_album.getAdClickType(),
							detailInfo_album.getSetupStatus(),
							TimeUtil.now(),
							detailInfo_album.getHotImgSort(),
							detailInfo_album.getHotText()});

			if (recomend_shows != null && recomend_shows.size() > 0) {
				for (AppDetailInfo detailInfo : recomend_shows) {
					// Each hot item is stored with parentid adid and itemtype recom, the pair
					// loadItemDetail queries for hot items.
					db.execSQL("insert into calvario_cache_detail(content,imageurl,appdevelop,appshare,parentid,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] {
									detailInfo.getContent(),
									detailInfo.getImageUrl(),
									detailInfo.getAppDevelop(),
									detailInfo.getAppShare(),
									adid, 
									detailInfo.getReqId(),
									detailInfo.getAdId(),
									detailInfo.getAdModTime(),
									detailInfo.getAppIcon(),
									detailInfo.getAppName(),
									detailInfo.getSlogan(),
									detailInfo.getAppLink(),
									detailInfo.getAppSize(),
									detailInfo.getAppStar(),
									detailInfo.getAppDownloadNum(),
									detailInfo.getShareNum(),
									detailInfo.getComNum(),
									detailInfo.getFavNum(),
									detailInfo.getAppPackageName(),
									detailInfo.getAppVersion(),
									detailInfo.getAppCode(),
									detailInfo.getScore(),
									detailInfo.getMenuId(),"recom",
									detailInfo.getAdClickType(),
									detailInfo.getSetupStatus(),
									TimeUtil.now(),
									detailInfo.getHotImgSort(),
									detailInfo.getHotText()});
				}
			}

			recomend_shows = detail_config.getConcernItems();

			if (recomend_shows != null && recomend_shows.size() > 0) {
				for (AppDetailInfo detailInfo_appsetroy : recomend_shows) {
					// Concern items get parentid adid and itemtype concern, the pair
					// loadItemDetail queries for concern items.
					db.execSQL("insert into calvario_cache_detail(content,imageurl,appdevelop,appshare,parentid,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,createtime,hotimgsort,hottext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] {
									detailInfo_appsetroy.getContent(),
									detailInfo_appsetroy.getImageUrl(),
									detailInfo_appsetroy.getAppDevelop(),
									detailInfo_appsetroy.getAppShare(),
									adid,
									detailInfo_appsetroy.getReqId(),
									detailInfo_appsetroy.getAdId(),
									detailInfo_appsetroy.getAdModTime(),
									detailInfo_appsetroy.getAppIcon(),
									detailInfo_appsetroy.getAppName(),
									detailInfo_appsetroy.getSlogan(),
									detailInfo_appsetroy.getAppLink(),
									detailInfo_appsetroy.getAppSize(),
									detailInfo_appsetroy.getAppStar(),
									detailInfo_appsetroy.getAppDownloadNum(),
									detailInfo_appsetroy.getShareNum(),
									detailInfo_appsetroy.getComNum(),
									detailInfo_appsetroy.getFavNum(),
									detailInfo_appsetroy.getAppPackageName(),
									detailInfo_appsetroy.getAppVersion(),
									detailInfo_appsetroy.getAppCode(),
									detailInfo_appsetroy.getScore(),
									detailInfo_appsetroy.getMenuId(),"concern",
									detailInfo_appsetroy.getAdClickType(),
									detailInfo_appsetroy.getSetupStatus(),
									TimeUtil.now(),
									detailInfo_appsetroy.getHotImgSort(),
									detailInfo_appsetroy.getHotText()});
				}
			}

			recomend_shows = detail_config.getTopicItems();

			if (recomend_shows != null && recomend_shows.size() > 0) {
				for (AppDetailInfo commentInfo : recomend_shows) {
					// Comments are stored as given and read back as stored.
					db.execSQL("insert into calvario_cache_comment(adid,averstar,datasize,name,time,star,content,createtime) values(?,?,?,?,?,?,?,?)", 
					new Object[] { adid, commentInfo.getCommentAverStar(),commentInfo.getCommentDataSize(),
							commentInfo.getCommentName(),commentInfo.getCommentTime(), commentInfo.getCommentStar(),
							commentInfo.getCommentContent(),
							TimeUtil.now() });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// endTransaction runs only while the database is open; close is called either way.
				if (db.isOpen()) {
					db.endTransaction();
				}
				db.close();
			}
		}
	}
	
	/*
	 * 删除过期数据
	 */
	public void deleteExpired(String deadline){
		// Deletes menu, item, detail, comment and dfkeys rows whose createtime is before deadline.
		// Rows are compared by stored value, so deadline must be in the same form TimeUtil.now()
		// writes. Downloads, requests, banners, today-recommend rows, push messages and logs are
		// kept. Without a transaction, a failure leaves earlier tables already pruned.
		SQLiteDatabase db=null;
		try{	    	   
			db=dbHelper.getWritableDatabase();
			
			db.execSQL("delete from calvario_cache_menu where createtime < ?", new Object[]{deadline});
			db.execSQL("delete from calvario_cache_item where createtime < ?", new Object[]{deadline});
			db.execSQL("delete from calvario_cache_detail where createtime < ?", new Object[]{deadline});
			db.execSQL("delete from calvario_cache_comment where createtime < ?", new Object[]{deadline});
			db.execSQL("delete from calvario_cache_dfkeys where createtime < ?", new Object[]{deadline});
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}

	
	/*
	 * 保存分享日志
	 */
	public void saveShareLogs(List<AppBaseInfo> push_messs) {
		// Queues share log entries in one transaction; if one insert throws, none of the batch is
		// kept. Rows stay until clearLogs empties the table.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			if (push_messs != null && push_messs.size() > 0) {
				for (AppBaseInfo recomendShareShow : push_messs) {
					db.execSQL("insert into calvario_send_share_log(reqid,adid,menuid,shareid,sharetype,p_recomid,keyid,inid,createtime) values(?,?,?,?,?,?,?,?,?)", 
					new Object[] {
							recomendShareShow.getReqId(),
							recomendShareShow.getAdId(),
							recomendShareShow.getMenuId(),
							recomendShareShow.getShareId(),
							recomendShareShow.getShareType(),
							recomendShareShow.getPRecomId(),
							recomendShareShow.getKeyId(),
							recomendShareShow.getInId(),
							TimeUtil.now() });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 保存点击日志
	 */
	public void saveClickLogs(List<AppBaseInfo> push_messs) {
		// Queues click log entries the same way; loadPendingLogs later splits them on clicktype,
		// and a failing insert drops the whole batch.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			if (push_messs != null && push_messs.size() > 0) {
				for (AppBaseInfo recomendClickShow : push_messs) {
					db.execSQL("insert into calvario_send_click_log(reqid,adid,menuid,clicktype,clickstatus,sendtag,p_recomid,keyid,inid,createtime) values(?,?,?,?,?,?,?,?,?,?)", 
					new Object[] {
							recomendClickShow.getReqId(),
							recomendClickShow.getAdId(),
							recomendClickShow.getMenuId(),
							recomendClickShow.getClickType(),
							recomendClickShow.getClickStatus(),
							recomendClickShow.getSendTag(),
							recomendClickShow.getPRecomId(),
							recomendClickShow.getKeyId(),
							recomendClickShow.getInId(),
							TimeUtil.now() });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/*
	 * 保存推荐位日志
	 */
	public void saveShowLogs(List<AppBaseInfo> push_messs) {
		// Queues show log entries the same way; loadPendingLogs later splits them on showtype, and
		// a failing insert drops the whole batch.
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			if (push_messs != null && push_messs.size() > 0) {
				for (AppBaseInfo recomendShow : push_messs) {
					db.execSQL("insert into calvario_send_show_log(reqid,adid,menuid,showtype,showstatus,sendtag,p_recomid,keyid,inid,createtime) values(?,?,?,?,?,?,?,?,?,?)", 
					new Object[] {
							recomendShow.getReqId(),
							recomendShow.getAdId(),
							recomendShow.getMenuId(),
							recomendShow.getShowType(),
							recomendShow.getShowStatus(),
							recomendShow.getSendTag(),
							recomendShow.getPRecomId(),
							recomendShow.getKeyId(),
							recomendShow.getInId(),
							TimeUtil.now() });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	
	/*
	 * 加载所有挂起的消息
	 */
	public ListConfig loadPendingLogs() {
		// Gathers every pending log and queued comment into one ListConfig: click and show logs in
		// two lists each, then share logs, user-operation logs and comments. Nothing is deleted
		// here; clearLogs empties the same tables. If a query throws, lists set before it are kept
		// and later ones are never set.
		SQLiteDatabase db = null;
		Cursor cursor_clicklog = null;
		Cursor cursor_showlog = null;
		Cursor cursor_sharelog = null;
		Cursor cursor_operlog = null;
		Cursor cursor_commentlog = null;

		ListConfig list_config = new ListConfig();

		List<AppBaseInfo> clickItemsSend = new ArrayList<AppBaseInfo>();
		ArrayList<AppBaseInfo> clickItemsWait = new ArrayList<AppBaseInfo>();
		List<AppBaseInfo> clickItemsDelay = new ArrayList<AppBaseInfo>();
		List<AppBaseInfo> showItemsSend = new ArrayList<AppBaseInfo>();
		ArrayList<AppBaseInfo> showItemsWait = new ArrayList<AppBaseInfo>();
		List<AppBaseInfo> showItemsDelay = new ArrayList<AppBaseInfo>();
		List<AppBaseInfo> shareItems = new ArrayList<AppBaseInfo>();
		List<AppBaseInfo> operItems = new ArrayList<AppBaseInfo>();
		List<AppDetailInfo> commentItems = new ArrayList<AppDetailInfo>();

		try {
			db = dbHelper.getReadableDatabase();
			// 点击日志
			cursor_clicklog = db.rawQuery("select reqid,adid,menuid,clicktype,clickstatus,sendtag,p_recomid,keyid,inid from calvario_send_click_log order by createtime ASC,clickstatus ASC ", new String[] {});
			// Rows come in createtime order, with clickstatus breaking ties between rows of the
			// same time.
			while (cursor_clicklog.moveToNext()) {
				AppBaseInfo info = new AppBaseInfo();
				
				info.setReqId(cursor_clicklog.getString(0));
				info.setAdId(cursor_clicklog.getString(1));
				info.setMenuId(cursor_clicklog.getString(2));
				info.setClickType(cursor_clicklog.getString(3));					
				info.setClickStatus(cursor_clicklog.getString(4));
				info.setSendTag(cursor_clicklog.getInt(5));
				info.setPRecomId(cursor_clicklog.getString(6));
				info.setKeyId(cursor_clicklog.getString(7));
				info.setInId(cursor_clicklog.getString(8));
				
				// Click logs whose clicktype begins with "2" are kept out of the list passed to
				// setClickItems and go to the wait list; a null click type goes into the first.
				if (info.getClickType()!=null&&info.getClickType().startsWith("2")) {
					clickItemsDelay.add(info);
				} else {
					clickItemsSend.add(info);
				}
			}
			// Both click lists are set even when empty, so callers get empty lists rather than
			// unset ones once this point is reached.
			list_config.setClickItems(clickItemsSend);
			list_config.setClickWaitItems(clickItemsDelay);

			// 推荐日志
			cursor_showlog = db.rawQuery("select reqid,adid,menuid,showtype,showstatus,sendtag,p_recomid,keyid,inid from calvario_send_show_log order by createtime ASC,showstatus ASC ", new String[] {});
			// Show logs use the same ordering, with showstatus breaking ties.
			while (cursor_showlog.moveToNext()) {
				AppBaseInfo info = new AppBaseInfo();
				
				info.setReqId(cursor_showlog.getString(0));
				info.setAdId(cursor_showlog.getString(1));
				info.setMenuId(cursor_showlog.getString(2));
				info.setShowType(cursor_showlog.getString(3));					
				info.setShowStatus(cursor_showlog.getString(4));
				info.setSendTag(cursor_showlog.getInt(5));
				info.setPRecomId(cursor_showlog.getString(6));
				info.setKeyId(cursor_showlog.getString(7));
				info.setInId(cursor_showlog.getString(8));
				
				// Show logs whose showtype begins with "2" are kept out of the list passed to
				// setShowItems and go to the wait list; a null show type goes into the first.
				if (info.getShowType()!=null&&info.getShowType().startsWith("2")) {
					showItemsDelay.add(info);
				} else {
					showItemsSend.add(info);
				}
			}
			list_config.setShowItems(showItemsSend);
			list_config.setShowWaitItems(showItemsDelay);

			// 分享日志
			cursor_sharelog = db.rawQuery("select reqid,adid,menuid,shareid,sharetype,p_recomid,keyid,inid from calvario_send_share_log order by createtime ASC ", new String[] {});
			// Share logs are read oldest first and passed on without any split.
			while (cursor_sharelog.moveToNext()) {
				AppBaseInfo info = new AppBaseInfo();
				
				info.setReqId(cursor_sharelog.getString(0));
				info.setAdId(cursor_sharelog.getString(1));
				info.setMenuId(cursor_sharelog.getString(2));
				info.setShareId(cursor_sharelog.getString(3));					
				info.setShareType(cursor_sharelog.getString(4));
				info.setPRecomId(cursor_sharelog.getString(5));
				info.setKeyId(cursor_sharelog.getString(6));
				info.setInId(cursor_sharelog.getString(7));
				
				shareItems.add(info);
			}
			list_config.setShareItems(shareItems);

			// 查询用户行为
			cursor_operlog = db.rawQuery("select opertype,operapppackagename,operappname,operappversion,operappcode from calvario_send_useroper_log order by createtime ASC ", new String[] {});
			// User-operation rows are read oldest first and passed on whole as the oper items.
			while (cursor_operlog.moveToNext()) {
				AppBaseInfo info = new AppBaseInfo();
				
				info.setOperType(cursor_operlog.getString(0));
				info.setOperAppPackageName(cursor_operlog.getString(1));
				info.setOperAppName(cursor_operlog.getString(2));
				info.setOperAppVersion(cursor_operlog.getString(3));					
				info.setOperAppCode(cursor_operlog.getString(4));
				
				operItems.add(info);
			}
			list_config.setOperItems(operItems);

			// 查询评论
			cursor_commentlog = db.rawQuery("select adid,star,content from calvario_cache_recomment order by createtime desc ", new String[] {});
			// Queued comments come newest first, opposite to the logs, and fill the topic items.
			while (cursor_commentlog.moveToNext()) {
				AppDetailInfo info = new AppDetailInfo();				
				info.setAdId(cursor_commentlog.getString(0));
				info.setCommentStar(cursor_commentlog.getString(1));
				info.setCommentContent(cursor_commentlog.getString(2));
				commentItems.add(info);
			}
			list_config.setTopicItems(commentItems);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor_clicklog != null) {
				cursor_clicklog.close();
			}
			if (cursor_showlog != null) {
				cursor_showlog.close();
			}
			if (cursor_sharelog != null) {
				cursor_sharelog.close();
			}
			if (cursor_operlog != null) {
				cursor_operlog.close();
			}
			if (cursor_commentlog != null) {
				cursor_commentlog.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list_config;
	}
	
	
	/*
	 * 查询推送保存通知
	 */
	public List loadPushMessages() {
		// Reads every cached push message, oldest first, into a list of AppDetailInfo returned as
		// a raw List; an empty list covers both no messages and a failed query.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<AppDetailInfo> list = new ArrayList<AppDetailInfo>();
		
		try {
			db = dbHelper.getReadableDatabase();

			// Reads 37 columns by position: the first 17 are push settings, then the shared app
			// fields start with reqid at index 17. gaping is read as a long and the flags as ints.
			cursor = db.rawQuery(
							"select content,appdevelop,imageurl,contenturl,bigicon,biglink,appicontype,clearflag,clickflag,voiceflag,autowifidownflag,autodownflag,autodownbackground2g,autodowndetail2g,downcontrol2g,gaping,servicetime,reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,appstar,appdownloadnum,sharenum,comnum,favnum,apppackagename,appversion,appcode,score,menuid,adclicktype,setupstatus from calvario_cache_push order by createtime asc",
							new String[] {});

			while (cursor.moveToNext()) {
				AppDetailInfo info = new AppDetailInfo();
				
				info.setContent(cursor.getString(0));
				info.setAppDevelop(cursor.getString(1));
				info.setImageUrl(cursor.getString(2));
				info.setContentUrl(cursor.getString(3));
				info.setBigIcon(cursor.getString(4));
				info.setBigLink(cursor.getString(5));
				info.setAppIconType(cursor.getString(6));
				info.setClearFlag(cursor.getInt(7));
				info.setClickFlag(cursor.getInt(8));
				info.setVoiceFlag(cursor.getInt(9));
				info.setAutoWifiDownFlag(cursor.getInt(10));
				info.setAutoDownFlag(cursor.getInt(11));
				info.setAutoDownBackground2g(cursor.getInt(12));
				info.setAutoDownDetail2g(cursor.getInt(13));
				info.setDownControl2g(cursor.getInt(14));
				info.setGaping(cursor.getLong(15));
				info.setServiceTime(cursor.getString(16));				
				
				info.setReqId(cursor.getString(17));
				info.setAdId(cursor.getString(18));
				info.setAdModTime(cursor.getString(19));
				info.setAppIcon(cursor.getString(20));
				info.setAppName(cursor.getString(21));
				info.setSlogan(cursor.getString(22));
				info.setAppLink(cursor.getString(23));
				info.setAppSize(cursor.getString(24));
				info.setAppStar(cursor.getString(25));
				info.setAppDownloadNum(cursor.getString(26));
				info.setShareNum(cursor.getString(27));
				info.setComNum(cursor.getString(28));
				info.setFavNum(cursor.getString(29));				
				info.setAppPackageName(cursor.getString(30));
				info.setAppVersion(cursor.getString(31));				
				info.setAppCode(cursor.getLong(32));
				info.setScore(cursor.getString(33));								
				info.setMenuId(cursor.getString(34));
				info.setAdClickType(cursor.getString(35));
				info.setSetupStatus(cursor.getInt(36));
							
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor!=null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return list;
	}

	
}
