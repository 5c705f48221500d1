/*
 * Stores per-thread download progress in the SQLite table of DownloadDatabaseHelper, one row per
 * download path and thread id holding the bytes that thread has fetched. FileDownloader deletes
 * and reinserts a path's rows before starting, updates single rows as threads progress, reads them
 * back to resume, and deletes them once the file is complete. Each method opens the database from
 * the helper and closes it before returning, so no handle is kept between calls.
 */
package com.ralrinex.library.util.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * -
 * -业务类
 * -
 */
public final class DownloadDao {
    private DownloadDatabaseHelper helper;

    /**
     * -
     * -初始化数据访问类
     * -
     * -
     * @param context
     * -
     */
    public DownloadDao(final Context context) {
        this.helper = new DownloadDatabaseHelper(context);
    }

    /**
     * -
     * -获得下载的的信息
     * -
     * -
     * @param path
     *            下载文件的路径
     * -
     * @return 下载的的信息的哈希表，key为ThreadId，value为该线程已下载的长度
     * -
     */
    public final Map<Integer, Integer> queryThreadLengths(final String path) {
        final SQLiteDatabase db = this.helper.getReadableDatabase();
        // Values are bound as arguments and only the table name is concatenated. If a path has two
        // rows with the same thread id, the one read later replaces the earlier one in the map.
        final Cursor cursor = db.rawQuery("select threadid, downlength from " + DownloadDatabaseHelper.tableName + " where downpath=?", new String[] { path });
        final Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            data.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * -
     * -更新记录中的下载长度
     * -
     * -
     * @param path
     *            下载文件的路径
     * -
     * @param threadId
     *            该线程的id
     * -
     * @param downLength
     *            该线程已下载的长度
     * -
     */
    public final void updateThreadLength(final String path, final int threadId, final int downLength) {
        final SQLiteDatabase db = this.helper.getWritableDatabase();
        // Changes nothing if no row exists for that path and thread id, which is why
        // insertThreadLengths has to run first.
        db.execSQL("update " + DownloadDatabaseHelper.tableName + " set downlength=? where downpath=? and threadid=?", new Object[] { downLength, path, threadId });
        db.close();
    }

    /**
     * -
     * -保存下载的长度到数据库中
     * -
     * -
     * @param path
     *            下载文件的路径
     * -
     * @param threadlength
     *            所有线程的信息
     * -
     */
    public final void insertThreadLengths(final String path, final Map<Integer, Integer> threadlength) {
        final SQLiteDatabase db = this.helper.getWritableDatabase();
        // All inserts run in one transaction, so either every thread row is written or, if one
        // insert throws, none is; an empty map writes nothing.
        db.beginTransaction();
        try {
            for (final Map.Entry<Integer, Integer> entry : threadlength.entrySet()) {
                db.execSQL("insert into " + DownloadDatabaseHelper.tableName + "(downpath, threadid, downlength) values(?,?,?)", new Object[] { path, entry.getKey(), entry.getValue() });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * -
     * -删除指定文件下载的记录
     * -
     * -
     * @param path
     *            下载文件的路径
     * -
     */
    public final void deleteThreads(final String path) {
        final SQLiteDatabase db = this.helper.getWritableDatabase();
        db.execSQL("delete from " + DownloadDatabaseHelper.tableName + " where downpath=?", new Object[] { path });
        db.close();
    }
}
