package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A WHERE clause: conditions "column op ?" joined by OR, the values kept apart as SQL parameters.
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append(null, column, op, value);
	}

	/**
	 * Only OR joins are offered here; xUtils' WhereBuilder also has and().
	 */
	public WhereBuilder or(String column, String op, Object value) {
		return append(" OR ", column, op, value);
	}

	public String toSql() {
		return sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}

	private WhereBuilder append(String joiner, String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(joiner);
		}
		if (value == null) {
			sql.append(column).append(" IS NULL");
		} else {
			sql.append(column).append(' ').append(op).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	// stored as DbUtils stores them: booleans as 1/0, dates as milliseconds
	static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}
}
