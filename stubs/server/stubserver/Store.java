/*
 * Keeps in-memory tables of JSON rows, filled by load from a JSON text whose array members become
 * tables, and answers handler queries by comparing field values as text. A new row without an id
 * gets one above the current highest, so an id can come back after the highest row is deleted.
 * page sorts a copy of the rows by descending id and slices it either by page number or by a maxId
 * cursor that it writes back into out.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: the data, tables of JSON
 * records each with a numeric "id", loaded from stubs/data.json, and the generic queries the
 * handlers use. Values are compared as text, so 3 and "3" match.
 */
public class Store {

	/** Row test of list(table, filter). */
	public interface Filter {
		boolean accept(JSONObject row);
	}

	public static final int PAGE_SIZE = 20;

	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();

	/** Loads every array of the data text as a table; "${base}" is replaced by base first. */
	public void load(String text, String base) {
		JSONObject data = JSON.parseObject(text.replace("${base}", base), Feature.OrderedField);
		for (String name : data.keySet()) {
			Object v = data.get(name);
			if (v instanceof JSONArray) {
				List<JSONObject> rows = table(name);
				for (Object o : (JSONArray) v) {
					rows.add((JSONObject) o);
				}
			}
		}
	}

	/** The rows of a table (made empty when new). */
	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Rows whose fields equal the values: list("users", "accId", 3, "userType", "2"). */
	public List<JSONObject> list(String table, Object... fieldValues) {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (matches(row, fieldValues)) {
				res.add(row);
			}
		}
		return res;
	}

	public List<JSONObject> list(String table, Filter f) {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (f.accept(row)) {
				res.add(row);
			}
		}
		return res;
	}

	/** First row whose fields equal the values, or null. */
	public JSONObject find(String table, Object... fieldValues) {
		List<JSONObject> l = list(table, fieldValues);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Row by id, or null. */
	public JSONObject get(String table, Object id) {
		return id == null ? null : find(table, "id", id);
	}

	/** Appends the row, giving it the next id when it has none. */
	public JSONObject add(String table, JSONObject row) {
		if (row.get("id") == null) {
			long max = 0;
			for (JSONObject r : table(table)) {
				max = Math.max(max, id(r));
			}
			row.put("id", max + 1);
		}
		table(table).add(row);
		return row;
	}

	/** Puts the changes into the row with that id; null when there is none. */
	public JSONObject update(String table, Object id, Map<String, Object> changes) {
		JSONObject row = get(table, id);
		if (row != null) {
			row.putAll(changes);
		}
		return row;
	}

	/** Removes the row with that id; false when there is none. */
	public boolean delete(String table, Object id) {
		JSONObject row = get(table, id);
		return row != null && table(table).remove(row);
	}

	/**
	 * One page of rows, newest (highest id) first. Requests with pageNo (from 1) page by
	 * pageNo/pageCount (or pageSize); others by maxId: rows with an id below it (0 = from the
	 * newest), and out gets "maxId" = the last id given, the cursor of the next page.
	 */
	public List<JSONObject> page(List<JSONObject> rows, Req r, JSONObject out) {
		List<JSONObject> all = new ArrayList<JSONObject>(rows);
		Collections.sort(all, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(id(b), id(a));
			}
		});
		long size = r.num("pageCount", r.num("pageSize", PAGE_SIZE));
		List<JSONObject> res = new ArrayList<JSONObject>();
		if (r.str("pageNo").length() > 0) {
			long from = (Math.max(1, r.num("pageNo", 1)) - 1) * size;
			for (long i = from; i < all.size() && i < from + size; i++) {
				res.add(all.get((int) i));
			}
		} else {
			long maxId = r.num("maxId", 0);
			for (JSONObject row : all) {
				if (res.size() < size && (maxId <= 0 || id(row) < maxId)) {
					res.add(row);
				}
			}
			out.put("maxId", res.isEmpty() ? maxId : id(res.get(res.size() - 1)));
		}
		return res;
	}

	/** A copy with the named fields; "out=in" copies field in under the name out. */
	public static JSONObject pick(JSONObject row, String... fields) {
		JSONObject o = new JSONObject(true);
		for (String f : fields) {
			int eq = f.indexOf('=');
			o.put(eq < 0 ? f : f.substring(0, eq), row.get(eq < 0 ? f : f.substring(eq + 1)));
		}
		return o;
	}

	public static long id(JSONObject row) {
		Long v = row.getLong("id");
		return v == null ? 0 : v;
	}

	/** Text of a value as compared here ("" for null). */
	public static String text(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	static boolean matches(JSONObject row, Object[] fieldValues) {
		for (int i = 0; i + 1 < fieldValues.length; i += 2) {
			if (!text(row.get((String) fieldValues[i])).equals(text(fieldValues[i + 1]))) {
				return false;
			}
		}
		return true;
	}
}
