/*
 * Opens the download.db SQLite file at schema version 1 and creates the table DownloadDao uses,
 * with an autoincrement id, the download path, the thread id and the downloaded length.
 */
package com.ralrinex.library.util.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作帮助类
 * 
 * 
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 表的名称
     */
    public static String tableName = "t_cache";

    public DownloadDatabaseHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all saved progress, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

}
