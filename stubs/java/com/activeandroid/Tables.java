package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the ActiveAndroid stand-in: maps a Model class to its table. Columns are the @Column
 * fields of the class and its superclasses: String as TEXT, int, long and boolean (0/1) as
 * INTEGER, byte[] as BLOB, and a Model field as an INTEGER holding the referenced row's id. Every
 * table has the key column "Id". Names are quoted, since some ("key") are SQL words.
 */
public final class Tables {
	/**
	 * ActiveAndroid's entity cache: one object per row while the database is open, so every query
	 * of a row returns the same object (its fields reloaded from the row).
	 */
	static final Map<String, Model> CACHE = new HashMap<String, Model>();

	private Tables() {
	}

	static void cache(Model model) {
		synchronized (CACHE) {
			CACHE.put(model.getClass().getName() + ":" + model.mId, model);
		}
	}

	public static String name(Class<?> type) {
		return quote(type.getAnnotation(Table.class).name());
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** The database, with the table of type made if it is not there yet. */
	public static SQLiteDatabase db(Class<? extends Model> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(type))
				.append(" (\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			Column column = field.getAnnotation(Column.class);
			Class<?> t = field.getType();
			sql.append(", ").append(quote(column.name())).append(t == String.class ? " TEXT"
					: t == byte[].class ? " BLOB" : " INTEGER");
			if (column.unique()) sql.append(" UNIQUE");
			if (column.notNull()) sql.append(" NOT NULL");
		}
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		db.execSQL(sql.append(')').toString());
		return db;
	}

	static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	static ContentValues values(Model model) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(model.getClass())) {
			String key = field.getAnnotation(Column.class).name();
			Object value = field.get(model);
			if (value instanceof Model) {
				// The referenced row's id, read now, so it must have been saved first.
				value = ((Model) value).getId();
			}
			if (value == null) values.putNull(key);
			else if (value instanceof String) values.put(key, (String) value);
			else if (value instanceof byte[]) values.put(key, (byte[]) value);
			else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
			else values.put(key, ((Number) value).longValue());
		}
		return values;
	}

	/** The row under the cursor as the cached object of type, else a new one; a Model column takes its cached row or loads it. */
	public static <T extends Model> T read(Class<T> type, Cursor cursor) {
		try {
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			T model;
			synchronized (CACHE) {
				model = type.cast(CACHE.get(type.getName() + ":" + id));
			}
			if (model == null) {
				Constructor<T> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				model = constructor.newInstance();
				model.mId = id;
				cache(model);
			}
			for (Field field : columns(type)) {
				int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				if (cursor.isNull(i)) continue;
				Class<?> t = field.getType();
				if (t == String.class) field.set(model, cursor.getString(i));
				else if (t == byte[].class) field.set(model, cursor.getBlob(i));
				else if (t == boolean.class) field.setBoolean(model, cursor.getInt(i) != 0);
				else if (t == int.class) field.setInt(model, cursor.getInt(i));
				else if (t == long.class) field.setLong(model, cursor.getLong(i));
				else if (Model.class.isAssignableFrom(t)) {
					// A referenced row already cached is taken as it is, not reloaded.
					Model ref;
					synchronized (CACHE) {
						ref = CACHE.get(t.getName() + ":" + cursor.getLong(i));
					}
					field.set(model, ref != null ? ref : Model.load(t.asSubclass(Model.class), cursor.getLong(i)));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot read " + type.getName(), e);
		}
	}
}
