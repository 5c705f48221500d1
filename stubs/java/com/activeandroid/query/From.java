package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.Tables;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's From (no reachable registry serves it): the table part of a Select
 * or Delete. Each where call adds a clause, joined to the others with AND; its arguments are bound
 * as SQL parameters.
 */
public final class From {
	private final Class<? extends Model> type;
	private final boolean delete;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();
	private String orderBy;

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	public From where(String clause, Object... args) {
		if (where.length() > 0) where.append(" AND ");
		where.append('(').append(clause).append(')');
		for (Object arg : args) {
			this.args.add(String.valueOf(arg));
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	/** The matching rows; for a Delete, deletes them and gives an empty list. */
	public <T extends Model> List<T> execute() {
		return run(null);
	}

	/** The first matching row, or null. */
	public <T extends Model> T executeSingle() {
		List<T> rows = run("1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> run(String limit) {
		SQLiteDatabase db = Tables.db(type);
		String selection = where.length() > 0 ? where.toString() : null;
		String[] selectionArgs = args.toArray(new String[args.size()]);
		List<T> rows = new ArrayList<T>();
		if (delete) {
			db.delete(Tables.name(type), selection, selectionArgs);
			return rows;
		}
		Cursor cursor = db.query(Tables.name(type), null, selection, selectionArgs, null, null,
				orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				rows.add((T) Tables.read(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
