package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ActiveAndroid ORM (no reachable registry serves it), on the platform's SQLite.
 * initialize opens the one database; each Model class gets its table, made from its @Table and
 * @Column annotations, when it is first used (see Tables).
 */
public final class ActiveAndroid {
	private static SQLiteDatabase database;

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context) {
		if (database == null) {
			database = context.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null);
		}
	}

	public static synchronized void dispose() {
		if (database != null) {
			database.close();
			database = null;
		}
		synchronized (Tables.CACHE) {
			Tables.CACHE.clear();
		}
	}

	static synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			throw new IllegalStateException("ActiveAndroid.initialize was not called");
		}
		return database;
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	/** Commits when setTransactionSuccessful was called, else rolls back. */
	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
