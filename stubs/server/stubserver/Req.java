package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: one API call, i.e. the
 * key, the request bean as JSON (with the common fields sid, userId, accId, appVersion,
 * osVersion, deviceId, channel) and its session, with helpers for the handlers.
 */
public class Req {
	public final String key;
	public final JSONObject body;
	public final StubServer server;
	public final Store store;
	/** Row of table "sessions", null for a guest. */
	public final JSONObject session;

	Req(String key, JSONObject body, StubServer server, JSONObject session) {
		this.key = key;
		this.body = body;
		this.server = server;
		this.store = server.store;
		this.session = session;
	}

	/** A body field as text, "" when absent. */
	public String str(String name) {
		String s = body.getString(name);
		return s == null ? "" : s.trim();
	}

	/** A body field that must be given. */
	public String need(String name) {
		String s = str(name);
		if (s.length() == 0) {
			throw fail("参数错误: " + name);
		}
		return s;
	}

	/** A body field as number (text or number in the JSON), def when absent or not a number. */
	public long num(String name, long def) {
		try {
			String s = str(name);
			return s.length() == 0 ? def : Long.parseLong(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The caller's account; fails for a guest. */
	public JSONObject account() {
		JSONObject acc = session == null ? null : store.get("accounts", session.get("accId"));
		if (acc == null) {
			throw new Fail(StubServer.CODE_LOGIN, "请先登录");
		}
		return acc;
	}

	/** The caller's user (role): the userId the request carries, else the one chosen with selectUser. */
	public JSONObject user() {
		JSONObject acc = account();
		JSONObject u = store.find("users", "id", str("userId"), "accId", acc.get("id"));
		if (u == null) {
			u = store.find("users", "id", session.get("userId"), "accId", acc.get("id"));
		}
		if (u == null) {
			throw fail("请先选择用户");
		}
		return u;
	}

	/** An error answer with the general error code: throw r.fail("..."). */
	public Fail fail(String msg) {
		return new Fail(StubServer.CODE_FAIL, msg);
	}

	/** An error answer: respCode + respMsg only. */
	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		public final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
