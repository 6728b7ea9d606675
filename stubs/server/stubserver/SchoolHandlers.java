package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of homework, home-school contact book, cookbook, school settings, study targets.
 * Tables (stubs/data/school.json): "homework" (classId, userId, message, startTime/endTime yyyyMMdd, postTime, imgList,
 * voiceUrl/voiceTime, videoUrl/videoImg) with "homeworkFeedbacks" (homeworkId, userId, feedback, media, createTime);
 * "contactTerms" (classId, termNo, startTime, endTime) with one "contactDetails" row per child (contactId, childId,
 * status 0 new / 1 saved / 2 published / 3 parent replied, remark, studyTarget "id|stars,...", feedback, times);
 * "cookbooks" (schoolId, day yyyyMMdd, one text and image list per meal); "settings" (one per school);
 * "studyTargets" (one per class, studyTarget "id,id,..." of the 15 targets). Teachers are the staff rows of "users".
 */
public class SchoolHandlers {
	/** Meal fields of a cookbook row by commitCookbook type 1..6, and their image lists. */
	static final String[] MEALS = { "", "breakfast", "morningSnacks", "lunch", "afternoonSnacks", "dinner", "eveningSnacks" };
	static final String[] MEAL_IMAGES = { "", "bfImgList", "msImgList", "lcImgList", "asImgList", "deImgList", "esImgList" };
	static final String DEFAULT_TARGETS = "1,2,3,4,5,6";

