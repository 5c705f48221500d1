package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Delete (no reachable registry serves it): new Delete().from(X.class)
 * .where(...).execute() deletes X's matching rows.
 */
public final class Delete {
	public From from(Class<? extends Model> type) {
		return new From(type, true);
	}
}
