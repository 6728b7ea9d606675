package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of growth and the
 * child: timeline, records, albums, height and weight, profile, location (the roster's counts,
 * countSchoolChildrenNum, and the class's children, selectChildList, are AttendanceHandlers').
 * Tables (stubs/data/growth.json): childProfiles (childId; address, guardian, guardianMobile,
 * inSchoolTime), lifeTraces (the timeline), lifeGroups (albums; defaultFlag 2 "成长点滴" of the
 * parents, 1 "校园生活" of the school, 0 made by parents), lifeRecords (one picture, video, voice or
 * text each, in an album, with the traceId of its post), childHeights, childWeights,
 * growthStandards (average height and weight by age in years), devices (bound door cards, type
 * "1", and smart rings, type "3"), ringDevices (issued rings and their last position). Rows
 * seeded with "daysAgo" get their time on first use. Parents are the users of type "2" whose
 * childId is the child.
 */
public class GrowthHandlers {
	static final long DAY = 24L * 3600 * 1000;
	static final String CODE_NO_RING = "0030";
	static final String DEFAULT_PARENT_GROUP = "成长点滴", DEFAULT_SCHOOL_GROUP = "校园生活";

	public static void register(Map<String, Handler> map) {
		// ChildLifeHomeResp: header of the 成长 tab
		map.put("childLifeHome", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				int[] age = age(child);
				JSONObject h = latest(r.store, "childHeights", child), w = latest(r.store, "childWeights", child);
				out.put("childName", child.get("childName"));
				out.put("age", age[0] + "");
				out.put("dayNum", age[1] + "");
				out.put("headImg", child.get("headImg"));
				// two decimals, as the screens cut them off ("105.00" cm, "18.50" kg)
				out.put("height", h == null ? "" : decimal(h.getFloatValue("height")));
				out.put("weight", w == null ? "" : decimal(w.getFloatValue("weight")));
				out.put("lifeRecordNum", r.store.list("lifeTraces", "childId", child.get("id")).size() + "");
				out.put("promptText", "宝宝" + age[0] + "岁" + age[1] + "天了，记得按时记录身高体重哦");
			}
		});
		// GetLifeBannerListResp: ads of position 3 (成长) for everyone or the user's school
		map.put("getLifeBannerList", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> ads = new ArrayList<JSONObject>();
				for (JSONObject ad : StartHandlers.ads(r, 3)) {
					ads.add(Store.pick(ad, "adId", "adType", "adTitle", "adPic", "adUrl", "status", "schoolId"));
				}
				out.put("adList", ads);
			}
		});
		// QueryLifeTraceResp: the child's timeline, newest first, paged by maxId
		map.put("queryLifeTrace", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject t : r.store.page(r.store.list("lifeTraces", "childId", child.get("id")), r, out)) {
					list.add(trace(r.store, t));
				}
				out.put("traceList", list);
			}
		});
		// the timeline entry with the album records and the height or weight of its post
		map.put("deleteLifeTrace", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = r.store.get("lifeTraces", r.need("traceId"));
				if (t == null) {
					throw r.fail("成长档案不存在");
				}
				child(r, t.get("childId"));
				deleteTrace(r.store, t);
			}
		});
		// AddChildResp: a parent without child adds one (and becomes its parent user); staff add a
		// child to a class of their school
		map.put("addChild", new Handler() {
			public void handle(Req r, JSONObject out) {
				String name = r.str("childName");
				if (name.length() == 0) {
					throw r.fail("宝宝姓名不能为空");
				}
				JSONObject acc = r.account();
				JSONObject u = r.store.find("users", "id", r.str("userId"), "accId", acc.get("id"));
				if (u == null) {
					u = r.store.find("users", "id", r.session.get("userId"), "accId", acc.get("id"));
				}
				JSONObject child = new JSONObject(true);
				child.put("childName", name);
				child.put("sex", "0".equals(r.str("childSex")) ? 2 : 1);
				child.put("birthday", date(r, r.str("birthday").length() == 0 ? null : r.str("birthday")));
				child.put("headImg", "");
				child.put("internetFlag", "0");
				if (u != null && !"2".equals(Store.text(u.get("userType")))) {
					JSONObject cls = r.store.get("classes", r.need("classId"));
					if (cls == null || !Store.text(cls.get("schoolId")).equals(Store.text(u.get("schoolId")))) {
						throw r.fail("请选择班级");
					}
					child.put("schoolId", cls.get("schoolId"));
					child.put("classId", cls.get("id"));
					r.store.add("children", child);
				} else {
					if (u != null && Store.text(u.get("childId")).length() > 0) {
						// a parent with a child adds the new one under a user of its own
						u = null;
					}
					r.store.add("children", child);
					if (u == null) {
						u = new JSONObject(true);
						u.put("accId", acc.get("id"));
						u.put("userType", "2");
						u.put("headImg", acc.get("headImg"));
						r.store.add("users", u);
					}
					u.put("userName", name + "家长");
					u.put("childId", child.get("id"));
					r.session.put("userId", Store.text(u.get("id")));
				}
				out.put("childId", Store.text(child.get("id")));
				out.put("userId", Store.text(u.get("id")));
				out.put("userType", u.get("userType"));
			}
		});
		// QueryLifeGroupListResp: the child's albums, the two default ones first
		map.put("queryLifeGroupList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject g : groups(r.store, child)) {
					JSONObject o = Store.pick(g, "lifeGroupId=id", "lifeGroupName", "defaultFlag");
					o.put("lifeGroupId", Store.text(g.get("id")));
					o.put("createTime", time(g, "createTime"));
					int[] num = new int[4];
					String face = "";
					for (JSONObject rec : r.store.list("lifeRecords", "lifeGroupId", g.get("id"))) {
						int type = rec.getIntValue("mesageType");
						num[type]++;
						if (type == 1 && face.length() == 0) {
							face = Store.text(rec.get("url"));
						} else if (type == 2 && face.length() == 0) {
							face = Store.text(rec.get("videoImg"));
						}
					}
					o.put("textNum", num[0]);
					o.put("picNum", num[1]);
					o.put("videoNum", num[2]);
					o.put("voiceNum", num[3]);
					o.put("faceUrl", face);
					list.add(o);
				}
				out.put("lifeGroupList", list);
			}
		});
		map.put("addLifeGroup", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				String name = r.str("lifeGroupName");
				if (name.length() == 0) {
					throw r.fail("相册名不能为空");
				}
				if (r.store.find("lifeGroups", "childId", child.get("id"), "lifeGroupName", name) != null) {
					throw r.fail("相册已存在");
				}
				JSONObject g = new JSONObject(true);
				g.put("childId", child.get("id"));
				g.put("lifeGroupName", name);
				g.put("defaultFlag", 0);
				g.put("createTime", System.currentTimeMillis());
				r.store.add("lifeGroups", g);
			}
		});
		map.put("modifyLifeGroup", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = ownGroup(r, r.need("lifeGroupId"), "默认相册不能修改");
				String name = r.str("lifeGroupName");
				if (name.length() == 0) {
					throw r.fail("相册名不能为空");
				}
				g.put("lifeGroupName", name);
			}
		});
		// the album with all its records
		map.put("deleteLifeGroup", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = ownGroup(r, r.need("lifeGroupId"), "默认相册不能删除");
				for (JSONObject rec : r.store.list("lifeRecords", "lifeGroupId", g.get("id"))) {
					r.store.delete("lifeRecords", rec.get("id"));
				}
				r.store.delete("lifeGroups", g.get("id"));
			}
		});
		// QueryLifeGroupRecordResp: an album's records, newest first, paged by maxId
		map.put("queryLifeGroupRecord", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = group(r, r.need("lifeGroupId"));
				List<JSONObject> all = r.store.list("lifeRecords", "lifeGroupId", g.get("id"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject rec : r.store.page(all, r, new JSONObject())) {
					JSONObject o = Store.pick(rec, "mesageType", "message", "url", "videoImg", "voiceTime");
					o.put("lifeRecordId", Store.text(rec.get("id")));
					o.put("postTime", time(rec, "postTime"));
					list.add(o);
				}
				out.put("lifeGroupId", Store.text(g.get("id")));
				out.put("lifeGroupName", g.get("lifeGroupName"));
				out.put("totalCount", all.size());
				out.put("lifeRecordList", list);
			}
		});
		// AddMsgReqData (msgType 2): one post of text, pictures, a voice or a video; it goes to the
		// timeline and, one record per picture/video/voice (or the text alone), into the album
		// asked for, else the default album of the poster (parents 成长点滴, staff 校园生活)
		map.put("addLifeRecord", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				JSONObject u = r.user();
				boolean parent = "2".equals(Store.text(u.get("userType")));
				JSONObject g;
				if (r.str("lifeGroupId").length() > 0) {
					g = group(r, r.str("lifeGroupId"));
				} else {
					g = null;
					for (JSONObject x : groups(r.store, child)) {
						if (x.getIntValue("defaultFlag") == (parent ? 2 : 1)) {
							g = x;
						}
					}
				}
				String msg = r.str("message");
				JSONArray pics = r.body.getJSONArray("imgUrlList");
				String voice = r.str("voiceUrl"), video = r.str("videoUrl");
				if (msg.length() == 0 && (pics == null || pics.isEmpty()) && voice.length() == 0 && video.length() == 0) {
					throw r.fail("请输入成长档案内容");
				}
				long now = System.currentTimeMillis();
				JSONObject t = new JSONObject(true);
				t.put("childId", child.get("id"));
				t.put("userId", Store.text(u.get("id")));
				t.put("postTime", now);
				t.put("traceType", "0");
				t.put("message", msg);
				t.put("picUrlList", pics == null ? new JSONArray() : pics);
				t.put("voiceUrl", voice);
				t.put("voiceTime", r.str("voiceTime"));
				t.put("videoUrl", video);
				t.put("videoPicUrl", r.str("videoImg"));
				r.store.add("lifeTraces", t);
				List<JSONObject> recs = new ArrayList<JSONObject>();
				if (pics != null) {
					for (Object p : pics) {
						recs.add(record(1, msg, String.valueOf(p)));
					}
				}
				if (video.length() > 0) {
					recs.add(record(2, msg, video));
					recs.get(recs.size() - 1).put("videoImg", r.str("videoImg"));
				}
				if (voice.length() > 0) {
					recs.add(record(3, msg, voice));
					recs.get(recs.size() - 1).put("voiceTime", (int) r.num("voiceTime", 0));
				}
				if (recs.isEmpty()) {
					recs.add(record(0, msg, ""));
				}
				for (JSONObject rec : recs) {
					rec.put("lifeGroupId", g.get("id"));
					rec.put("traceId", t.get("id"));
					rec.put("postTime", now);
					r.store.add("lifeRecords", rec);
				}
			}
		});
		// lifeRecordId "5|9|12"; staff only in the school's album
		map.put("deleteLifeRecord", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = group(r, r.need("lifeGroupId"));
				if (!"2".equals(Store.text(r.user().get("userType"))) && g.getIntValue("defaultFlag") != 1) {
					throw r.fail("无权删除该相册的成长档案");
				}
				String ids = r.str("lifeRecordId");
				if (ids.length() == 0) {
					throw r.fail("未选择成长档案");
				}
				for (String id : ids.split("\\|")) {
					JSONObject rec = r.store.get("lifeRecords", id.trim());
					if (rec != null && Store.text(rec.get("lifeGroupId")).equals(Store.text(g.get("id")))) {
						r.store.delete("lifeRecords", rec.get("id"));
					}
				}
			}
		});
		Measure.register(map, "Height", "height", "身高数据不正确", 30, 250);
		Measure.register(map, "Weight", "weight", "体重数据不正确", 1, 150);
		// QueryChildDetailInfoResp: profile, parents, door cards; staff also get the school's classes
		map.put("queryChildDetailInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				JSONObject p = profile(r.store, child);
				JSONObject h = latest(r.store, "childHeights", child), w = latest(r.store, "childWeights", child);
				out.put("userId", Store.text(child.get("id")));
				out.put("userName", child.get("childName"));
				out.put("sex", "2".equals(Store.text(child.get("sex"))) ? "0" : "1");
				out.put("birthday", Store.text(child.get("birthday")).replace("-", ""));
				out.put("headImg", child.get("headImg"));
				out.put("address", p.get("address"));
				out.put("guardian", p.get("guardian"));
				out.put("guardianMobile", p.get("guardianMobile"));
				out.put("inSchoolTime", Store.text(p.get("inSchoolTime")).replace("-", ""));
				out.put("classId", Store.text(child.get("classId")));
				out.put("height", h == null ? 0 : h.getFloatValue("height"));
				out.put("weight", w == null ? 0 : w.getFloatValue("weight"));
				// door cards where the child is in a school
				out.put("doorFlag", Store.text(child.get("schoolId")).length() > 0 ? 1 : 0);
				List<JSONObject> parents = new ArrayList<JSONObject>();
				for (JSONObject u : parents(r.store, child)) {
					JSONObject acc = r.store.get("accounts", u.get("accId"));
					JSONObject o = new JSONObject(true);
					o.put("parentId", u.getLongValue("id"));
					o.put("parentName", u.get("userName"));
					o.put("parentMobile", acc == null ? "" : acc.get("mobile"));
					o.put("parentHeadImg", u.get("headImg"));
					parents.add(o);
				}
				out.put("parentsList", parents);
				List<JSONObject> cards = new ArrayList<JSONObject>();
				for (JSONObject d : r.store.list("devices", "childId", child.get("id"), "deviceType", "1")) {
					JSONObject o = Store.pick(d, "deviceNo");
					o.put("deviceId", Store.text(d.get("id")));
					cards.add(o);
				}
				out.put("deviceInfoList", cards);
				List<JSONObject> classes = new ArrayList<JSONObject>();
				if (!"2".equals(Store.text(r.user().get("userType")))) {
					for (JSONObject c : r.store.list("classes", "schoolId", child.get("schoolId"))) {
						JSONObject o = Store.pick(c, "className");
						o.put("classId", Store.text(c.get("id")));
						classes.add(o);
					}
				}
				out.put("classList", classes);
			}
		});
		// dates yyyyMMdd; sex "0" girl, else boy; classId only within the child's school
		map.put("changeChildInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				String name = r.str("userName");
				if (name.length() == 0) {
					throw r.fail("姓名不能为空");
				}
				String mobile = r.str("guardianMobile");
				if (mobile.length() > 0 && !mobile.matches("1\\d{10}")) {
					throw r.fail("请输入正确的监护人手机号码");
				}
				String birthday = date(r, r.str("birthday")), inSchool = date(r, r.str("inSchoolTime"));
				if (r.str("classId").length() > 0 && !r.str("classId").equals(Store.text(child.get("classId")))) {
					JSONObject cls = r.store.get("classes", r.str("classId"));
					if (cls == null || !Store.text(cls.get("schoolId")).equals(Store.text(child.get("schoolId")))) {
						throw r.fail("班级不存在");
					}
					child.put("classId", cls.get("id"));
				}
				child.put("childName", name);
				child.put("sex", "0".equals(r.str("sex")) ? 2 : 1);
				child.put("birthday", birthday);
				JSONObject p = profile(r.store, child);
				p.put("inSchoolTime", inSchool);
				p.put("address", r.str("address"));
				p.put("guardian", r.str("guardian"));
				p.put("guardianMobile", mobile);
			}
		});
		map.put("changeChildHeadImg", new Handler() {
			public void handle(Req r, JSONObject out) {
				child(r, r.str("childId")).put("headImg", r.need("headImgUrl"));
			}
		});
		// staff of the child's school only; the child's cards and rings go with it
		map.put("deleteChild", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				if ("2".equals(Store.text(r.user().get("userType")))) {
					throw r.fail("无权删除宝宝");
				}
				for (JSONObject d : r.store.list("devices", "childId", child.get("id"))) {
					r.store.delete("devices", d.get("id"));
				}
				r.store.delete("children", child.get("id"));
			}
		});
		// AddParentResp: a parent user for the mobile's account (a new account when there is none,
		// it signs in with an SMS code)
		map.put("addParent", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				String mobile = r.str("parentMobile");
				if (!mobile.matches("1\\d{10}")) {
					throw r.fail("请输入正确的手机号码");
				}
				JSONObject acc = r.store.find("accounts", "mobile", mobile);
				if (acc == null) {
					acc = new JSONObject(true);
					acc.put("mobile", mobile);
					acc.put("nickName", r.str("parentName"));
					acc.put("headImg", "");
					acc.put("sex", 0);
					r.store.add("accounts", acc);
				} else if (r.store.find("users", "accId", acc.get("id"), "userType", "2", "childId", child.get("id")) != null) {
					throw r.fail("该家长已添加");
				}
				JSONObject u = new JSONObject(true);
				u.put("accId", acc.get("id"));
				u.put("userType", "2");
				u.put("userName", r.str("parentName"));
				u.put("headImg", acc.get("headImg"));
				u.put("schoolId", child.get("schoolId"));
				u.put("classId", child.get("classId"));
				u.put("childId", child.get("id"));
				r.store.add("users", u);
				out.put("respMsg", "添加成功，家长可用手机号" + mobile + "登录");
				out.put("modifyChildIdFlag", "0");
				out.put("newChildId", Store.text(child.get("id")));
			}
		});
		map.put("modifyParentName", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = parent(r, r.need("parentId"));
				String name = r.str("parentName");
				if (name.length() == 0) {
					throw r.fail("家长名字不能为空");
				}
				u.put("userName", name);
			}
		});
		map.put("deleteParent", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = parent(r, r.need("parentId"));
				if (Store.text(u.get("id")).equals(Store.text(r.user().get("id")))) {
					throw r.fail("不能删除自己");
				}
				r.store.delete("users", u.get("id"));
			}
		});
		// deviceType "1" door card (digits), "3" smart ring (an issued ring number)
		map.put("bindDevice", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.str("childId"));
				String no = r.str("deviceNo"), type = r.str("deviceType");
				if ("3".equals(type) ? r.store.find("ringDevices", "deviceNo", no) == null : !no.matches("\\d{4,20}")) {
					throw r.fail("3".equals(type) ? "智能手环号码不存在" : "卡号错误");
				}
				if (r.store.find("devices", "deviceNo", no) != null) {
					throw r.fail("该设备已被绑定");
				}
				JSONObject d = new JSONObject(true);
				d.put("childId", child.get("id"));
				d.put("deviceNo", no);
				d.put("deviceType", type);
				r.store.add("devices", d);
			}
		});
		map.put("deleteDeviceInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject d = r.store.get("devices", r.need("deviceId"));
				if (d == null) {
					throw r.fail("设备不存在");
				}
				child(r, d.get("childId"));
				r.store.delete("devices", d.get("id"));
			}
		});
		// QueryChildLBSInfoResp: last position of the child's ring; "0030" when none is bound
		map.put("queryChildLBSInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				// without childId (the fence screen's request): the parent's child
				JSONObject child = child(r, r.str("childId").length() > 0 ? r.str("childId") : r.user().get("childId"));
				JSONObject d = r.store.find("devices", "childId", child.get("id"), "deviceType", "3");
				if (d == null) {
					throw new Req.Fail(CODE_NO_RING, "您的孩子还没有绑定智能手环");
				}
				JSONObject ring = r.store.find("ringDevices", "deviceNo", d.get("deviceNo"));
				if (ring == null || Store.text(ring.get("latitude")).length() == 0) {
					throw r.fail("暂无宝宝的位置信息");
				}
				out.put("latitude", Store.text(ring.get("latitude")));
				out.put("longitude", Store.text(ring.get("longitude")));
			}
		});
	}

	/** queryChild<X>, post<X>, delete<X> of one measure (table child<X>s, fields x, xId, xList, averageX). */
	static class Measure {
		static void register(Map<String, Handler> map, final String X, final String x, final String wrong,
				final float min, final float max) {
			final String table = "child" + X + "s";
			// Query<X>Resp: the child's records between startDay and endDay (yyyyMMdd), newest first,
			// and the average of the child's age (growthStandards)
			map.put("queryChild" + X, new Handler() {
				public void handle(Req r, JSONObject out) {
					JSONObject child = child(r, r.str("childId"));
					long from = day(r, "startDay", 0), to = day(r, "endDay", 1);
					List<JSONObject> list = new ArrayList<JSONObject>();
					for (JSONObject m : newest(r.store.list(table, "childId", child.get("id")))) {
						long t = time(m, "createTime");
						if (t >= from && t < to) {
							JSONObject o = new JSONObject(true);
							o.put(x + "Id", Store.text(m.get("id")));
							o.put(x, m.getFloatValue(x));
							o.put("createTime", t);
							list.add(o);
						}
					}
					JSONObject std = null;
					for (JSONObject s : r.store.table("growthStandards")) {
						if (std == null || s.getIntValue("age") <= age(child)[0]) {
							std = s;
						}
					}
					out.put(x + "List", list);
					out.put("average" + X, std == null ? 0 : std.getFloatValue(x));
				}
			});
			// a record of now, also on the timeline (trace type 2 height, 3 weight)
			map.put("post" + X, new Handler() {
				public void handle(Req r, JSONObject out) {
					JSONObject child = child(r, r.str("childId"));
					float v;
					try {
						v = Float.parseFloat(r.str(x));
					} catch (NumberFormatException e) {
						v = -1;
					}
					if (v < min || v > max) {
						throw r.fail(wrong);
					}
					long now = System.currentTimeMillis();
					JSONObject t = new JSONObject(true);
					t.put("childId", child.get("id"));
					t.put("userId", Store.text(r.user().get("id")));
					t.put("postTime", now);
					t.put("traceType", "height".equals(x) ? "2" : "3");
					t.put(x, decimal(v));
					r.store.add("lifeTraces", t);
					JSONObject m = new JSONObject(true);
					m.put("childId", child.get("id"));
					m.put(x, v);
					m.put("createTime", now);
					m.put("traceId", t.get("id"));
					r.store.add(table, m);
				}
			});
			// the record and its timeline entry
			map.put("delete" + X, new Handler() {
				public void handle(Req r, JSONObject out) {
					JSONObject m = r.store.get(table, r.need(x + "Id"));
					if (m == null) {
						throw r.fail("记录不存在");
					}
					child(r, m.get("childId"));
					r.store.delete(table, m.get("id"));
					r.store.delete("lifeTraces", m.get("traceId"));
				}
			});
		}
	}

	// ---- helpers

	/** The child the caller may see (its parent, or staff of its school); else fails. */
	static JSONObject child(Req r, Object childId) {
		JSONObject c = r.store.get("children", childId);
		if (c == null) {
			throw r.fail("宝宝不存在");
		}
		JSONObject u = r.user();
		boolean parent = "2".equals(Store.text(u.get("userType")));
		if (parent ? !Store.text(c.get("id")).equals(Store.text(u.get("childId")))
				: Store.text(u.get("schoolId")).length() == 0
						|| !Store.text(u.get("schoolId")).equals(Store.text(c.get("schoolId")))) {
			throw r.fail("无权查看该宝宝的信息");
		}
		return c;
	}

	/** The child's albums: the two default ones (made when missing) and those of its parents. */
	static List<JSONObject> groups(Store store, JSONObject child) {
		for (int flag = 2; flag >= 1; flag--) {
			if (store.find("lifeGroups", "childId", child.get("id"), "defaultFlag", flag) == null) {
				JSONObject g = new JSONObject(true);
				g.put("childId", child.get("id"));
				g.put("lifeGroupName", flag == 2 ? DEFAULT_PARENT_GROUP : DEFAULT_SCHOOL_GROUP);
				g.put("defaultFlag", flag);
				g.put("createTime", System.currentTimeMillis());
				store.add("lifeGroups", g);
			}
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int flag = 2; flag >= 0; flag--) {
			list.addAll(store.list("lifeGroups", "childId", child.get("id"), "defaultFlag", flag));
		}
		return list;
	}

	/** An album of a child the caller may see. */
	static JSONObject group(Req r, Object id) {
		JSONObject g = r.store.get("lifeGroups", id);
		if (g == null) {
			throw r.fail("相册不存在");
		}
		child(r, g.get("childId"));
		return g;
	}

	/** An album the parents made (defaultFlag 0), for a parent to change. */
	static JSONObject ownGroup(Req r, Object id, String defaultMsg) {
		JSONObject g = group(r, id);
		if (!"2".equals(Store.text(r.user().get("userType")))) {
			throw r.fail("无权修改相册");
		}
		if (g.getIntValue("defaultFlag") != 0) {
			throw r.fail(defaultMsg);
		}
		return g;
	}

	static JSONObject record(int type, String msg, String url) {
		JSONObject rec = new JSONObject(true);
		rec.put("mesageType", type);
		rec.put("message", msg);
		rec.put("url", url);
		return rec;
	}

	static void deleteTrace(Store store, JSONObject t) {
		for (JSONObject rec : store.list("lifeRecords", "traceId", t.get("id"))) {
			store.delete("lifeRecords", rec.get("id"));
		}
		for (String table : new String[] { "childHeights", "childWeights" }) {
			for (JSONObject m : store.list(table, "traceId", t.get("id"))) {
				store.delete(table, m.get("id"));
			}
		}
		store.delete("lifeTraces", t.get("id"));
	}

	/** vo.LifeTrace of a timeline row, with its poster's name and head image. */
	static JSONObject trace(Store store, JSONObject t) {
		JSONObject o = Store.pick(t, "childId", "userId", "traceType", "message", "picUrlList", "voiceUrl",
				"voiceTime", "videoUrl", "videoPicUrl", "height", "weight");
		o.put("traceId", Store.text(t.get("id")));
		o.put("postTime", time(t, "postTime"));
		o.put("traceTypeName", "1".equals(t.get("traceType")) ? "心情" : "4".equals(t.get("traceType")) ? "生病" : "");
		JSONObject u = store.get("users", t.get("userId"));
		o.put("userName", u == null ? "" : u.get("userName"));
		o.put("headImg", u == null ? "" : u.get("headImg"));
		JSONArray pics = t.getJSONArray("picUrlList");
		o.put("picNum", (pics == null ? 0 : pics.size()) + "");
		return o;
	}

	/** The parent users of the child. */
	static List<JSONObject> parents(Store store, JSONObject child) {
		return store.list("users", "userType", "2", "childId", child.get("id"));
	}

	/** A parent user of a child the caller may see. */
	static JSONObject parent(Req r, Object id) {
		JSONObject u = r.store.get("users", id);
		if (u == null || !"2".equals(Store.text(u.get("userType")))) {
			throw r.fail("家长不存在");
		}
		child(r, u.get("childId"));
		return u;
	}

	/** The childProfiles row of the child (made when missing). */
	static JSONObject profile(Store store, JSONObject child) {
		JSONObject p = store.find("childProfiles", "childId", child.get("id"));
		if (p == null) {
			p = new JSONObject(true);
			p.put("childId", child.get("id"));
			p.put("address", "");
			p.put("guardian", "");
			p.put("guardianMobile", "");
			p.put("inSchoolTime", "");
			store.add("childProfiles", p);
		}
		return p;
	}

	static JSONObject latest(Store store, String table, JSONObject child) {
		List<JSONObject> l = newest(store.list(table, "childId", child.get("id")));
		return l.isEmpty() ? null : l.get(0);
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> l = new ArrayList<JSONObject>(rows);
		java.util.Collections.sort(l, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(time(b, "createTime"), time(a, "createTime"));
				return c != 0 ? c : Long.compare(Store.id(b), Store.id(a));
			}
		});
		return l;
	}

	/** The row's time field; seeded rows with "daysAgo" get it now. */
	static long time(JSONObject row, String field) {
		if (row.get(field) == null) {
			row.put(field, System.currentTimeMillis() - row.getLongValue("daysAgo") * DAY);
		}
		return row.getLongValue(field);
	}

	/** Age in whole years and the days after the last birthday. */
	static int[] age(JSONObject child) {
		String b = Store.text(child.get("birthday")).replace("-", "");
		if (b.length() != 8) {
			return new int[] { 0, 0 };
		}
		LocalDate birth = LocalDate.parse(b, DateTimeFormatter.BASIC_ISO_DATE), now = LocalDate.now();
		int years = Period.between(birth, now).getYears();
		return new int[] { years, (int) (now.toEpochDay() - birth.plusYears(years).toEpochDay()) };
	}

	/** A yyyyMMdd (or yyyy-MM-dd) date as yyyy-MM-dd; "" for none; fails when not a date. */
	static String date(Req r, String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		try {
			return LocalDate.parse(s.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE).toString();
		} catch (RuntimeException e) {
			throw r.fail("日期格式不正确");
		}
	}

	/** Start of the yyyyMMdd day of the field (plus extraDays), in ms. */
	static long day(Req r, String field, int extraDays) {
		String s = r.str(field);
		if (s.length() == 0) {
			return extraDays == 0 ? 0 : Long.MAX_VALUE;
		}
		LocalDate d = LocalDate.parse(date(r, s)).plusDays(extraDays);
		return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static String decimal(float v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
