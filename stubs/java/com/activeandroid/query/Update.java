package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Tables;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Update (no reachable registry serves it): new Update(X.class)
 * .set("col = ?", v).where("col2 = ?", v2).execute() updates X's matching rows, with the values
 * bound as SQL parameters.
 */
public final class Update {
	private final Class<? extends Model> type;
	private String set;
	private String where;
	private final List<Object> args = new ArrayList<Object>();

	public Update(Class<? extends Model> type) {
		this.type = type;
	}

	public Update set(String set, Object... args) {
		this.set = set;
		for (Object arg : args) this.args.add(arg);
		return this;
	}

	public Update where(String where, Object... args) {
		this.where = this.where == null ? "(" + where + ")" : this.where + " AND (" + where + ")";
		for (Object arg : args) this.args.add(arg);
		return this;
	}

	public void execute() {
		String sql = "UPDATE " + Tables.name(type) + " SET " + set
				+ (where != null ? " WHERE " + where : "");
		Tables.db(type).execSQL(sql, args.toArray());
	}
}
