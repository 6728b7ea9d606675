/*
 * Registers open handlers for the start screen: splash ads filtered by position, active status and
 * the caller's school; an update check that compares the request's appVersion numerically against
 * minVersion and verName of the first appVersion row; and recording a push id on the session and
 * on a devices row.
 */
package stubserver;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of the start screen
 * (splash ads, update check, push id).
 */
public class StartHandlers {
	/** Ad position of the splash screen (SaveAdvsCheckStatusReqData.ADVS_CHECK_POS_SPLASH). */
	static final int POS_SPLASH = 1;

	public static void register(Map<String, Handler> map) {
		// GetScreenListResp.adList: active splash ads for all schools or the caller's school
		map.put("getScreenList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("adList", ads(r, POS_SPLASH));
			}
		});
		// CheckUpdateResp: verType "0" up to date, "1" newer one, "2" below the minimum (forced)
		map.put("checkUpdate", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject v = r.store.table("appVersion").get(0);
				String app = r.str("appVersion");
				out.put("verType", compareVersion(app, v.getString("minVersion")) < 0 ? "2"
						: compareVersion(app, v.getString("verName")) < 0 ? "1" : "0");
				out.putAll(Store.pick(v, "verName", "verDesc", "verUrl"));
			}
		});
		// push id of the device (and of the session when logged in)
		map.put("uploadPushId", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String pushId = r.need("pushId");
				if (r.session != null) {
					r.session.put("pushId", pushId);
				}
				JSONObject dev = r.store.find("devices", "deviceId", r.str("deviceId"));
				if (dev == null) {
					dev = new JSONObject(true);
					dev.put("deviceId", r.str("deviceId"));
					r.store.add("devices", dev);
				}
				dev.put("pushId", pushId);
				dev.put("accId", r.session == null ? null : r.session.get("accId"));
			}
		});
	}

	/** Active ads (status "1") at the position, for all schools or the caller's school. */
	public static List<JSONObject> ads(final Req r, final int position) {
		final String school = schoolOf(r);
		return r.store.list("ads", new Store.Filter() {
			public boolean accept(JSONObject ad) {
				String s = Store.text(ad.get("schoolId"));
				return Store.text(ad.get("position")).equals(String.valueOf(position))
						&& "1".equals(ad.getString("status")) && (s.length() == 0 || s.equals(school));
			}
		});
	}

	/** School of the caller's user, "" for a guest or an account without user. */
	static String schoolOf(Req r) {
		JSONObject acc = r.session == null ? null : r.store.get("accounts", r.session.get("accId"));
		if (acc == null) {
			return "";
		}
		JSONObject u = r.store.find("users", "id", r.str("userId"), "accId", acc.get("id"));
		return u == null ? "" : Store.text(u.get("schoolId"));
	}

	/** Compares dotted versions by number ("4.10.0" > "4.9.1"); missing parts count 0. */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	static long part(String[] p, int i) {
		return i < p.length && p[i].length() > 0 ? Long.parseLong(p[i]) : 0;
	}
}
