package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps beans in the app's SQLite database "xUtils.db": one table per class (named after the class,
 * '.' -> '_'), created on the first save, one column per field (numbers, booleans, strings, dates,
 * byte[]; fields of other types are not stored). The key column is "id": a long/int field "id" gets
 * the number SQLite gives on save; a class without a field "id" gets a hidden one. Reading a class
 * that has no table yet gives null.
 */
public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, List<Field>> columns = new HashMap<Class<?>, List<Field>>();

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils dbUtils = instances.get(path);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			instances.put(path, dbUtils);
		}
		return dbUtils;
	}

	public synchronized void save(Object entity) throws DbException {
		try {
			insert(entity);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					insert(entity);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, "SELECT * FROM " + table(entityType) + " ORDER BY rowid", null);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> entityType = (Class<T>) selector.getEntityType();
		return query(entityType, selector.toSql(table(entityType)), selector.getArgs());
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null, null);
	}

	public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		delete(entityType, where != null ? where.toSql() : null, where != null ? where.getArgs() : null);
	}

	/** Drops every table of the database. */
	public synchronized void dropDb() throws DbException {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
					+ " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
			List<String> names = new ArrayList<String>();
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
			for (String name : names) {
				db.execSQL("DROP TABLE " + name);
			}
			tables.clear();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void delete(Class<?> entityType, String where, String[] args) throws DbException {
		String table = table(entityType);
		try {
			if (tableExists(table)) {
				db.delete(table, where, args);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void insert(Object entity) throws Exception {
		Class<?> type = entity.getClass();
		String table = table(type);
		Field idField = idField(type);
		if (!tableExists(table)) {
			createTable(type, table, idField);
		}
		ContentValues values = new ContentValues();
		for (Field field : columns(type)) {
			Object value = field.get(entity);
			if (field == idField && unset(value)) {
				continue; // SQLite numbers it
			}
			put(values, field.getName(), value);
		}
		long id = db.insertOrThrow(table, null, values);
		// Writes the rowid SQLite returns into an id field that is still null or zero, so save and
		// saveAll here both set the id. In xUtils' own DbUtils, save leaves the entity's id as it
		// is, and only saveBindingId sets it.
		if (idField != null && unset(idField.get(entity))) {
			if (idField.getType() == int.class || idField.getType() == Integer.class) {
				idField.set(entity, (int) id);
			} else {
				idField.set(entity, id);
			}
		}
	}

	private static boolean unset(Object id) {
		return id == null || ((Number) id).longValue() == 0;
	}

	private void createTable(Class<?> type, String table, Field idField) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		boolean hasId = false;
		for (Field field : columns(type)) {
			hasId |= "id".equals(field.getName());
		}
		if (!hasId) {
			sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		for (Field field : columns(type)) {
			if (sql.charAt(sql.length() - 1) != '(') {
				sql.append(", ");
			}
			sql.append(field.getName()).append(' ');
			sql.append(field == idField ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
		}
		db.execSQL(sql.append(')').toString());
		tables.add(table);
	}

	private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
		if (!tableExists(table(entityType))) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private boolean tableExists(String table) {
		if (tables.contains(table)) {
			return true;
		}
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table });
		try {
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				tables.add(table);
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static Field idField(Class<?> type) {
		for (Field field : columns(type)) {
			Class<?> t = field.getType();
			if ("id".equals(field.getName()) && (t == long.class || t == int.class || t == Long.class || t == Integer.class)) {
				return field;
			}
		}
		return null;
	}

	private static synchronized List<Field> columns(Class<?> type) {
		List<Field> fields = columns.get(type);
		if (fields == null) {
			fields = new ArrayList<Field>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
							&& sqlType(field.getType()) != null) {
						field.setAccessible(true);
						fields.add(field);
					}
				}
			}
			columns.put(type, fields);
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
				|| t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
				|| t == Boolean.class || t == Date.class) {
			return "INTEGER";
		}
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
			return "REAL";
		}
		if (t == String.class) {
			return "TEXT";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(column, ((Date) value).getTime());
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else if (value instanceof byte[]) {
			values.put(column, (byte[]) value);
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return cursor.getInt(index);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(index);
		} else if (t == short.class || t == Short.class) {
			return cursor.getShort(index);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(index);
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(index);
		} else if (t == Date.class) {
			return new Date(cursor.getLong(index));
		} else if (t == byte[].class) {
			return cursor.getBlob(index);
		}
		return cursor.getString(index);
	}
}