	public static void register(Map<String, Handler> map) {
		// ---- homework

		// QueryHomeWorkingResp.homeworkList: the class's homework (else the school's), newest first, by pageNo
		map.put("queryHomeworkList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				String classId = r.str("classId");
				List<JSONObject> rows = classId.length() > 0 ? r.store.list("homework", "classId", classId)
						: r.store.list("homework", "schoolId", me.get("schoolId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject h : r.store.page(rows, r, out)) {
					list.add(homework(r.store, h));
				}
				out.put("homeworkList", list);
			}
		});
		// AddMsgReqData with startTime/endTime: staff post homework to a class
		map.put("postHomework", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = staff(r);
				JSONObject cls = r.store.get("classes", r.need("classId"));
				if (cls == null) {
					throw r.fail("班级不存在");
				}
				String start = day(r, "startTime"), end = day(r, "endTime");
				if (start.compareTo(end) > 0) {
					throw r.fail("开始日期不能大于结束日期");
				}
				JSONObject h = media(r);
				if (r.str("message").length() == 0 && !h.containsKey("hasMedia")) {
					throw r.fail("发布内容不能为空");
				}
				h.remove("hasMedia");
				h.put("schoolId", cls.get("schoolId"));
				h.put("classId", Store.text(cls.get("id")));
				h.put("userId", Store.text(me.get("id")));
				h.put("message", r.str("message"));
				h.put("title", r.str("title"));
				h.put("startTime", Long.parseLong(start));
				h.put("endTime", end);
				h.put("postTime", System.currentTimeMillis());
				r.store.add("homework", h);
				out.put("homeworkId", Store.text(h.get("id")));
			}
		});
		// staff remove a homework with its feedback
		map.put("deleteHomework", new Handler() {
			public void handle(Req r, JSONObject out) {
				staff(r);
				JSONObject h = r.store.get("homework", r.need("homeworkId"));
				if (h == null) {
					throw r.fail("作业不存在");
				}
				r.store.delete("homework", h.get("id"));
				r.store.table("homeworkFeedbacks").removeAll(r.store.list("homeworkFeedbacks", "homeworkId", h.get("id")));
			}
		});
		// QueryHomeworkDetailResp: homeworkInfo and its feedbackList, newest first
		map.put("queryHomeworkDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject h = r.store.get("homework", r.need("homeworkId"));
				if (h == null) {
					throw r.fail("作业不存在");
				}
				out.put("homeworkInfo", homework(r.store, h));
				List<JSONObject> rows = r.store.list("homeworkFeedbacks", "homeworkId", h.get("id"));
				Collections.reverse(rows);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject f : rows) {
					JSONObject o = Store.pick(f, "feedback", "createTime", "imgList", "voiceUrl", "voiceTime", "videoUrl", "videoImg");
					o.put("feedbackId", Store.text(f.get("id")));
					putUser(r.store, f.get("userId"), o);
					list.add(o);
				}
				out.put("feedbackList", list);
			}
		});
		// FeedBackHomeWorkReqData: a parent's answer to a homework
		map.put("feedbackHomework", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject h = r.store.get("homework", r.need("homeworkId"));
				if (h == null) {
					throw r.fail("作业不存在");
				}
				JSONObject f = media(r);
				if (r.str("feedback").length() == 0 && !f.containsKey("hasMedia")) {
					throw r.fail("反馈内容不能为空");
				}
				f.remove("hasMedia");
				f.put("homeworkId", Store.text(h.get("id")));
				f.put("userId", Store.text(me.get("id")));
				f.put("feedback", r.str("feedback"));
				f.put("createTime", System.currentTimeMillis());
				r.store.add("homeworkFeedbacks", f);
			}
		});

		// ---- home-school contact book

		// QueryContactTermListResp.contactTermList: the class's terms, newest first
		map.put("queryContactTermList", new Handler() {
			public void handle(Req r, JSONObject out) {
				staff(r);
				List<JSONObject> rows = r.store.list("contactTerms", "classId", r.need("classId"));
				Collections.reverse(rows);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject t : rows) {
					list.add(term(t));
				}
				out.put("contactTermList", list);
			}
		});
		// a new term of the class (dates must not overlap another term) with a blank detail per child; the stars
		// are the class's study targets
		map.put("addContactTerm", new Handler() {
			public void handle(Req r, JSONObject out) {
				staff(r);
				JSONObject cls = r.store.get("classes", r.need("classId"));
				if (cls == null) {
					throw r.fail("班级不存在");
				}
				String start = day(r, "startTime"), end = day(r, "endTime");
				if (start.compareTo(end) > 0) {
					throw r.fail("开始时间不能大于结束时间");
				}
				long no = 0;
				for (JSONObject t : r.store.list("contactTerms", "classId", cls.get("id"))) {
					if (start.compareTo(t.getString("endTime")) <= 0 && end.compareTo(t.getString("startTime")) >= 0) {
						throw r.fail("该时间段已有家园联系册");
					}
					no = Math.max(no, t.getLongValue("termNo"));
				}
				JSONObject t = new JSONObject(true);
				t.put("schoolId", cls.get("schoolId"));
				t.put("classId", Store.text(cls.get("id")));
				t.put("termNo", no + 1);
				t.put("startTime", start);
				t.put("endTime", end);
				t.put("createTime", System.currentTimeMillis());
				r.store.add("contactTerms", t);
				StringBuilder stars = new StringBuilder();
				for (String id : studyTarget(r.store, cls).getString("studyTarget").split(",")) {
					stars.append(stars.length() > 0 ? "," : "").append(id).append("|0");
				}
				for (JSONObject c : r.store.list("children", "classId", cls.get("id"))) {
					JSONObject d = new JSONObject(true);
					d.put("contactId", Store.text(t.get("id")));
					d.put("schoolId", cls.get("schoolId"));
					d.put("classId", Store.text(cls.get("id")));
					d.put("childId", Store.text(c.get("id")));
					d.put("status", "0");
					d.put("studyTarget", stars.toString());
					d.put("createTime", t.get("createTime"));
					r.store.add("contactDetails", d);
				}
				out.put("contactId", Store.text(t.get("id")));
			}
		});
		map.put("deleteContactTerm", new Handler() {
			public void handle(Req r, JSONObject out) {
				staff(r);
				JSONObject t = r.store.get("contactTerms", r.need("contactId"));
				if (t == null) {
					throw r.fail("联系册不存在");
				}
				r.store.delete("contactTerms", t.get("id"));
				r.store.table("contactDetails").removeAll(r.store.list("contactDetails", "contactId", t.get("id")));
			}
		});
		// QueryContactDetailListResp.contactDetailList: one row per child of the term
		map.put("queryContactDetailList", new Handler() {
			public void handle(Req r, JSONObject out) {
				staff(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject d : r.store.list("contactDetails", "contactId", r.need("contactId"))) {
					list.add(detail(r.store, d));
				}
				out.put("contactDetailList", list);
			}
		});
		// remark and stars of the listed details (not yet published) saved: status 1
		map.put("reviewContact", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = staff(r);
				String remark = r.need("remark");
				String target = r.need("studyTarget");
				if (!target.matches("\\d+\\|[0-5](,\\d+\\|[0-5])*")) {
					throw r.fail("学习目标评分错误");
				}
				for (JSONObject d : details(r)) {
					if ("2".equals(d.getString("status")) || "3".equals(d.getString("status"))) {
						throw r.fail(childName(r.store, d) + "的联系册已发布，不能修改");
					}
				}
				for (JSONObject d : details(r)) {
					d.put("remark", remark);
					d.put("studyTarget", target);
					d.put("status", "1");
					d.put("remarkTime", System.currentTimeMillis());
					d.put("teacherId", Store.text(me.get("id")));
				}
			}
		});
		// the listed saved details published to the parents: status 2
		map.put("commitContact", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = staff(r);
				List<JSONObject> ds = details(r);
				for (JSONObject d : ds) {
					if (!"1".equals(d.getString("status"))) {
						throw r.fail(childName(r.store, d) + "的联系册未保存评语，不能发布");
					}
				}
				for (JSONObject d : ds) {
					d.put("status", "2");
					d.put("checkTime", System.currentTimeMillis());
					d.put("checkUserId", Store.text(me.get("id")));
				}
			}
		});
		// QueryMyChildContactDetailListResp.contactDetailList: the published details of the parent's child with their
		// terms, newest term first
		map.put("queryMyChildContactDetailList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				String childId = r.need("childId");
				if (!childId.equals(Store.text(me.get("childId")))) {
					throw r.fail("只能查看自己孩子的联系册");
				}
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject d : r.store.list("contactDetails", "childId", childId)) {
					JSONObject t = r.store.get("contactTerms", d.get("contactId"));
					if (t != null && ("2".equals(d.getString("status")) || "3".equals(d.getString("status")))) {
						JSONObject o = detail(r.store, d);
						o.putAll(term(t));
						o.put("termId", o.get("contactId"));
						list.add(0, o);
					}
				}
				out.put("contactDetailList", list);
			}
		});
		// the parent's one reply to a published detail: status 3
		map.put("replyContact", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject d = r.store.get("contactDetails", r.need("contactDetailId"));
				if (d == null || !Store.text(d.get("childId")).equals(Store.text(me.get("childId")))) {
					throw r.fail("联系册不存在");
				}
				if ("3".equals(d.getString("status"))) {
					throw r.fail("已反馈，不能重复反馈");
				}
				if (!"2".equals(d.getString("status"))) {
					throw r.fail("联系册尚未发布");
				}
				d.put("feedback", r.need("feedback"));
				d.put("feedbackTime", System.currentTimeMillis());
				d.put("parentId", Store.text(me.get("id")));
				d.put("status", "3");
			}
		});

		// ---- cookbook

		// QueryCookbookResp: dayNum from the school's setting, day1..dayN the meals of the week weekOffset weeks back
		map.put("queryCookbook", new Handler() {
			public void handle(Req r, JSONObject out) {
				String schoolId = schoolId(r);
				int dayNum = setting(r.store, schoolId).getIntValue("cookBookDayNum");
				Calendar c = Calendar.getInstance();
				c.setFirstDayOfWeek(Calendar.MONDAY);
				c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				c.add(Calendar.WEEK_OF_YEAR, (int) -r.num("weekOffset", 0));
				boolean empty = true;
				for (int i = 1; i <= dayNum; i++) {
					JSONObject item = cookbook(r.store, schoolId, new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
					empty &= item.size() == 1;
					out.put("day" + i, item);
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
				out.put("dayNum", dayNum);
				out.put("empty", empty);
			}
		});
		// QueryCookbookByDayResp.day: the day's meals (only "day" when none is entered)
		map.put("queryCookbookByDay", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.put("day", cookbook(r.store, schoolId(r), day(r, "day")));
			}
		});
		// CommitCookbookReqData: the principal sets one meal (type 1..6) of a day, text and pictures
		map.put("commitCookbook", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				int type = (int) r.num("type", 0);
				if (type < 1 || type >= MEALS.length) {
					throw r.fail("餐点类型错误");
				}
				String day = day(r, "day");
				JSONObject row = r.store.find("cookbooks", "schoolId", me.get("schoolId"), "day", day);
				if (row == null) {
					row = new JSONObject(true);
					row.put("schoolId", me.get("schoolId"));
					row.put("day", day);
					r.store.add("cookbooks", row);
				}
				row.put(MEALS[type], r.str("cookbook"));
				JSONArray imgs = r.body.getJSONArray("imgList");
				row.put(MEAL_IMAGES[type], imgs == null ? new JSONArray() : imgs);
			}
		});

		// ---- school settings and study targets

		// QuerySettingResp: the school's settings with the range options
		map.put("querySetting", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject s = setting(r.store, schoolId(r));
				out.putAll(Store.pick(s, "shareMsgRange", "teacherShareRange", "homeContactTimeInterval", "cookBookDayNum",
						"shareApproveFlag", "shareReplyFlag", "parentRangeList", "teacherRangeList"));
			}
		});
		// UpdateSettingData: the principal changes the school's settings; each value must be one of its options
		map.put("updateSetting", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject s = setting(r.store, Store.text(principal(r).get("schoolId")));
				long days = r.num("cookBookDayNum", -1), interval = r.num("homeContactTimeInterval", -1);
				long reply = r.num("shareReplyFlag", -1);
				// the older settings screen leaves the teacher range 0: the stored one stays
				long teacher = r.num("teacherShareRange", 0);
				teacher = teacher == 0 ? s.getLongValue("teacherShareRange") : teacher;
				if (days < 5 || days > 7 || interval < 0 || interval > 3 || reply < 0 || reply > 2
						|| !inRange(s.getJSONArray("parentRangeList"), r.num("shareMsgRange", -1))
						|| !inRange(s.getJSONArray("teacherRangeList"), teacher)) {
					throw r.fail("设置参数错误");
				}
				s.put("cookBookDayNum", days);
				s.put("homeContactTimeInterval", interval);
				s.put("shareReplyFlag", reply);
				s.put("shareMsgRange", r.num("shareMsgRange", 0));
				s.put("teacherShareRange", teacher);
				s.put("shareApproveFlag", r.num("shareApproveFlag", 0));
			}
		});
		// QueryStudyTargetResp.studyTargetList: one entry per class of the school, in class order
		map.put("queryStudyTarget", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject cls : classes(r.store, schoolId(r))) {
					JSONObject st = studyTarget(r.store, cls);
					JSONObject o = Store.pick(st, "studyTarget", "status", "postTime");
					o.put("studyTargetId", Store.text(st.get("id")));
					o.put("schoolId", Store.text(cls.get("schoolId")));
					o.put("classId", Store.text(cls.get("id")));
					o.put("className", cls.get("className"));
					list.add(o);
				}
				out.put("studyTargetList", list);
			}
		});
		// the principal picks a class's study targets: at least 5 distinct of ids 1..15
		map.put("updateStudyTarget", new Handler() {
			public void handle(Req r, JSONObject out) {
				principal(r);
				JSONObject st = r.store.get("studyTargets", r.need("studyTargetId"));
				if (st == null) {
					throw r.fail("学习目标不存在");
				}
				List<String> ids = new ArrayList<String>();
				for (String id : r.need("studyTarget").split(",")) {
					if (!id.matches("[1-9]|1[0-5]") || ids.contains(id)) {
						throw r.fail("学习目标错误");
					}
					ids.add(id);
				}
				if (ids.size() < 5) {
					throw r.fail("学习目标不能少于5个");
				}
				st.put("studyTarget", r.str("studyTarget"));
				st.put("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
		});

		// ---- classes and teachers (principal)

		map.put("addClass", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				String name = className(r, me, null);
				long sort = 0;
				for (JSONObject c : classes(r.store, Store.text(me.get("schoolId")))) {
					sort = Math.max(sort, c.getLongValue("sort"));
				}
				JSONObject c = new JSONObject(true);
				c.put("schoolId", me.get("schoolId"));
				c.put("className", name);
				c.put("sort", sort + 1);
				r.store.add("classes", c);
			}
		});
		map.put("updateClassInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				JSONObject c = r.store.find("classes", "id", r.need("classId"), "schoolId", me.get("schoolId"));
				if (c == null) {
					throw r.fail("班级不存在");
				}
				c.put("className", className(r, me, c));
			}
		});
		// the classes in the order of classInfoList
		map.put("modifyClassSort", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				JSONArray list = r.body.getJSONArray("classInfoList");
				if (list == null || list.isEmpty()) {
					throw r.fail("班级列表不能为空");
				}
				for (int i = 0; i < list.size(); i++) {
					JSONObject c = r.store.find("classes", "id", list.getJSONObject(i).get("classId"), "schoolId", me.get("schoolId"));
					if (c == null) {
						throw r.fail("班级不存在");
					}
					c.put("sort", i + 1);
				}
			}
		});
		// QueryTeacherListResp.teacherList: classId "0" the principals, else the class's teachers
		map.put("queryTeacherList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				String classId = r.need("classId");
				List<JSONObject> rows = "0".equals(classId) ? r.store.list("users", "schoolId", me.get("schoolId"), "userType", "0")
						: r.store.list("users", "classId", classId, "userType", "1");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject u : rows) {
					list.add(teacher(r.store, u));
				}
				out.put("teacherList", list);
			}
		});
		// QueryTeacherDetailResp
		map.put("queryTeacherDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = teacherRow(r, principal(r));
				out.putAll(teacher(r.store, u));
				out.put("doorFlag", 0);
				out.put("deviceNo", u.get("deviceNo"));
			}
		});
		// a teacher (classId a class) or principal (classId "0"): the mobile's account, made when new, gets a staff user
		map.put("addTeacherInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				String classId = r.need("classId");
				JSONObject acc = r.store.find("accounts", "mobile", mobile(r, null));
				if (acc == null) {
					acc = new JSONObject(true);
					acc.put("mobile", r.str("mobile"));
					acc.put("nickName", r.need("userName"));
					acc.put("headImg", "");
					acc.put("sex", "1".equals(r.str("sex")) ? 1 : 2);
					r.store.add("accounts", acc);
				} else if (r.store.find("users", "accId", acc.get("id"), "schoolId", me.get("schoolId"), "userType", "0") != null
						|| r.store.find("users", "accId", acc.get("id"), "schoolId", me.get("schoolId"), "userType", "1") != null) {
					throw r.fail("该手机号已是本园老师");
				}
				JSONObject u = new JSONObject(true);
				u.put("accId", acc.get("id"));
				u.put("schoolId", me.get("schoolId"));
				putStaff(r, me, u, classId);
				u.put("headImg", acc.get("headImg"));
				r.store.add("users", u);
				out.put("teacherId", Store.text(u.get("id")));
			}
		});
		map.put("updateTeacherInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				JSONObject u = teacherRow(r, me);
				JSONObject acc = r.store.get("accounts", u.get("accId"));
				acc.put("mobile", mobile(r, acc));
				putStaff(r, me, u, r.need("classId"));
				u.put("deviceNo", r.str("deviceNo"));
			}
		});
		map.put("deleteTeacher", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				JSONObject u = teacherRow(r, me);
				if (u == me) {
					throw r.fail("不能删除自己");
				}
				r.store.delete("users", u.get("id"));
				r.store.table("sessions").removeAll(r.store.list("sessions", "userId", Store.text(u.get("id"))));
			}
		});
	}

	// ---- roles

	/** The caller, a principal or teacher; parents fail. */
	static JSONObject staff(Req r) {
		JSONObject me = r.user();
		if ("2".equals(me.getString("userType"))) {
			throw r.fail("无权限操作");
		}
		return me;
	}

	/** The caller, a principal; others fail. */
	static JSONObject principal(Req r) {
		JSONObject me = r.user();
		if (!"0".equals(me.getString("userType"))) {
			throw r.fail("只有园长可以操作");
		}
		return me;
	}

	/** The request's schoolId, else the caller's school. */
	static String schoolId(Req r) {
		String s = r.str("schoolId");
		return s.length() > 0 ? s : Store.text(r.user().get("schoolId"));
	}

	/** A field that must be a date yyyyMMdd. */
	static String day(Req r, String field) {
		String s = r.need(field);
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			if (s.length() == 8 && f.format(f.parse(s)).equals(s)) {
				return s;
			}
		} catch (ParseException e) {
			// below
		}
		throw r.fail("日期格式错误: " + field);
	}

	// ---- homework

	/** The media fields of a post: imgUrlList (or imgList), voice, video; "hasMedia" when any is given. */
	static JSONObject media(Req r) {
		JSONObject m = new JSONObject(true);
		JSONArray imgs = r.body.getJSONArray("imgUrlList");
		if (imgs == null || imgs.isEmpty()) {
			imgs = r.body.getJSONArray("imgList");
		}
		m.put("imgList", imgs == null ? new JSONArray() : imgs);
		m.put("voiceUrl", r.str("voiceUrl").length() > 0 ? r.str("voiceUrl") : null);
		m.put("voiceTime", m.get("voiceUrl") == null ? null : r.str("voiceTime"));
		m.put("videoUrl", r.str("videoUrl").length() > 0 ? r.str("videoUrl") : null);
		m.put("videoImg", m.get("videoUrl") == null ? null : r.str("videoImg"));
		if (!m.getJSONArray("imgList").isEmpty() || m.get("voiceUrl") != null || m.get("videoUrl") != null) {
			m.put("hasMedia", true);
		}
		return m;
	}

	/** vo.HomeWorkingBean of a row. */
	static JSONObject homework(Store store, JSONObject h) {
		JSONObject o = Store.pick(h, "schoolId", "classId", "message", "title", "startTime", "endTime", "postTime", "imgList",
				"voiceUrl", "voiceTime", "videoUrl", "videoImg");
		o.put("homeworkId", Store.text(h.get("id")));
		o.put("schoolId", Store.text(h.get("schoolId")));
		o.put("feedbackNum", Store.text(store.list("homeworkFeedbacks", "homeworkId", h.get("id")).size()));
		putUser(store, h.get("userId"), o);
		return o;
	}

	/** userId, userName, headImg of a user into o. */
	static void putUser(Store store, Object userId, JSONObject o) {
		JSONObject u = store.get("users", userId);
		o.put("userId", Store.text(userId));
		o.put("userName", u == null ? null : u.get("userName"));
		o.put("headImg", u == null ? null : u.get("headImg"));
	}

	// ---- contact book

	/** vo.ContactTerm of a row. */
	static JSONObject term(JSONObject t) {
		JSONObject o = Store.pick(t, "startTime", "endTime");
		o.put("contactId", Store.text(t.get("id")));
		o.put("termName", "第" + t.get("termNo") + "期");
		return o;
	}

	/** vo.ContactDetail of a row: the child, the reviewing teacher and the child's parent. */
	static JSONObject detail(Store store, JSONObject d) {
		JSONObject o = Store.pick(d, "contactId", "schoolId", "classId", "childId", "status", "remark", "studyTarget", "feedback",
				"createTime", "remarkTime", "checkTime", "feedbackTime", "checkUserId");
		o.put("contactDetailId", Store.text(d.get("id")));
		JSONObject child = store.get("children", d.get("childId"));
		o.put("childName", child == null ? null : child.get("childName"));
		o.put("childHeadImg", child == null ? null : child.get("headImg"));
		JSONObject teacher = store.get("users", d.get("teacherId"));
		if (teacher != null) {
			o.put("teacherId", Store.text(teacher.get("id")));
			o.put("teacherName", teacher.get("userName"));
			o.put("teacherHeadImg", teacher.get("headImg"));
		}
		JSONObject parent = store.get("users", d.get("parentId"));
		if (parent == null) {
			parent = store.find("users", "childId", d.get("childId"), "userType", "2");
		}
		if (parent != null) {
			o.put("parentId", Store.text(parent.get("id")));
			o.put("parentName", parent.get("userName"));
			o.put("parentHeadImg", parent.get("headImg"));
		}
		return o;
	}

	/** The details named by contactDetailIdList, all of the request's term; fails on none or a stranger. */
	static List<JSONObject> details(Req r) {
		String contactId = r.need("contactId");
		JSONArray ids = r.body.getJSONArray("contactDetailIdList");
		if (ids == null || ids.isEmpty()) {
			throw r.fail("请至少选择一个项");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object id : ids) {
			JSONObject d = r.store.find("contactDetails", "id", id, "contactId", contactId);
			if (d == null) {
				throw r.fail("联系册不存在");
			}
			list.add(d);
		}
		return list;
	}

	static String childName(Store store, JSONObject d) {
		JSONObject child = store.get("children", d.get("childId"));
		return child == null ? "" : child.getString("childName");
	}

	/** The class's study target row, made with the default targets when missing. */
	static JSONObject studyTarget(Store store, JSONObject cls) {
		JSONObject st = store.find("studyTargets", "classId", cls.get("id"));
		if (st == null) {
			st = new JSONObject(true);
			st.put("schoolId", cls.get("schoolId"));
			st.put("classId", cls.get("id"));
			st.put("studyTarget", DEFAULT_TARGETS);
			st.put("status", "1");
			store.add("studyTargets", st);
		}
		return st;
	}

	// ---- cookbook

	/** QueryCookbookByDayResp.Item of a school's day. */
	static JSONObject cookbook(Store store, String schoolId, String day) {
		JSONObject row = store.find("cookbooks", "schoolId", schoolId, "day", day);
		JSONObject o = new JSONObject(true);
		o.put("day", day);
		if (row != null) {
			for (int i = 1; i < MEALS.length; i++) {
				if (row.get(MEALS[i]) != null) {
					o.put(MEALS[i], row.get(MEALS[i]));
				}
				if (row.get(MEAL_IMAGES[i]) != null) {
					o.put(MEAL_IMAGES[i], row.get(MEAL_IMAGES[i]));
				}
			}
			if (row.get("nutrition") != null) {
				o.put("nutrition", row.get("nutrition"));
			}
		}
		return o;
	}

	// ---- settings, classes, teachers

	/** The school's settings row, made as a copy of the first school's when missing. */
	static JSONObject setting(Store store, String schoolId) {
		JSONObject s = store.find("settings", "schoolId", schoolId);
		if (s == null) {
			s = (JSONObject) store.table("settings").get(0).clone();
			s.remove("id");
			s.put("schoolId", schoolId);
			store.add("settings", s);
		}
		return s;
	}

	static boolean inRange(JSONArray ranges, long value) {
		for (int i = 0; ranges != null && i < ranges.size(); i++) {
			if (ranges.getJSONObject(i).getLongValue("rangeValue") == value) {
				return true;
			}
		}
		return false;
	}

	/** The school's classes by sort. */
	static List<JSONObject> classes(Store store, String schoolId) {
		List<JSONObject> list = store.list("classes", "schoolId", schoolId);
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(a.getLongValue("sort"), b.getLongValue("sort"));
			}
		});
		return list;
	}

	/** The request's className: given and unused by another class of the school. */
	static String className(Req r, JSONObject me, JSONObject self) {
		String name = r.need("className");
		JSONObject other = r.store.find("classes", "schoolId", me.get("schoolId"), "className", name);
		if (other != null && other != self) {
			throw r.fail("班级名称已存在");
		}
		return name;
	}

	/** The request's mobile: 11 digits, not another account's than acc. */
	static String mobile(Req r, JSONObject acc) {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw r.fail("请输入正确的11位手机号码");
		}
		JSONObject other = r.store.find("accounts", "mobile", mobile);
		if (acc != null && other != null && other != acc) {
			throw r.fail("该手机号已被使用");
		}
		return mobile;
	}

	/** Name, sex and role of a staff user: classId "0" principal, else a teacher of that class of the school. */
	static void putStaff(Req r, JSONObject me, JSONObject u, String classId) {
		if (!"0".equals(classId) && r.store.find("classes", "id", classId, "schoolId", me.get("schoolId")) == null) {
			throw r.fail("班级不存在");
		}
		u.put("userName", r.need("userName"));
		u.put("sex", "0".equals(r.str("sex")) ? 0 : 1);
		u.put("userType", "0".equals(classId) ? "0" : "1");
		u.put("classId", "0".equals(classId) ? null : Long.parseLong(classId));
	}

	/** The staff user of the caller's school named by teacherId. */
	static JSONObject teacherRow(Req r, JSONObject me) {
		JSONObject u = r.store.find("users", "id", r.need("teacherId"), "schoolId", me.get("schoolId"));
		if (u == null || "2".equals(u.getString("userType"))) {
			throw r.fail("老师不存在");
		}
		return u;
	}

	/** QueryTeacherListResp.Teacher of a staff user; sex 1 male, 0 female (from the account when not set). */
	static JSONObject teacher(Store store, JSONObject u) {
		JSONObject acc = store.get("accounts", u.get("accId"));
		JSONObject o = Store.pick(u, "userName", "headImg");
		o.put("teacherId", Store.text(u.get("id")));
		o.put("teacherAccId", Store.text(u.get("accId")));
		o.put("mobile", acc == null ? null : acc.get("mobile"));
		o.put("classId", u.get("classId") == null ? "0" : Store.text(u.get("classId")));
		o.put("sex", u.get("sex") != null ? u.getIntValue("sex") : acc != null && acc.getIntValue("sex") == 1 ? 1 : 0);
		return o;
	}
}
