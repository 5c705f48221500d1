package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Select (no reachable registry serves it): new Select().from(X.class)
 * starts a query of all of X's columns.
 */
public final class Select {
	public From from(Class<? extends Model> type) {
		return new From(type, false);
	}
}
