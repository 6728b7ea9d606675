package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys only the older
 * screens send. The class tab's new-flags (queryNativeUserNotify: what is new for the user since
 * the last ask, table "notifyChecks"); 直通园长, parents' direct messages to the principal
 * ("straights": schoolId, parentId = the parent user whose conversation it is, userId = sender,
 * message, postTime, read = seen by the other side); the child-life list of a child (its
 * timeline "lifeTraces" of GrowthHandlers, with replies in "childLifeReplies"); addCookbook (the
 * "cookbooks" of SchoolHandlers); and the old school-fee flow (家缴), amounts in fen: "payRecords"
 * (schoolId, classId, childId, payTime, payAmount, payExpTime, payCnl 0 现金 / 1 银联 / 2 支付宝 /
 * 3 微信 / 4 财富通, payUserId, payUserName, payUserMobile, remark, payStatus "0" paid and waiting for
 * the school / "1" confirmed by the school / "2" being paid online, orderId), "payNotifies" (the
 * school's notice to a child's parents: childId, payAmount, payExpTime, remark, userId of the
 * sender, createTime, notifyStatus "0" open / "1" paid) and the "payModes" and "orders" of
 * FeeHandlers for paying online (unpaid until a test marks the order paid).
 */
public class OldHandlers {
	static final long DAY = 24L * 3600 * 1000;
	/** payCnl names in AddRecordActivity's order; online channels map to 1, 2, 3. */
	static final String[] PAY_NAMES = { "现金", "银联", "支付宝", "微信", "财富通" };
	static final String[] PAY_CNLS = { "", "bank", "alipay", "wxpay", "" };

