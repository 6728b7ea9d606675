package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of attendance, card records, analysis, school statistics, card terminal.
 * Tables: "attendance" (schoolId, classId, childId, day yyyyMMdd, isAttendance "0" not taken / "1" absent /
 * "2" present, morningCheck and afternoonCheck "0" none / "1" good / "2" not good / "3" bad, attendType 0 by
 * the teacher / 1 by card), "cards" (cardNo of a childId or of a staff userId), "cardRecords" (childId or
 * userId, cardNo, cardTime ms, entranceFlag 1 in / 0 out, deviceType, imgUrl), "appUse" (accId, lastUseTime:
 * app use before this run; a login counts too), "smsInvites" (parentId, mobile, time). Month counts count
 * the taken records (child-days); a day count counts the class's children, those without a present record
 * as absent. Staff see their school, a parent only the own child.
 */
public class AttendanceHandlers {

	public static void register(Map<String, Handler> map) {
		// SelectChildListResp.childList: the children of a class (BaByInfo)
		map.put("selectChildList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject cls = classOf(r, r.str("classId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : children(r, cls)) {
					list.add(babyInfo(c, null));
				}
				out.put("childList", list);
			}
		});
		// QueryAttendanceResp.attendanceList: the class's children with the day's records; empty when none was taken
		map.put("queryAttendance", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject cls = classOf(r, r.str("classId"));
				String day = day(r, r.str("day"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				if (!r.store.list("attendance", "classId", cls.get("id"), "day", day).isEmpty()) {
					for (JSONObject c : children(r, cls)) {
						list.add(babyInfo(c, r.store.find("attendance", "childId", c.get("id"), "day", day)));
					}
				}
				out.put("attendanceList", list);
			}
		});
		// the day's attendance and health checks of the class, taken by its teacher or the principal
		map.put("submitAttendance", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject cls = classOf(r, r.str("classId"));
				if (!"0".equals(u.getString("userType")) && !("1".equals(u.getString("userType"))
						&& Store.text(u.get("classId")).equals(Store.text(cls.get("id"))))) {
					throw r.fail("只有本班老师可以考勤");
				}
				String day = day(r, r.str("day"));
				if (day.compareTo(format("yyyyMMdd", new Date())) > 0) {
					throw r.fail("不能提交以后日期的考勤");
				}
				JSONArray items = r.body.getJSONArray("attendanceList");
				if (items == null || items.isEmpty()) {
					throw r.fail("没有可提交的考勤");
				}
				for (int i = 0; i < items.size(); i++) {
					JSONObject b = items.getJSONObject(i);
					JSONObject c = r.store.find("children", "id", b.get("childId"), "classId", cls.get("id"));
					if (c == null || !flag(b, "isAttendance", "012") || !flag(b, "morningCheck", "0123")
							|| !flag(b, "afternoonCheck", "0123")) {
						throw r.fail("考勤数据有误");
					}
				}
				for (int i = 0; i < items.size(); i++) {
					JSONObject b = items.getJSONObject(i);
					JSONObject a = record(r, cls, b.get("childId"), day);
					// a card swipe keeps the child present
					if (a.getIntValue("attendType") == 0) {
						a.put("isAttendance", b.getString("isAttendance"));
					}
					a.put("morningCheck", b.getString("morningCheck"));
					a.put("afternoonCheck", b.getString("afternoonCheck"));
				}
			}
		});
		// CountSchoolAttendanceResp: today's children and present ones, per class (principal's home)
		map.put("countSchoolAttendance", new Handler() {
			public void handle(Req r, JSONObject out) {
				String today = format("yyyyMMdd", new Date());
				int all = 0, present = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					JSONObject o = classInfo(cls);
					int n = children(r, cls).size(), p = present(r, cls, today);
					o.put("childrenNum", n);
					o.put("attendanceNum", p);
					list.add(o);
					all += n;
					present += p;
				}
				out.put("childrenNum", all);
				out.put("attendanceNum", present);
				out.put("classInfoList", list);
			}
		});
		// SchoolAttendanceDayCountResp: one day per class (only the given class when classId is set)
		map.put("schoolAttendanceDayCount", new Handler() {
			public void handle(Req r, JSONObject out) {
				String day = day(r, r.str("day"));
				String classId = r.str("classId");
				int school = 0, classNum = 0, present = 0, absent = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					int n = children(r, cls).size(), p = present(r, cls, day);
					school += n;
					if (classId.length() > 0 && !classId.equals(Store.text(cls.get("id")))) {
						continue;
					}
					JSONObject o = Store.pick(cls, "className");
					o.put("classId", Store.text(cls.get("id")));
					o.put("classAttendanceNum", p);
					o.put("classNoAttendanceNum", n - p);
					o.put("classNum", n);
					list.add(o);
					classNum += n;
					present += p;
					absent += n - p;
				}
				out.put("schoolNum", school);
				out.put("classNum", classNum);
				out.put("attendanceNum", present);
				out.put("noAttendanceNum", absent);
				out.put("classAttendanceList", list);
			}
		});
		// SchoolAttendanceCountResp: the month's taken records per class
		map.put("schoolAttendanceCount", new Handler() {
			public void handle(Req r, JSONObject out) {
				String month = month(r);
				int school = 0, present = 0, absent = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					int[] n = count(r.store.list("attendance", "classId", cls.get("id")), month);
					JSONObject o = Store.pick(cls, "className");
					o.put("classId", Store.text(cls.get("id")));
					o.put("classAttendanceNum", n[0]);
					o.put("classNoAttendanceNum", n[1]);
					o.put("classNum", children(r, cls).size());
					list.add(o);
					school += children(r, cls).size();
					present += n[0];
					absent += n[1];
				}
				out.put("schoolNum", school);
				out.put("attendanceNum", present);
				out.put("noAttendanceNum", absent);
				out.put("classAttendanceList", list);
			}
		});
		// ClassAttendanceCountResp: the month's taken records of a class, per child
		map.put("classAttendanceCount", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject cls = classOf(r, r.need("classId"));
				String month = month(r);
				int present = 0, absent = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				List<JSONObject> kids = children(r, cls);
				for (JSONObject c : kids) {
					int[] n = count(r.store.list("attendance", "childId", c.get("id")), month);
					JSONObject o = Store.pick(c, "childName", "childHeadImg=headImg");
					o.put("childId", Store.text(c.get("id")));
					o.put("childAttendanceNum", n[0]);
					o.put("childNoAttendanceNum", n[1]);
					list.add(o);
					present += n[0];
					absent += n[1];
				}
				out.put("className", cls.get("className"));
				out.put("classNum", kids.size());
				out.put("attendanceNum", present);
				out.put("noAttendanceNum", absent);
				out.put("childAttendanceList", list);
			}
		});
		// ChildAttendanceCountResp: the month's taken days of a child
		map.put("childAttendanceCount", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject c = childOf(r, r.need("childId"));
				String month = month(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : days(r, c, month)) {
					JSONObject o = Store.pick(a, "day");
					o.put("isAttendance", a.getIntValue("isAttendance"));
					list.add(o);
				}
				int[] n = count(r.store.list("attendance", "childId", c.get("id")), month);
				out.put("attendanceNum", n[0]);
				out.put("noAttendanceNum", n[1]);
				out.put("childName", c.get("childName"));
				out.put("childHeadImg", c.get("headImg"));
				out.put("attendanceList", list);
			}
		});
		// ParentsQueryAttendanceResp.attendanceList: the child's taken days of the month, newest first (BaByInfo)
		map.put("parentsQueryAttendance", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject c = childOf(r, r.need("childId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : days(r, c, month(r))) {
					list.add(babyInfo(c, a));
				}
				out.put("attendanceList", list);
			}
		});
		// QueryCardRecordResp.cardRecordList: the child's swipes, newest first
		map.put("queryCardRecord", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject c = childOf(r, r.need("childId"));
				List<JSONObject> rows = new ArrayList<JSONObject>(r.store.list("cardRecords", "childId", c.get("id")));
				Collections.sort(rows, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.getLongValue("cardTime"), a.getLongValue("cardTime"));
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject row : rows) {
					JSONObject o = Store.pick(row, "cardTime", "entranceFlag", "deviceType");
					o.put("cardRecorId", Store.text(row.get("id")));
					list.add(o);
				}
				out.put("cardRecordList", list);
			}
		});
		// QueryParentLoginInfoResp.parentList: the parents of a class's children, loginFlag 1 once they used the app
		map.put("queryParentLoginInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject cls = classOf(r, r.need("classId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.list("users", "classId", cls.get("id"), "userType", "2")) {
					JSONObject c = r.store.get("children", p.get("childId"));
					JSONObject acc = r.store.get("accounts", p.get("accId"));
					long used = lastUse(r, p);
					JSONObject o = new JSONObject(true);
					o.put("parentId", Store.text(p.get("id")));
					o.put("parentName", p.get("userName"));
					o.put("mobile", acc == null ? null : acc.get("mobile"));
					o.put("childId", Store.text(p.get("childId")));
					o.put("childName", c == null ? null : c.get("childName"));
					o.put("headImg", p.get("headImg"));
					o.put("loginFlag", used > 0 ? 1 : 0);
					o.put("lastUseTime", used);
					list.add(o);
				}
				out.put("parentList", list);
			}
		});
		// an SMS inviting a parent of the school who has not used the app; once a day per parent
		map.put("sendSMS4UnloginParent", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = r.store.find("users", "id", r.need("parentId"), "userType", "2",
						"schoolId", r.user().get("schoolId"));
				if (p == null) {
					throw r.fail("家长不存在");
				}
				if (lastUse(r, p) > 0) {
					throw r.fail("该家长已使用过");
				}
				String today = format("yyyyMMdd", new Date());
				for (JSONObject s : r.store.list("smsInvites", "parentId", p.get("id"))) {
					if (today.equals(format("yyyyMMdd", new Date(s.getLongValue("time"))))) {
						throw r.fail("今天已经提醒过了");
					}
				}
				JSONObject acc = r.store.get("accounts", p.get("accId"));
				JSONObject s = new JSONObject(true);
				s.put("parentId", p.get("id"));
				s.put("mobile", acc == null ? null : acc.get("mobile"));
				s.put("time", System.currentTimeMillis());
				r.store.add("smsInvites", s);
			}
		});
		// CountSchoolChildrenNumResp: children and parents per class
		map.put("countSchoolChildrenNum", new Handler() {
			public void handle(Req r, JSONObject out) {
				int kids = 0, parents = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					JSONObject o = classInfo(cls);
					int n = children(r, cls).size();
					int p = r.store.list("users", "classId", cls.get("id"), "userType", "2").size();
					o.put("childrenNum", n);
					o.put("parentNum", p);
					list.add(o);
					kids += n;
					parents += p;
				}
				out.put("childrenNum", kids);
				out.put("parentNum", parents);
				out.put("classInfoList", list);
			}
		});
		// CountSchoolchildLifeResp: children per class, whose growth archives the staff keep
		map.put("countSchoolchildLife", new Handler() {
			public void handle(Req r, JSONObject out) {
				int kids = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					JSONObject o = classInfo(cls);
					int n = children(r, cls).size();
					o.put("childrenNum", n);
					list.add(o);
					kids += n;
				}
				out.put("childrenNum", kids);
				out.put("classInfoList", list);
			}
		});
		// CountSchoolHomeworkResp: homework ("homework": classId) and feedbacks ("homeworkFeedbacks": homeworkId) per class
		map.put("countSchoolHomework", new Handler() {
			public void handle(Req r, JSONObject out) {
				int works = 0, feedbacks = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					JSONObject o = classInfo(cls);
					int w = 0, f = 0;
					for (JSONObject h : r.store.list("homework", "classId", cls.get("id"))) {
						w++;
						f += r.store.list("homeworkFeedbacks", "homeworkId", h.get("id")).size();
					}
					o.put("homeworkNum", w);
					o.put("feedbackNum", f);
					list.add(o);
					works += w;
					feedbacks += f;
				}
				out.put("homeworkNum", works);
				out.put("feedbackNum", feedbacks);
				out.put("classInfoList", list);
			}
		});
		// CountSchoolHomeContactResp: per class the contact-book terms ("contactTerms": classId, termNo, createTime): the
		// latest one's number and time and the share of its entries ("contactDetails": contactId, status "3" = parent
		// replied) answered
		map.put("countSchoolHomeContact", new Handler() {
			public void handle(Req r, JSONObject out) {
				int terms = 0;
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					JSONObject o = classInfo(cls);
					JSONObject last = null;
					List<JSONObject> rows = r.store.list("contactTerms", "classId", cls.get("id"));
					for (JSONObject t : rows) {
						if (last == null || Store.id(t) > Store.id(last)) {
							last = t;
						}
					}
					int percent = 0;
					if (last != null) {
						List<JSONObject> details = r.store.list("contactDetails", "contactId", last.get("id"));
						int replied = r.store.list("contactDetails", "contactId", last.get("id"), "status", "3").size();
						percent = details.isEmpty() ? 0 : replied * 100 / details.size();
					}
					o.put("lastIndexNum", last == null ? 0 : last.getIntValue("termNo"));
					o.put("lastCreateTime", last == null ? 0 : last.getLongValue("createTime"));
					o.put("percentFeedback", percent);
					list.add(o);
					terms += rows.size();
				}
				out.put("contactNum", terms);
				out.put("classInfoList", list);
			}
		});
		// YtjQuerySchoolChildListResp.classList: the class (all classes without classId) with its children that have a card
		map.put("ytjQuerySchoolChildList", new Handler() {
			public void handle(Req r, JSONObject out) {
				String classId = r.str("classId");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r)) {
					if (classId.length() > 0 && !classId.equals(Store.text(cls.get("id")))) {
						continue;
					}
					List<JSONObject> kids = new ArrayList<JSONObject>();
					for (JSONObject c : children(r, cls)) {
						JSONObject card = r.store.find("cards", "childId", c.get("id"));
						if (card != null) {
							kids.add(ytjChild(card, c, cls));
						}
					}
					JSONObject o = Store.pick(cls, "className");
					o.put("classId", Store.text(cls.get("id")));
					o.put("childList", kids);
					list.add(o);
				}
				out.put("classList", list);
			}
		});
		// YtjQueryChildByCardResp: the child or the staff member of the school holding the card
		map.put("ytjQueryChildByCard", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject card = card(r, r.need("cardNo"));
				JSONObject c = r.store.get("children", card.get("childId"));
				if (c != null) {
					out.put("child", ytjChild(card, c, r.store.get("classes", c.get("classId"))));
				} else {
					JSONObject u = r.store.get("users", card.get("userId"));
					JSONObject cls = r.store.get("classes", u.get("classId"));
					JSONObject t = Store.pick(u, "userName", "headImg");
					t.put("cardNo", card.get("cardNo"));
					t.put("className", cls == null ? "园长" : cls.get("className"));
					out.put("teacher", t);
				}
			}
		});
		// a swipe at the gate: entry when the holder's last swipe of that day was no entry, else exit; a child's
		// entry marks the child present for the day
		map.put("ytjEntranceAndExit", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject card = card(r, r.need("cardNo"));
				long time = r.num("cardTime", -1);
				if (time <= 0) {
					throw r.fail("刷卡时间有误");
				}
				String day = format("yyyyMMdd", new Date(time));
				String who = card.get("childId") != null ? "childId" : "userId";
				JSONObject last = null;
				for (JSONObject row : r.store.list("cardRecords", who, card.get(who))) {
					if (day.equals(format("yyyyMMdd", new Date(row.getLongValue("cardTime"))))
							&& (last == null || row.getLongValue("cardTime") >= last.getLongValue("cardTime"))) {
						last = row;
					}
				}
				JSONObject rec = new JSONObject(true);
				rec.put(who, card.get(who));
				rec.put("cardNo", card.get("cardNo"));
				rec.put("cardTime", time);
				rec.put("entranceFlag", last != null && last.getIntValue("entranceFlag") == 1 ? 0 : 1);
				rec.put("deviceType", 1);
				rec.put("imgUrl", r.str("imgUrl"));
				r.store.add("cardRecords", rec);
				JSONObject c = r.store.get("children", card.get("childId"));
				if (c != null && rec.getIntValue("entranceFlag") == 1) {
					JSONObject a = record(r, r.store.get("classes", c.get("classId")), c.get("id"), day);
					a.put("isAttendance", "2");
					a.put("attendType", 1);
				}
			}
		});
	}

	static String format(String pattern, Date d) {
		return new SimpleDateFormat(pattern).format(d);
	}

	/** The request's day (yyyyMMdd), today when empty. */
	static String day(Req r, String day) {
		if (day.length() == 0) {
			return format("yyyyMMdd", new Date());
		}
		if (!day.matches("\\d{8}")) {
			throw r.fail("日期有误");
		}
		return day;
	}

	/** The request's month (yyyyMM), this month when empty. */
	static String month(Req r) {
		String m = r.str("month");
		if (m.length() == 0) {
			return format("yyyyMM", new Date());
		}
		if (!m.matches("\\d{6}")) {
			throw r.fail("月份有误");
		}
		return m;
	}

	/** The classes of the caller's school, in their order. */
	static List<JSONObject> classes(Req r) {
		List<JSONObject> l = new ArrayList<JSONObject>(r.store.list("classes", "schoolId", r.user().get("schoolId")));
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getIntValue("sort") != b.getIntValue("sort") ? a.getIntValue("sort") - b.getIntValue("sort")
						: Long.compare(Store.id(a), Store.id(b));
			}
		});
		return l;
	}

	/** A class of the caller's school; a parent only the own child's class. */
	static JSONObject classOf(Req r, String classId) {
		JSONObject u = r.user();
		JSONObject cls = r.store.find("classes", "id", classId, "schoolId", u.get("schoolId"));
		if (cls == null) {
			throw r.fail("班级不存在");
		}
		if ("2".equals(u.getString("userType")) && !classId.equals(Store.text(u.get("classId")))) {
			throw r.fail("无权查看该班级");
		}
		return cls;
	}

	/** A child of the caller's school; a parent only the own child. */
	static JSONObject childOf(Req r, String childId) {
		JSONObject u = r.user();
		JSONObject c = r.store.find("children", "id", childId, "schoolId", u.get("schoolId"));
		if (c == null) {
			throw r.fail("幼儿不存在");
		}
		if ("2".equals(u.getString("userType")) && !childId.equals(Store.text(u.get("childId")))) {
			throw r.fail("无权查看该幼儿");
		}
		return c;
	}

	static List<JSONObject> children(Req r, JSONObject cls) {
		return r.store.list("children", "classId", cls.get("id"));
	}

	static JSONObject classInfo(JSONObject cls) {
		JSONObject o = new JSONObject(true);
		o.put("classId", Store.id(cls));
		o.put("className", cls.get("className"));
		return o;
	}

	/** Children of the class present on the day. */
	static int present(Req r, JSONObject cls, String day) {
		return r.store.list("attendance", "classId", cls.get("id"), "day", day, "isAttendance", "2").size();
	}

	/** {present, not present} among the taken records of the month. */
	static int[] count(List<JSONObject> records, String month) {
		int[] n = new int[2];
		for (JSONObject a : records) {
			if (Store.text(a.get("day")).startsWith(month) && !"0".equals(a.getString("isAttendance"))) {
				n["2".equals(a.getString("isAttendance")) ? 0 : 1]++;
			}
		}
		return n;
	}

	/** The child's records of the month, newest day first. */
	static List<JSONObject> days(Req r, JSONObject c, final String month) {
		List<JSONObject> l = r.store.list("attendance", new Store.Filter() {
			public boolean accept(JSONObject a) {
				return Store.text(a.get("day")).startsWith(month);
			}
		});
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (JSONObject a : l) {
			if (Store.text(a.get("childId")).equals(Store.text(c.get("id")))) {
				res.add(a);
			}
		}
		Collections.sort(res, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("day").compareTo(a.getString("day"));
			}
		});
		return res;
	}

	/** The child's record of the day, made when missing. */
	static JSONObject record(Req r, JSONObject cls, Object childId, String day) {
		JSONObject a = r.store.find("attendance", "childId", childId, "day", day);
		if (a == null) {
			a = new JSONObject(true);
			a.put("schoolId", cls.get("schoolId"));
			a.put("classId", cls.get("id"));
			a.put("childId", childId);
			a.put("day", day);
			a.put("isAttendance", "0");
			a.put("morningCheck", "0");
			a.put("afternoonCheck", "0");
			a.put("attendType", 0);
			r.store.add("attendance", a);
		}
		return a;
	}

	/** vo.BaByInfo of a child with its record a (may be null). */
	static JSONObject babyInfo(JSONObject c, JSONObject a) {
		JSONObject o = Store.pick(c, "childName", "headImg");
		o.put("childId", Store.text(c.get("id")));
		o.put("sex", Store.text(c.get("sex")));
		if (a != null) {
			o.put("day", a.get("day"));
			o.put("isAttendance", a.getString("isAttendance"));
			o.put("morningCheck", a.getString("morningCheck"));
			o.put("afternoonCheck", a.getString("afternoonCheck"));
			o.put("attendType", a.getIntValue("attendType"));
		}
		return o;
	}

	static boolean flag(JSONObject b, String name, String allowed) {
		String v = b.getString(name);
		return v == null || v.length() == 1 && allowed.contains(v);
	}

	/** The card of the caller's school, else fails. */
	static JSONObject card(Req r, String cardNo) {
		JSONObject card = r.store.find("cards", "cardNo", cardNo);
		Object school = r.user().get("schoolId");
		JSONObject owner = card == null ? null : card.get("childId") != null
				? r.store.get("children", card.get("childId")) : r.store.get("users", card.get("userId"));
		if (owner == null || !Store.text(owner.get("schoolId")).equals(Store.text(school))) {
			throw r.fail("没有找到该卡信息");
		}
		return card;
	}

	static JSONObject ytjChild(JSONObject card, JSONObject c, JSONObject cls) {
		JSONObject o = Store.pick(c, "childName", "headImg");
		o.put("cardNo", card.get("cardNo"));
		o.put("classId", Store.text(c.get("classId")));
		o.put("className", cls == null ? null : cls.get("className"));
		return o;
	}

	/** When the parent last used the app (appUse or a login of this run), 0 = never. */
	static long lastUse(Req r, JSONObject parent) {
		long t = 0;
		for (JSONObject u : r.store.list("appUse", "accId", parent.get("accId"))) {
			t = Math.max(t, u.getLongValue("lastUseTime"));
		}
		for (JSONObject s : r.store.list("sessions", "accId", parent.get("accId"))) {
			t = Math.max(t, s.getLongValue("loginTime"));
		}
		return t;
	}
}
