package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of smart watch and class cloud video.
 * The watch is the child's smart ring (GrowthHandlers' devices, type "3"); its service record (watches: mode, family
 * numbers, expireInDays), electronicFences, lbsPoints (the track: daysAgo + clock "HH:mm"), walkDays (daysAgo, walkNum)
 * and watchParams (fence radius) belong to the child. Cameras (cameras, of a school, of a class or of the whole school
 * when classId is empty), schools that opened the service (cameraSchools), parents' subscriptions (cameraSubscriptions:
 * userId, expireInDays) and the options to buy (watchPayConfs, cameraOptions: months, fen). watchPayment and buyCamera
 * make unpaid orders (FeeHandlers' orders and pay keys); a paid order (StubServer.markOrderPaid, a test) adds its months.
 * GET /v1/sms/routes is the camera platform's stream lookup of the new cameras (mduIp = this server).
 */
public class WatchHandlers {
	static final String ROUTES = "/v1/sms/routes";
	static final ZoneId ZONE = ZoneId.systemDefault();

	public static void register(Map<String, Handler> map) {
		// QueryWatchResp: the child's watch and its service expiry (epoch ms)
		map.put("queryWatch", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject w = watch(r);
				out.put("watchImei", ring(r).get("deviceNo"));
				out.put("watchMode", w.get("watchMode"));
				out.put("listenPhone", Store.text(w.get("listenPhone")));
				long expire = expireTime(r.store, w, "watchChildId", w.get("childId"));
				out.put("expireTime", Store.text(expire));
				out.put("watchFeeFlag", expire < System.currentTimeMillis() ? "1" : "0");
				out.put("message", "服务到期日: " + LocalDate.ofInstant(Instant.ofEpochMilli(expire), ZONE));
			}
		});
		// the child's ring becomes another issued ring
		map.put("bindWatch", new Handler() {
			public void handle(Req r, JSONObject out) {
				watch(r);
				String imei = r.need("watchImei");
				if (r.store.find("ringDevices", "deviceNo", imei) == null) {
					throw r.fail("智能手环号码不存在");
				}
				JSONObject bound = r.store.find("devices", "deviceNo", imei);
				if (bound != null && bound != ring(r)) {
					throw r.fail("该智能手环已被绑定");
				}
				ring(r).put("deviceNo", imei);
			}
		});
		map.put("setWatchMode", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject w = watch(r);
				String mode = r.need("watchMode");
				if (!mode.matches("[12]")) {
					throw r.fail("不支持的模式");
				}
				w.put("watchMode", mode);
			}
		});
		// type 0 SOS, 1 dad, 2 mum
		map.put("setFamilyPhone", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject w = watch(r);
				String type = r.str("type"), phone = r.str("setFamilyPhone");
				if (!type.matches("[012]")) {
					throw r.fail("号码类型错误");
				}
				if (!phone.matches("\\d{3,20}")) {
					throw r.fail("号码格式不正确");
				}
				w.put(new String[] { "sosPhone", "dadPhone", "mumPhone" }[Integer.parseInt(type)], phone);
			}
		});
		map.put("queryWatchParam", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.table("watchParams")) {
					list.add(Store.pick(p, "watchRadius"));
				}
				out.put("watchParamList", list);
			}
		});
		map.put("queryWatchPayConf", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject w = watch(r);
				LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(expireTime(r.store, w, "watchChildId",
						w.get("childId"))), ZONE);
				out.put("message", "服务到期日" + day + "，续费后顺延");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.table("watchPayConfs")) {
					JSONObject o = Store.pick(c, "payName");
					o.put("confId", Store.text(c.get("id")));
					o.put("payMoney", yuan(c.getLongValue("fen")));
					o.put("chooseStatus", false);
					list.add(o);
				}
				out.put("queryWatchPayConfList", list);
			}
		});
		// WatchPaymentResp.orderId: an unpaid order of the chosen renewal
		map.put("watchPayment", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject w = watch(r);
				JSONObject c = r.store.get("watchPayConfs", r.need("watchPayConfId"));
				if (c == null) {
					throw r.fail("缴费项不存在");
				}
				out.put("orderId", order(r, "智能手环服务-" + c.get("payName"), c, "watchChildId", w.get("childId")));
			}
		});
		map.put("queryElectronicFenceList", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject f : r.store.list("electronicFences", "childId", watch(r).get("childId"))) {
					list.add(fence(f));
				}
				out.put("electronicFenceList", list);
			}
		});
		map.put("setElectronicFence", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject f = new JSONObject(true);
				f.put("childId", watch(r).get("childId"));
				fill(r, f);
				r.store.add("electronicFences", f);
				out.put("electronicFenceId", Store.text(f.get("id")));
			}
		});
		map.put("updateElectronicFence", new Handler() {
			public void handle(Req r, JSONObject out) {
				fill(r, myFence(r));
			}
		});
		map.put("deleteElectronicFence", new Handler() {
			public void handle(Req r, JSONObject out) {
				r.store.delete("electronicFences", myFence(r).get("id"));
			}
		});
		// the track between beginTime and endTime (epoch ms), oldest first
		map.put("queryChildRangeLBSInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				Object childId = watch(r).get("childId");
				long from = r.num("beginTime", 0), to = r.num("endTime", Long.MAX_VALUE);
				List<JSONObject> points = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.list("lbsPoints", "childId", childId)) {
					if (!p.containsKey("time")) {
						p.put("time", LocalDate.now().minusDays(p.getLongValue("daysAgo"))
								.atTime(LocalTime.parse(p.getString("clock"))).atZone(ZONE).toInstant().toEpochMilli());
					}
					if (p.getLongValue("time") >= from && p.getLongValue("time") <= to) {
						points.add(p);
					}
				}
				Collections.sort(points, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(a.getLongValue("time"), b.getLongValue("time"));
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : points) {
					list.add(Store.pick(p, "latitude", "longitude"));
				}
				out.put("childId", Store.text(childId));
				out.put("lbsList", list);
			}
		});
		// today's steps, the averages of the last 7 and 30 days (today included) and the best day
		map.put("countWalkNum", new Handler() {
			public void handle(Req r, JSONObject out) {
				long[] steps = steps(r, 30);
				long week = 0, month = 0, max = 0;
				for (int i = 0; i < 30; i++) {
					week += i < 7 ? steps[i] : 0;
					month += steps[i];
				}
				for (JSONObject d : r.store.list("walkDays", "childId", watch(r).get("childId"))) {
					max = Math.max(max, d.getLongValue("walkNum"));
				}
				out.put("todayNum", Store.text(steps[0]));
				out.put("weekAvgNum", Store.text(week / 7));
				out.put("monthAvgNum", Store.text(month / 30));
				out.put("dayMaxNum", Store.text(max));
			}
		});
		// queryType 1: the last 7 days, 2: the last 30, oldest first; day = day of month
		map.put("getWalkdayList", new Handler() {
			public void handle(Req r, JSONObject out) {
				int n = "2".equals(r.str("queryType")) ? 30 : 7;
				long[] steps = steps(r, n);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = n - 1; i >= 0; i--) {
					JSONObject o = new JSONObject(true);
					o.put("day", Store.text(LocalDate.now().minusDays(i).getDayOfMonth()));
					o.put("walkNum", Store.text(steps[i]));
					list.add(o);
				}
				out.put("walkDayList", list);
			}
		});

		// ---- class cloud video

		// QueryCameraListResp: the cameras the caller may see, with the school's and the caller's open state
		map.put("queryCameraList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user(), school = r.store.find("cameraSchools", "schoolId", u.get("schoolId"));
				out.put("schoolOpenFlag", school == null ? "0" : "1");
				out.put("descUrl", r.server.url() + "/files/camera-intro.html");
				if (school == null) {
					return;
				}
				if (isParent(u)) {
					subscription(r, u, out);
				} else {
					out.put("userOpenFlag", "1");
				}
				String host = r.server.url().substring("http://".length()), now = LocalTime.now().toString();
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.list("cameras", "schoolId", u.get("schoolId"))) {
					String classId = Store.text(c.get("classId"));
					if (classId.length() > 0 && !"0".equals(u.getString("userType"))
							&& !classId.equals(Store.text(u.get("classId")))) {
						continue;
					}
					JSONObject o = Store.pick(c, "deviceId", "deviceName", "puId", "videoId", "groupName",
							"startShowTime", "endShowTime", "defaultPicUrl", "concatDeviceId", "rtmp");
					o.put("mduIp", "1".equals(c.getString("rtmp")) ? host : "127.0.0.1");
					o.put("mduPort", host.substring(host.indexOf(':') + 1));
					o.put("isShow", now.compareTo(c.getString("startShowTime")) >= 0
							&& now.compareTo(c.getString("endShowTime")) <= 0 ? "1" : "0");
					list.add(o);
				}
				out.put("cameraList", list);
			}
		});
		// a principal asks to open the service for the school (answered by the operator)
		map.put("applyOpenCamera", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = principal(r);
				if (r.store.find("cameraSchools", "schoolId", u.get("schoolId")) != null) {
					throw r.fail("贵园已开通云视频");
				}
				if (r.store.find("cameraApplies", "schoolId", u.get("schoolId")) != null) {
					throw r.fail("已提交过申请，请耐心等待");
				}
				JSONObject a = new JSONObject(true);
				a.put("schoolId", u.get("schoolId"));
				a.put("userId", u.get("id"));
				a.put("createTime", System.currentTimeMillis());
				r.store.add("cameraApplies", a);
				out.put("respMsg", "申请已提交，客服将尽快与您联系");
			}
		});
		// QueryMyCameraInfoResp: a parent's subscription and the options to buy
		map.put("queryMyCameraInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				if (!isParent(u)) {
					throw r.fail("只有家长需要开通云视频");
				}
				subscription(r, u, out);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject o : r.store.table("cameraOptions")) {
					JSONObject v = Store.pick(o, "optionName");
					v.put("optionId", Store.text(o.get("id")));
					v.put("amount", Store.text(o.get("fen")));
					list.add(v);
				}
				out.put("payOptionList", list);
			}
		});
		// BuyCameraResp.orderId: an unpaid order of the option
		map.put("buyCamera", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user(), o = r.store.get("cameraOptions", r.need("optionId"));
				if (!isParent(u)) {
					throw r.fail("只有家长需要开通云视频");
				}
				if (o == null) {
					throw r.fail("充值方案不存在");
				}
				out.put("orderId", order(r, "云视频-" + o.get("optionName"), o, "cameraUserId", u.get("id")));
			}
		});
		// QueryParentCameraListResp: the class's parents and their subscriptions (principal)
		map.put("queryParentCameraList", new Handler() {
			public void handle(Req r, JSONObject out) {
				principal(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.list("users", "userType", "2", "classId", r.need("classId"))) {
					JSONObject v = Store.pick(p, "userName");
					JSONObject child = r.store.get("children", p.get("childId"));
					v.put("childName", child == null ? "" : child.get("childName"));
					JSONObject s = new JSONObject();
					subscription(r, p, s);
					v.put("expireDay", s.get("expireDay"));
					list.add(v);
				}
				out.put("userCameraList", list);
			}
		});
		// the daily window (HH:mm:ss) in which a camera of the principal's school can be watched
		map.put("setCameraShowTime", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = principal(r);
				JSONObject c = r.store.find("cameras", "deviceId", r.need("deviceId"), "schoolId", u.get("schoolId"));
				String from = r.need("startShowTime"), to = r.need("endShowTime");
				if (c == null) {
					throw r.fail("摄像头不存在");
				}
				if (!from.matches("\\d\\d:\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d:\\d\\d")) {
					throw r.fail("时间格式错误");
				}
				if (from.compareTo(to) >= 0) {
					throw r.fail("开始时间必须早于结束时间");
				}
				c.put("startShowTime", from);
				c.put("endShowTime", to);
			}
		});
	}

	/** GET /v1/sms/routes?proto=..&title=<concatDeviceId with _>_<n>: where the camera's stream is served. */
	static void routes(StubServer s, HttpExchange ex) throws java.io.IOException {
		String query = ex.getRequestURI().getQuery(), title = "", proto = "flv";
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith("title=")) {
				title = kv.substring(6);
			} else if (kv.startsWith("proto=")) {
				proto = kv.substring(6);
			}
		}
		boolean known = false;
		synchronized (s.store) {
			for (JSONObject c : s.store.list("cameras", "rtmp", "1")) {
				known |= title.startsWith(Store.text(c.get("concatDeviceId")).replace('-', '_') + "_");
			}
		}
		if (!known) {
			StubServer.send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		JSONObject data = new JSONObject(true);
		data.put("addrs", Collections.singletonList("127.0.0.1"));
		data.put("port", ex.getLocalAddress().getPort());
		data.put("app", "live");
		data.put("title", title);
		data.put("proto", proto);
		JSONObject o = new JSONObject(true);
		o.put("data", data);
		StubServer.send(ex, 200, "application/json;charset=UTF-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers

	/** The service record of the caller's child's watch; fails ("0030") when the child has no ring. */
	static JSONObject watch(Req r) {
		ring(r);
		Object childId = r.user().get("childId");
		JSONObject w = r.store.find("watches", "childId", childId);
		if (w == null) {
			w = new JSONObject(true);
			w.put("childId", childId);
			w.put("watchMode", "2");
			w.put("expireInDays", 0);
			r.store.add("watches", w);
		}
		return w;
	}

	/** The caller's child's ring (devices, type "3"). */
	static JSONObject ring(Req r) {
		Object childId = r.user().get("childId");
		JSONObject d = childId == null ? null : r.store.find("devices", "childId", childId, "deviceType", "3");
		if (d == null) {
			throw new Req.Fail(GrowthHandlers.CODE_NO_RING, "您的孩子还没有绑定智能手环");
		}
		return d;
	}

	static JSONObject myFence(Req r) {
		JSONObject f = r.store.get("electronicFences", r.need("electronicFenceId"));
		if (f == null || !Store.text(f.get("childId")).equals(Store.text(watch(r).get("childId")))) {
			throw r.fail("围栏不存在");
		}
		return f;
	}

	/** Name, alert mode (1-4), centre and radius of a set/update request. */
	static void fill(Req r, JSONObject f) {
		String name = r.str("electronicFenceName"), flag = r.str("openFlag");
		if (name.length() == 0) {
			throw r.fail("请输入围栏名称");
		}
		if (!flag.matches("[1-4]")) {
			throw r.fail("告警模式错误");
		}
		try {
			Double.parseDouble(r.need("latitude"));
			Double.parseDouble(r.need("longitude"));
			Integer.parseInt(r.need("radius"));
		} catch (NumberFormatException e) {
			throw r.fail("请选择围栏中心");
		}
		f.put("electronicFenceName", name);
		f.put("electronicOpenFlag", flag);
		f.put("latitude", r.str("latitude"));
		f.put("longitude", r.str("longitude"));
		f.put("radius", r.str("radius"));
	}

	static JSONObject fence(JSONObject f) {
		JSONObject o = Store.pick(f, "electronicFenceName", "electronicOpenFlag", "latitude", "longitude", "radius");
		o.put("electronicFenceId", Store.text(f.get("id")));
		return o;
	}

	/** Steps of the last n days, [0] = today (walkDays seeded with daysAgo get their day on first use). */
	static long[] steps(Req r, int n) {
		long[] steps = new long[n];
		for (JSONObject d : r.store.list("walkDays", "childId", watch(r).get("childId"))) {
			if (!d.containsKey("day")) {
				d.put("day", LocalDate.now().minusDays(d.getLongValue("daysAgo")).toString());
			}
			long ago = LocalDate.parse(d.getString("day")).until(LocalDate.now(), java.time.temporal.ChronoUnit.DAYS);
			if (ago >= 0 && ago < n) {
				steps[(int) ago] += d.getLongValue("walkNum");
			}
		}
		return steps;
	}

	/** An unpaid order (FeeHandlers' pay keys) of months of service for owner field = owner. */
	static String order(Req r, String name, JSONObject option, String field, Object owner) {
		JSONObject o = new JSONObject(true);
		o.put("userId", r.user().get("id"));
		o.put("orderName", name);
		o.put("payAmount", option.getLongValue("fen"));
		o.put("payStatus", 0);
		o.put("createTime", System.currentTimeMillis());
		o.put(field, owner);
		o.put("months", option.getIntValue("months"));
		r.store.add("orders", o);
		return Store.text(o.get("id"));
	}

	/**
	 * End of a service (epoch ms, start of the day): the record's expiry (expireInDays seeded from today on first use),
	 * each paid order of the owner adding its months from then or from the day it was made, whichever is later.
	 */
	static long expireTime(Store store, JSONObject row, String field, Object owner) {
		if (!row.containsKey("expireDay")) {
			row.put("expireDay", LocalDate.now().plusDays(row.getLongValue("expireInDays")).toString());
		}
		LocalDate end = LocalDate.parse(row.getString("expireDay"));
		for (JSONObject o : store.list("orders", field, owner, "payStatus", 2)) {
			LocalDate made = LocalDate.ofInstant(Instant.ofEpochMilli(o.getLongValue("createTime")), ZONE);
			end = (end.isAfter(made) ? end : made).plusMonths(o.getIntValue("months"));
		}
		return end.atStartOfDay(ZONE).toInstant().toEpochMilli();
	}

	/**
	 * A parent's subscription: expireDay ("" when never opened) and userOpenFlag 0 never opened, 1 open, 2 expired,
	 * 3 ending within 7 days, with promptText.
	 */
	static void subscription(Req r, JSONObject user, JSONObject out) {
		JSONObject s = r.store.find("cameraSubscriptions", "userId", user.get("id"));
		if (s == null && r.store.find("orders", "cameraUserId", user.get("id"), "payStatus", 2) != null) {
			s = new JSONObject(true);
			s.put("userId", user.get("id"));
			s.put("expireDay", LocalDate.now().toString());
			r.store.add("cameraSubscriptions", s);
		}
		if (s == null) {
			out.put("expireDay", "");
			out.put("userOpenFlag", "0");
			out.put("promptText", "开通云视频后可以随时观看宝宝在园的实时视频");
			return;
		}
		LocalDate end = LocalDate.ofInstant(Instant.ofEpochMilli(expireTime(r.store, s, "cameraUserId",
				user.get("id"))), ZONE);
		long left = LocalDate.now().until(end, java.time.temporal.ChronoUnit.DAYS);
		out.put("expireDay", end.toString());
		out.put("userOpenFlag", left < 0 ? "2" : left <= 7 ? "3" : "1");
		out.put("promptText", left < 0 ? "您的云视频已于" + end + "到期，续费后可继续观看"
				: left <= 7 ? "您的云视频将于" + end + "到期，请及时续费" : "");
	}

	static JSONObject principal(Req r) {
		JSONObject u = r.user();
		if (!"0".equals(Store.text(u.get("userType")))) {
			throw r.fail("只有园长可以管理云视频");
		}
		return u;
	}

	static boolean isParent(JSONObject u) {
		return "2".equals(Store.text(u.get("userType")));
	}

	static String yuan(long fen) {
		return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
	}
}
