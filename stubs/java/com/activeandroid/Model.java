package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Stand-in for ActiveAndroid's Model (no reachable registry serves it): an object stored as one
 * row of its class's table, under the row id. The id is transient, so Gson and Java serialization
 * see only the subclass's own fields.
 */
public abstract class Model {
	transient Long mId;

	public Model() {
	}

	public final Long getId() {
		return mId;
	}

	/** Inserts the row the first time, updates it after; a broken constraint throws. */
	public Long save() {
		try {
			String table = Tables.name(getClass());
			if (mId == null) {
				mId = Tables.db(getClass()).insertOrThrow(table, null, Tables.values(this));
				Tables.cache(this);
			} else {
				Tables.db(getClass()).update(table, Tables.values(this), "Id = ?",
						new String[] { String.valueOf(mId) });
			}
			return mId;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Deletes the row; a later save of this object updates no row, so it does not bring it back. */
	public void delete() {
		if (mId != null) {
			Tables.db(getClass()).delete(Tables.name(getClass()), "Id = ?",
					new String[] { String.valueOf(mId) });
			synchronized (Tables.CACHE) {
				Tables.CACHE.remove(getClass().getName() + ":" + mId);
			}
		}
	}

	public static <T extends Model> T load(Class<T> type, long id) {
		return new Select().from(type).where("Id = ?", id).executeSingle();
	}

	/** The rows of type whose column foreignKey holds this row's id. */
	protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
		return new Select().from(type).where(Tables.quote(foreignKey) + " = ?", mId).execute();
	}
}