	public static void register(Map<String, Handler> map) {
		// QueryNativeUserNotifyResp: 1 for each kind with something new for the user since the last ask
		map.put("queryNativeUserNotify", new Handler() {
			public void handle(Req r, JSONObject out) {
				newFlags(r, out);
			}
		});

		// ---- 直通园长

		// QueryStraightGroupResp.msgGroupList: the principal gets every parent's conversation, others their own; by pageNo
		map.put("queryStraightGroup", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
				for (JSONObject s : r.store.list("straights", "schoolId", me.get("schoolId"))) {
					String owner = Store.text(s.get("parentId"));
					if (principal(me) || owner.equals(Store.text(me.get("id")))) {
						JSONObject g = groups.get(owner);
						if (g == null) {
							g = new JSONObject(true);
							g.put("msgGroupId", owner);
							SchoolHandlers.putUser(r.store, owner, g);
							g.put("newMsgNum", 0);
							groups.put(owner, g);
						}
						if (s.getLongValue("postTime") >= g.getLongValue("lastUpdateTime")) {
							g.put("lastUpdateTime", s.getLongValue("postTime"));
							g.put("message", s.get("message"));
						}
						if (unread(s, me)) {
							g.put("newMsgNum", g.getIntValue("newMsgNum") + 1);
						}
					}
				}
				List<JSONObject> list = new ArrayList<JSONObject>(groups.values());
				Collections.sort(list, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.getLongValue("lastUpdateTime"), a.getLongValue("lastUpdateTime"));
					}
				});
				for (JSONObject g : list) {
					g.put("newMsgNum", Store.text(g.get("newMsgNum")));
				}
				out.put("msgGroupList", pageOf(list, r));
			}
		});
		// QueryStraightResp.straightList: one conversation, newest first, by pageNo; what the caller gets is read then
		map.put("queryStraight", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				String owner = r.need("msgGroupId");
				if (!principal(me) && !owner.equals(Store.text(me.get("id")))) {
					throw r.fail("无权查看该消息");
				}
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.page(r.store.list("straights", "schoolId", me.get("schoolId"),
						"parentId", owner), r, new JSONObject())) {
					JSONObject o = new JSONObject(true);
					o.put("msgId", Store.text(s.get("id")));
					SchoolHandlers.putUser(r.store, s.get("userId"), o);
					o.put("message", s.get("message"));
					o.put("postTime", s.getLongValue("postTime"));
					o.put("sendType", owner.equals(Store.text(s.get("userId"))) ? 0 : 1);
					list.add(o);
					if (unread(s, me)) {
						s.put("read", true);
					}
				}
				out.put("straightList", list);
			}
		});
		// SendStraightReqData: a parent (or teacher) writes to the principal, the principal answers parentId
		map.put("sendStraight", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				String message = r.need("message");
				String owner = Store.text(me.get("id"));
				if (principal(me)) {
					JSONObject p = r.store.get("users", r.str("parentId"));
					if (p == null || !Store.text(p.get("schoolId")).equals(Store.text(me.get("schoolId")))) {
						throw r.fail("请选择要回复的家长");
					}
					owner = Store.text(p.get("id"));
				}
				JSONObject s = new JSONObject(true);
				s.put("schoolId", me.get("schoolId"));
				s.put("parentId", owner);
				s.put("userId", me.get("id"));
				s.put("message", message);
				s.put("postTime", System.currentTimeMillis());
				s.put("read", false);
				r.store.add("straights", s);
			}
		});

		// ---- child life (the child's timeline)

		// QueryChildLifeResp.childLifeList: the child's posts (no measurements), newest first, by pageNo/pageCount
		map.put("queryChildLifeList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = GrowthHandlers.child(r, r.need("childId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				List<JSONObject> posts = new ArrayList<JSONObject>();
				for (JSONObject t : r.store.list("lifeTraces", "childId", child.get("id"))) {
					// heights and weights (traceType 2, 3) are no posts
					if (!"2".equals(t.get("traceType")) && !"3".equals(t.get("traceType"))) {
						posts.add(t);
					}
				}
				for (JSONObject t : r.store.page(posts, r, new JSONObject())) {
					list.add(childLife(r.store, t, child));
				}
				out.put("childLifeList", list);
			}
		});
		// QueryChildLifeDetailResp: the post and its replies, oldest first
		map.put("queryChildLifeDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = trace(r, r.need("childLifeId"));
				out.put("childLifeInfo", childLife(r.store, t, r.store.get("children", t.get("childId"))));
				List<JSONObject> replies = new ArrayList<JSONObject>();
				for (JSONObject rp : r.store.list("childLifeReplies", "traceId", t.get("id"))) {
					JSONObject o = Store.pick(rp, "replyType", "replyContent", "replyTime", "commentId", "replyUserId",
							"replyUserName");
					o.put("replyId", Store.text(rp.get("id")));
					SchoolHandlers.putUser(r.store, rp.get("userId"), o);
					JSONObject u = r.store.get("users", rp.get("userId"));
					o.put("userType", u == null ? "" : u.get("userType"));
					replies.add(o);
				}
				out.put("replyList", replies);
			}
		});
		// ReplyChildLifeReqData: a reply to the post (replyType 1) or to one of its replies (2, commentId)
		map.put("replyChildLife", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = trace(r, r.need("msgId"));
				JSONObject rp = new JSONObject(true);
				rp.put("traceId", t.get("id"));
				rp.put("userId", r.user().get("id"));
				rp.put("replyContent", r.need("replyMsg"));
				rp.put("replyTime", System.currentTimeMillis());
				rp.put("replyType", "2".equals(r.str("replyType")) ? "2" : "1");
				if ("2".equals(rp.get("replyType"))) {
					JSONObject c = r.store.get("childLifeReplies", r.need("commentId"));
					if (c == null || !Store.text(c.get("traceId")).equals(Store.text(t.get("id")))) {
						throw r.fail("评论不存在");
					}
					rp.put("commentId", Store.text(c.get("id")));
					rp.put("replyUserId", Store.text(c.get("userId")));
					JSONObject u = r.store.get("users", c.get("userId"));
					rp.put("replyUserName", u == null ? "" : u.get("userName"));
				}
				r.store.add("childLifeReplies", rp);
			}
		});
		// DeleteChildLifeDetailReqData: the principal, the child's parents or the poster delete a post
		map.put("deleteChildLifeDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = trace(r, r.need("childLifeId"));
				JSONObject me = r.user();
				if (!principal(me) && !"2".equals(me.getString("userType"))
						&& !Store.text(t.get("userId")).equals(Store.text(me.get("id")))) {
					throw r.fail("无权删除");
				}
				for (JSONObject rp : r.store.list("childLifeReplies", "traceId", t.get("id"))) {
					r.store.delete("childLifeReplies", rp.get("id"));
				}
				GrowthHandlers.deleteTrace(r.store, t);
			}
		});

		// ---- cookbook

		// AddCookBookData: the principal enters the day's six meals (texts; pictures stay)
		map.put("addCookbook", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.principal(r);
				String day = SchoolHandlers.day(r, "day");
				JSONObject row = r.store.find("cookbooks", "schoolId", me.get("schoolId"), "day", day);
				if (row == null) {
					row = new JSONObject(true);
					row.put("schoolId", me.get("schoolId"));
					row.put("day", day);
					r.store.add("cookbooks", row);
				}
				for (int i = 1; i < SchoolHandlers.MEALS.length; i++) {
					row.put(SchoolHandlers.MEALS[i], r.str(SchoolHandlers.MEALS[i]));
				}
				row.put("nutrition", r.str("nutrition"));
			}
		});

		// ---- old school fees: school side

		// QueryPayHomeResp: the school's classes, its confirmed payments (count, sum) and how many wait for it
		map.put("queryPayHome", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.principal(r);
				List<JSONObject> classes = new ArrayList<JSONObject>();
				for (JSONObject c : SchoolHandlers.classes(r.store, Store.text(me.get("schoolId")))) {
					classes.add(Store.pick(c, "classId=id", "className"));
				}
				out.put("payList", classes);
				List<JSONObject> recs = r.store.list("payRecords", "schoolId", me.get("schoolId"));
				sum(recs, "1", out);
				out.put("pendingCount", r.store.list("payRecords", "schoolId", me.get("schoolId"), "payStatus", "0").size());
			}
		});
		// QueryClassPayListResp.payList: the class's children with their payment state
		map.put("queryClassPayList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.staff(r);
				JSONObject cls = r.store.find("classes", "id", r.need("classId"), "schoolId", me.get("schoolId"));
				if (cls == null) {
					throw r.fail("班级不存在");
				}
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject child : r.store.list("children", "classId", cls.get("id"))) {
					JSONObject o = childPay(r.store, child);
					List<JSONObject> recs = records(r.store, child, "1");
					o.put("payId", recs.isEmpty() ? 0 : Store.id(recs.get(0)));
					o.put("overTime", Store.text(o.get("overTime")));
					list.add(o);
				}
				out.put("payList", list);
			}
		});
		// QueryChildHomeResp: one child's last payment, paid-until date, days overdue and total
		map.put("queryChildHome", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.putAll(childPay(r.store, child(r, r.need("childId"))));
			}
		});
		// QueryChildPayListResp.payList: the child's payments, newest first, by maxId
		map.put("queryChildPayList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = child(r, r.need("childId"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.page(r.store.list("payRecords", "childId", child.get("id")), r, out)) {
					list.add(item(r.store, p));
				}
				out.put("payList", list);
			}
		});
		// QueryPayDetailResp: one payment with its child, class and payer
		map.put("queryPayDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = record(r);
				JSONObject child = r.store.get("children", p.get("childId"));
				out.putAll(item(r.store, p));
				out.putAll(Store.pick(p, "payExpTime", "payUserName", "payUserMobile", "remark"));
				out.put("payUserId", p.getLongValue("payUserId"));
				out.put("childId", child.getLongValue("id"));
				out.put("childName", child.get("childName"));
				out.put("headImg", child.get("headImg"));
				JSONObject cls = r.store.get("classes", child.get("classId"));
				out.put("classId", child.getLongValue("classId"));
				out.put("className", cls == null ? "" : cls.get("className"));
				out.put("overTime", Store.text(childPay(r.store, child).get("overTime")));
			}
		});
		// CommitPayInfoReqData: the principal confirms a waiting payment, with its paid-until date (given or set before)
		map.put("commitPayInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				SchoolHandlers.principal(r);
				JSONObject p = record(r);
				if (!"0".equals(p.get("payStatus"))) {
					throw r.fail("该缴费已确认");
				}
				long exp = r.num("payExpTime", 0);
				if (exp <= 0 && p.getLongValue("payExpTime") <= 0) {
					throw r.fail("请先设置缴费的有效时间");
				}
				if (exp > 0) {
					p.put("payExpTime", exp);
				}
				p.put("payStatus", "1");
			}
		});
		// ModifyPayInfoReqData: the principal changes a payment's paid-until date
		map.put("modifyPayInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				SchoolHandlers.principal(r);
				JSONObject p = record(r);
				long exp = r.num("payExpTime", 0);
				if (exp <= 0) {
					throw r.fail("请选择有效时间");
				}
				p.put("payExpTime", exp);
			}
		});
		// AddPayRecordInfoReqData: the principal records a payment made at the school (confirmed at once)
		map.put("addPayRecordInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.principal(r);
				JSONObject child = child(r, r.need("childId"));
				long amount = r.num("payAmount", 0), time = r.num("payTime", 0), exp = r.num("payExpTime", 0);
				int cnl = (int) r.num("payCnl", -1);
				if (amount <= 0 || time <= 0 || exp <= 0 || cnl < 0 || cnl >= PAY_NAMES.length) {
					throw r.fail("缴费信息不完整");
				}
				JSONObject p = newRecord(child, me, amount, cnl, r);
				p.put("payTime", time);
				p.put("payExpTime", exp);
				p.put("payStatus", "1");
				r.store.add("payRecords", p);
			}
		});
		// QueryPayPendListResp.payList: the school's payments waiting for it, newest first
		map.put("queryPayPendList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.principal(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.page(r.store.list("payRecords", "schoolId", me.get("schoolId"),
						"payStatus", "0"), r, new JSONObject())) {
					JSONObject child = r.store.get("children", p.get("childId"));
					JSONObject o = item(r.store, p);
					o.putAll(Store.pick(childPay(r.store, child), "childId", "childName", "headImg", "classId", "className"));
					list.add(o);
				}
				out.put("payList", list);
			}
		});
		// AddPayNotifyInfoReqData: the principal asks a child's parents to pay (payAmount in yuan as typed)
		map.put("addPayNotifyInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = SchoolHandlers.principal(r);
				JSONObject child = child(r, r.need("childId"));
				long amount;
				try {
					amount = new java.math.BigDecimal(r.str("payAmount")).movePointRight(2).longValueExact();
				} catch (RuntimeException e) {
					amount = 0;
				}
				if (amount <= 0) {
					throw r.fail("请输入正确的缴费金额");
				}
				JSONObject n = new JSONObject(true);
				n.put("childId", child.get("id"));
				n.put("payAmount", amount);
				n.put("payExpTime", r.num("payExpTime", 0));
				n.put("remark", r.str("remark"));
				n.put("userId", me.get("id"));
				n.put("createTime", System.currentTimeMillis());
				n.put("notifyStatus", "0");
				r.store.add("payNotifies", n);
			}
		});

		// ---- old school fees: parents

		// QueryParentHomeResp: the own child's payments (newest first, by maxId), total paid and open notices
		map.put("queryParentHome", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = ownChild(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.page(r.store.list("payRecords", "childId", child.get("id")), r, out)) {
					JSONObject o = item(r.store, p);
					o.put("payStatus", p.getIntValue("payStatus"));
					list.add(o);
				}
				out.put("payList", list);
				sum(records(r.store, child, null), null, out);
				out.put("payNotify", r.store.list("payNotifies", "childId", child.get("id"), "notifyStatus", "0").size());
			}
		});
		// QueryPayNotifyListResp.notifyList: the open notices for the own child, newest first
		map.put("queryPayNotifyList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = ownChild(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject n : r.store.page(r.store.list("payNotifies", "childId", child.get("id"), "notifyStatus",
						"0"), r, out)) {
					list.add(notice(r.store, n));
				}
				out.put("notifyList", list);
			}
		});
		// QueryPayNotifyDetailResp: one notice for the own child
		map.put("queryPayNotifyDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.putAll(notice(r.store, ownNotice(r, r.need("notifyId"))));
			}
		});
		// GetSchoolPayModeConfResp.payModeList: how parents can pay online
		map.put("getSchoolPayModeConf", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> modes = new ArrayList<JSONObject>();
				for (JSONObject m : r.store.table("payModes")) {
					modes.add(Store.pick(m, "payCnl", "payName", "payIcon"));
				}
				out.put("schoolId", Long.parseLong(SchoolHandlers.schoolId(r)));
				out.put("payModeList", modes);
			}
		});
		// ParentPayInfoResp: a parent pays for the own child: a payment being paid and the channel's request (as payOrder)
		map.put("parentPayInfo", new Handler() {
			public void handle(Req r, JSONObject out) throws Exception {
				JSONObject me = r.user();
				JSONObject child = ownChild(r);
				if (!Store.text(child.get("id")).equals(r.str("childId"))) {
					throw r.fail("请选择要缴费的宝宝");
				}
				long amount = money(r);
				if (amount <= 0) {
					throw r.fail("请输入正确的缴费金额");
				}
				String cnl = r.need("payCnl");
				int cnlIndex = java.util.Arrays.asList(PAY_CNLS).indexOf(cnl);
				if (cnlIndex <= 0 || r.store.find("payModes", "payCnl", cnl) == null) {
					throw r.fail("不支持的支付方式");
				}
				JSONObject notice = r.str("notifyId").length() == 0 ? null : ownNotice(r, r.str("notifyId"));
				JSONObject order = new JSONObject(true);
				order.put("userId", me.get("id"));
				order.put("orderName", child.get("childName") + "缴费");
				order.put("payAmount", amount);
				order.put("payStatus", 0);
				r.store.add("orders", order);
				JSONObject p = newRecord(child, me, amount, cnlIndex, r);
				p.put("payTime", System.currentTimeMillis());
				p.put("payExpTime", notice == null ? 0 : notice.getLongValue("payExpTime"));
				p.put("payStatus", "2");
				p.put("orderId", order.get("id"));
				p.put("notifyId", notice == null ? null : notice.get("id"));
				r.store.add("payRecords", p);
				JSONObject pay = new JSONObject(true);
				pay.put("orderId", Store.text(order.get("id")));
				pay.put("payCnl", cnl);
				pay.put("userId", r.str("userId"));
				r.server.handlers.get("payOrder").handle(new Req("payOrder", pay, r.server, r.session), out);
				out.remove("orderId");
				out.remove("callbackUrl");
				out.put("payId", Store.text(p.get("id")));
			}
		});
		// ParentPayQueryResp.payStatus: 1 paid, 2 waiting for the channel, 3 cancelled; a paid order moves the payment to the school
		map.put("parentPayQuery", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = record(r);
				JSONObject order = r.store.get("orders", p.get("orderId"));
				if ("2".equals(p.get("payStatus")) && order != null && order.getIntValue("payStatus") == 2) {
					p.put("payStatus", "0");
					JSONObject notice = r.store.get("payNotifies", p.get("notifyId"));
					if (notice != null) {
						notice.put("notifyStatus", "1");
					}
				}
				out.put("payStatus", "2".equals(p.get("payStatus")) ? 2 : "3".equals(p.get("payStatus")) ? 3 : 1);
			}
		});
	}

	// ---- helpers

	static boolean principal(JSONObject user) {
		return "0".equals(user.getString("userType"));
	}

	/** A straight message the user has not seen: sent to the user's side and not read. */
	static boolean unread(JSONObject s, JSONObject me) {
		boolean mine = principal(me) ? !Store.text(s.get("parentId")).equals(Store.text(s.get("userId")))
				: Store.text(s.get("userId")).equals(Store.text(me.get("id")));
		return !mine && !s.getBooleanValue("read");
	}

	/** The page pageNo (from 1) of pageCount rows. */
	static List<JSONObject> pageOf(List<JSONObject> all, Req r) {
		long size = Math.max(1, r.num("pageCount", Store.PAGE_SIZE));
		long from = (Math.max(1, r.num("pageNo", 1)) - 1) * size;
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (long i = from; i < all.size() && i < from + size; i++) {
			res.add(all.get((int) i));
		}
		return res;
	}

	/** A timeline post of a child the caller may see. */
	static JSONObject trace(Req r, String id) {
		JSONObject t = r.store.get("lifeTraces", id);
		if (t == null) {
			throw r.fail("该成长记录已删除");
		}
		GrowthHandlers.child(r, t.get("childId"));
		return t;
	}

	/** vo.ChildLifeBean of a timeline post. */
	static JSONObject childLife(Store store, JSONObject t, JSONObject child) {
		JSONObject v = GrowthHandlers.trace(store, t);
		JSONObject o = new JSONObject(true);
		o.put("childLifeId", v.get("traceId"));
		o.put("childId", Store.text(child.get("id")));
		o.put("childName", child.get("childName"));
		o.put("childHeadImg", child.get("headImg"));
		o.putAll(Store.pick(v, "userId", "userName", "headImg", "postTime", "content=message", "imgList=picUrlList",
				"voiceUrl", "voiceTime", "videoUrl", "videoImg=videoPicUrl"));
		if (o.get("imgList") == null) {
			o.put("imgList", new ArrayList<String>());
		}
		o.put("replyNum", Store.text(store.list("childLifeReplies", "traceId", t.get("id")).size()));
		return o;
	}

	/** A child of the caller's school (staff) or the own child (parent). */
	static JSONObject child(Req r, String childId) {
		return GrowthHandlers.child(r, childId);
	}

	static JSONObject ownChild(Req r) {
		JSONObject me = r.user();
		if (!"2".equals(me.getString("userType"))) {
			throw r.fail("只有家长可以缴费");
		}
		return GrowthHandlers.child(r, me.get("childId"));
	}

	static JSONObject ownNotice(Req r, String id) {
		JSONObject n = r.store.get("payNotifies", id);
		if (n == null || !Store.text(n.get("childId")).equals(Store.text(ownChild(r).get("id")))) {
			throw r.fail("缴费通知不存在");
		}
		return n;
	}

	/** The payment payId of a child the caller may see. */
	static JSONObject record(Req r) {
		JSONObject p = r.store.get("payRecords", r.need("payId"));
		if (p == null) {
			throw r.fail("缴费记录不存在");
		}
		child(r, Store.text(p.get("childId")));
		return p;
	}

	/** The child's payments of a status (null: those the school has), newest first. */
	static List<JSONObject> records(Store store, JSONObject child, String status) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : store.list("payRecords", "childId", child.get("id"))) {
			if (status == null ? !"2".equals(p.get("payStatus")) : status.equals(p.get("payStatus"))) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("payTime"), a.getLongValue("payTime"));
			}
		});
		return list;
	}

	/** totalPayAmount and totalPayCount of the payments of a status (null: those the school has). */
	static void sum(List<JSONObject> recs, String status, JSONObject out) {
		long total = 0, count = 0;
		for (JSONObject p : recs) {
			if (status == null ? !"2".equals(p.get("payStatus")) : status.equals(p.get("payStatus"))) {
				total += p.getLongValue("payAmount");
				count++;
			}
		}
		out.put("totalPayAmount", total);
		out.put("totalPayCount", count);
	}

	/** QueryChildHomeResp of a child: last confirmed payment, paid-until, days overdue (0 when paid up), total. */
	static JSONObject childPay(Store store, JSONObject child) {
		JSONObject o = new JSONObject(true);
		o.put("childId", child.getLongValue("id"));
		o.put("childName", child.get("childName"));
		o.put("headImg", child.get("headImg"));
		JSONObject cls = store.get("classes", child.get("classId"));
		o.put("classId", child.getLongValue("classId"));
		o.put("className", cls == null ? "" : cls.get("className"));
		List<JSONObject> recs = records(store, child, "1");
		long exp = 0, total = 0;
		for (JSONObject p : recs) {
			exp = Math.max(exp, p.getLongValue("payExpTime"));
			total += p.getLongValue("payAmount");
		}
		o.put("payTime", recs.isEmpty() ? 0 : recs.get(0).getLongValue("payTime"));
		o.put("payAmount", recs.isEmpty() ? 0 : recs.get(0).getLongValue("payAmount"));
		o.put("payExpTime", exp);
		o.put("totalPayAmount", total);
		o.put("totalPayCount", recs.size());
		long now = System.currentTimeMillis();
		o.put("overTime", exp > 0 && exp < now ? (now - exp) / DAY : 0);
		return o;
	}

	/** A list item of a payment: id, amount, time, channel name and icon, status. */
	static JSONObject item(Store store, JSONObject p) {
		JSONObject o = new JSONObject(true);
		int cnl = p.getIntValue("payCnl");
		o.put("payId", Store.id(p));
		o.put("payAmount", p.getLongValue("payAmount"));
		o.put("payTime", p.getLongValue("payTime"));
		o.put("payCnl", cnl);
		o.put("payName", PAY_NAMES[cnl]);
		JSONObject mode = store.find("payModes", "payCnl", PAY_CNLS[cnl]);
		o.put("payIcon", mode == null ? "" : mode.get("payIcon"));
		o.put("payStatus", Store.text(p.get("payStatus")));
		return o;
	}

	static JSONObject newRecord(JSONObject child, JSONObject payer, long amount, int cnl, Req r) {
		JSONObject p = new JSONObject(true);
		p.put("schoolId", child.get("schoolId"));
		p.put("classId", child.get("classId"));
		p.put("childId", child.get("id"));
		p.put("payAmount", amount);
		p.put("payCnl", cnl);
		p.put("payUserId", payer.get("id"));
		p.put("payUserName", r.str("payUserName"));
		p.put("payUserMobile", r.str("payUserMobile"));
		p.put("remark", r.str("remark"));
		return p;
	}

	/** payAmount in fen, 0 when not a number. */
	static long money(Req r) {
		return r.num("payAmount", 0);
	}

	/** QueryPayNotifyDetailResp / list item of a notice, with its sender. */
	static JSONObject notice(Store store, JSONObject n) {
		JSONObject o = new JSONObject(true);
		o.put("notifyId", Store.id(n));
		o.putAll(Store.pick(n, "payAmount", "payExpTime", "remark", "createTime", "notifyStatus"));
		SchoolHandlers.putUser(store, n.get("userId"), o);
		o.put("userId", n.getLongValue("userId"));
		JSONObject u = store.get("users", n.get("userId"));
		JSONObject acc = u == null ? null : store.get("accounts", u.get("accId"));
		o.put("mobile", acc == null ? "" : acc.get("mobile"));
		return o;
	}

	// ---- new-flags

	/** queryNativeUserNotify: since the user's last ask (first ask: everything) what is new for the user. */
	static void newFlags(Req r, JSONObject out) {
		JSONObject me = r.user();
		JSONObject check = r.store.find("notifyChecks", "userId", me.get("id"));
		if (check == null) {
			check = new JSONObject(true);
			check.put("userId", me.get("id"));
			check.put("time", 0L);
			r.store.add("notifyChecks", check);
		}
		long since = check.getLongValue("time");
		check.put("time", System.currentTimeMillis());
		boolean parent = "2".equals(me.getString("userType"));
		List<String> children = new ArrayList<String>();
		for (JSONObject c : r.store.table("children")) {
			if (parent ? Store.text(c.get("id")).equals(Store.text(me.get("childId")))
					: Store.text(c.get("schoolId")).equals(Store.text(me.get("schoolId")))
							&& (principal(me) || Store.text(c.get("classId")).equals(Store.text(me.get("classId"))))) {
				children.add(Store.text(c.get("id")));
			}
		}
		int homework = 0, contact = 0, life = 0, att = 0, share = 0, straight = 0, msgs = 0;
		for (JSONObject h : r.store.list("homework", "schoolId", me.get("schoolId"))) {
			if (h.getLongValue("postTime") > since
					&& (principal(me) || Store.text(h.get("classId")).equals(Store.text(me.get("classId"))))) {
				homework = 1;
			}
		}
		for (JSONObject d : r.store.table("contactDetails")) {
			long t = Math.max(d.getLongValue("createTime"), Math.max(d.getLongValue("remarkTime"), d.getLongValue("checkTime")));
			if (t > since && children.contains(Store.text(d.get("childId"))) && (!parent || "2".equals(Store.text(d.get("status"))))) {
				contact = 1;
			}
		}
		for (JSONObject t : r.store.table("lifeTraces")) {
			if (children.contains(Store.text(t.get("childId"))) && GrowthHandlers.time(t, "postTime") > since) {
				life = 1;
			}
		}
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		for (JSONObject a : r.store.list("attendance", "day", today)) {
			if (children.contains(Store.text(a.get("childId")))) {
				att = 1;
			}
		}
		for (JSONObject s : r.store.list("shares", "schoolId", me.get("schoolId"))) {
			if (s.getLongValue("postTime") > since) {
				share = 1;
			}
		}
		for (JSONObject s : r.store.list("straights", "schoolId", me.get("schoolId"))) {
			if ((principal(me) || Store.text(s.get("parentId")).equals(Store.text(me.get("id")))) && unread(s, me)) {
				straight = 1;
			}
		}
		for (JSONObject t : r.store.list("talks", "toId", me.get("id"))) {
			if (!t.getBooleanValue("read")) {
				msgs++;
			}
		}
		out.put("isHomeWork", homework);
		out.put("isHomeContact", contact);
		out.put("isChildLife", life);
		out.put("isAttendance", att);
		out.put("isCookbook", SchoolHandlers.cookbook(r.store, Store.text(me.get("schoolId")), today).size() > 1 ? 1 : 0);
		out.put("isShare", share);
		out.put("isTraightPrincipal", straight);
		out.put("newMsgNum", msgs);
	}
}
