package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of school fees: projects, bills, orders and payment (unpaid unless a test marks it paid).
 * Tables (stubs/data/fee.json), amounts in fen: "jfProjects" (schoolId, projectName, status "-1" draft / "0" confirmed,
 * createTime) with "jfFeeItems" (projectId, itemName, itemAmount); "jfRecords" one bill per child (projectId, childId,
 * status -1 to confirm / 0 to pay / 1 paid / 2 paying / 3 refunded, benefitAmount, remark, offItems = ids of the
 * project's items not billed); "orders" (userId, orderName, payAmount, payStatus 0 unpaid / 1 pay requested / 2 paid,
 * payCnl, jfRecordId); "payModes" (payCnl alipay / wxpay / bank, payName, payIcon). Alipay and WeChat get the request content their SDKs take,
 * the bank a payUrl of the page GET /bankpay/<orderId> served here; only StubServer.markOrderPaid (a test) pays.
 */
public class FeeHandlers {
	static final String BANK_PAGE = "/bankpay/";

	public static void register(Map<String, Handler> map) {
		// ---- principal: fee projects

		// QueryJfProjectListResp.jfProjectList: the school's projects, newest first, by maxId
		map.put("queryJfProjectList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : r.store.page(r.store.list("jfProjects", "schoolId", me.get("schoolId")), r, out)) {
					list.add(project(r.store, p, false));
				}
				out.put("jfProjectList", list);
			}
		});
		// AddJfProjectReqData: a draft project with its fee items; answers its id
		map.put("addJfProject", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				String name = r.need("projectName");
				JSONArray items = r.body.getJSONArray("feeItemList");
				if (items == null || items.isEmpty()) {
					throw r.fail("请添加至少一个缴费项目");
				}
				if (r.store.find("jfProjects", "schoolId", me.get("schoolId"), "projectName", name) != null) {
					throw r.fail("已有同名的缴费项目");
				}
				JSONObject p = new JSONObject(true);
				p.put("schoolId", me.get("schoolId"));
				p.put("projectName", name);
				p.put("status", "-1");
				p.put("createTime", System.currentTimeMillis());
				r.store.add("jfProjects", p);
				for (Object o : items) {
					addItem(r, p, (JSONObject) o);
				}
				out.put("jfProjectId", Store.text(p.get("id")));
			}
		});
		// EditJfFeeItemsReqData: adds, edits and removes fee items; not once a bill is paid
		map.put("editJfFeeItems", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				if (!paidRecords(r.store, p).isEmpty()) {
					throw r.fail("已有家长缴费，不能修改缴费项");
				}
				for (JSONObject fi : items(r, "deleteFeeItemList")) {
					JSONObject item = item(r, p, fi);
					r.store.delete("jfFeeItems", item.get("id"));
				}
				for (JSONObject fi : items(r, "editFeeItemList")) {
					JSONObject item = item(r, p, fi);
					item.put("itemName", name(r, fi));
					item.put("itemAmount", amount(r, fi.getString("itemAmount")));
				}
				for (JSONObject fi : items(r, "addFeeItemList")) {
					addItem(r, p, fi);
				}
				if (r.store.list("jfFeeItems", "projectId", p.get("id")).isEmpty()) {
					throw r.fail("请保留至少一个缴费项目");
				}
			}
		});
		// GetJfProjectDetailResp.jfProject: with its fee items and per-class bill counts
		map.put("getJfProjectDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.put("jfProject", project(r.store, myProject(r), true));
			}
		});
		// removes a project with its items and bills; not once a bill is paid
		map.put("deleteJfProject", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				if (!paidRecords(r.store, p).isEmpty()) {
					throw r.fail("已有家长缴费，不能删除该项目");
				}
				r.store.delete("jfProjects", p.get("id"));
				r.store.table("jfFeeItems").removeAll(r.store.list("jfFeeItems", "projectId", p.get("id")));
				r.store.table("jfRecords").removeAll(r.store.list("jfRecords", "projectId", p.get("id")));
			}
		});
		// a draft goes out to the parents: its bills become payable
		map.put("confirmNewJfProject", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				if (!"-1".equals(p.getString("status"))) {
					throw r.fail("该项目已确认");
				}
				List<JSONObject> records = r.store.list("jfRecords", "projectId", p.get("id"));
				if (records.isEmpty()) {
					throw r.fail("请先选择缴费的幼儿");
				}
				p.put("status", "0");
				for (JSONObject rec : records) {
					if ("-1".equals(rec.getString("status"))) {
						rec.put("status", "0");
					}
				}
			}
		});

		// ---- principal: bills

		// QueryJfRecordListResp.jfClassRecordList: every class with every child, jfRecordId set where billed
		map.put("queryJfRecordList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				List<JSONObject> classes = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.list("classes", "schoolId", p.get("schoolId"))) {
					List<JSONObject> list = new ArrayList<JSONObject>();
					for (JSONObject child : r.store.list("children", "classId", c.get("id"))) {
						JSONObject rec = r.store.find("jfRecords", "projectId", p.get("id"), "childId", child.get("id"));
						JSONObject o = rec != null ? record(r.store, rec) : new JSONObject(true);
						o.put("childId", Store.text(child.get("id")));
						o.put("childName", child.get("childName"));
						list.add(o);
					}
					classes.add(classRecords(c, list));
				}
				out.put("jfClassRecordList", classes);
			}
		});
		// EditJfRecordListReqData: bills the children added, removes the bills taken out (not paid ones)
		map.put("editJfRecordList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				List<JSONObject> removed = new ArrayList<JSONObject>();
				for (String id : ids(r, "deleteJfRecordList")) {
					JSONObject rec = r.store.find("jfRecords", "id", id, "projectId", p.get("id"));
					if (rec == null) {
						throw r.fail("缴费记录不存在");
					}
					if (isPaid(rec)) {
						throw r.fail(childName(r.store, rec) + "已缴费，不能移除");
					}
					removed.add(rec);
				}
				List<JSONObject> added = new ArrayList<JSONObject>();
				for (String id : ids(r, "addJfRecordList")) {
					JSONObject child = r.store.get("children", id);
					if (child == null || !Store.text(child.get("schoolId")).equals(Store.text(p.get("schoolId")))) {
						throw r.fail("幼儿不存在");
					}
					if (r.store.find("jfRecords", "projectId", p.get("id"), "childId", id) == null) {
						JSONObject rec = new JSONObject(true);
						rec.put("projectId", p.get("id"));
						rec.put("childId", child.get("id"));
						rec.put("status", "-1".equals(p.getString("status")) ? "-1" : "0");
						rec.put("benefitAmount", "0");
						rec.put("remark", "");
						rec.put("offItems", new JSONArray());
						added.add(rec);
					}
				}
				r.store.table("jfRecords").removeAll(removed);
				for (JSONObject rec : added) {
					r.store.add("jfRecords", rec);
				}
			}
		});
		// QueryClassJfRecordListResp.jfClassRecords: the project's bills of one class
		map.put("queryClassJfRecordList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject p = myProject(r);
				JSONObject c = r.store.get("classes", r.need("classId"));
				if (c == null) {
					throw r.fail("班级不存在");
				}
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject rec : r.store.list("jfRecords", "projectId", p.get("id"))) {
					JSONObject child = r.store.get("children", rec.get("childId"));
					if (child != null && Store.text(child.get("classId")).equals(Store.text(c.get("id")))) {
						list.add(record(r.store, rec));
					}
				}
				out.put("jfClassRecords", classRecords(c, list));
			}
		});
		// QueryJfRecordDetailResp: one bill with the project's items (isSelected 1 = billed; a parent gets the billed ones); staff or the child's parent
		map.put("queryJfRecordDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject rec = visibleRecord(r);
				JSONObject p = r.store.get("jfProjects", rec.get("projectId"));
				out.putAll(record(r.store, rec));
				List<JSONObject> items = feeItems(r.store, rec);
				if ("2".equals(r.user().getString("userType"))) {
					// a parent sees the billed items only
					for (JSONObject fi : new ArrayList<JSONObject>(items)) {
						if (fi.getIntValue("isSelected") != 1) {
							items.remove(fi);
						}
					}
				}
				out.put("feeItemList", items);
				out.put("totalAmount", Store.text(total(r.store, rec)));
				out.put("benefitAmount", benefit(rec));
				out.put("remark", rec.getString("remark"));
				out.put("modifyFlag", "0".equals(r.user().getString("userType")) && !isPaid(rec) ? 1 : 0);
				out.put("projectName", p.get("projectName"));
			}
		});
		// EditJfRecordDetailReqData: the principal sets the billed items, benefit, remark and status of one bill
		map.put("editJfRecordDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = principal(r);
				JSONObject rec = r.store.get("jfRecords", r.need("jfRecordId"));
				JSONObject p = rec == null ? null : r.store.get("jfProjects", rec.get("projectId"));
				if (p == null || !Store.text(p.get("schoolId")).equals(Store.text(me.get("schoolId")))) {
					throw r.fail("缴费记录不存在");
				}
				String status = r.need("status");
				if (!java.util.Arrays.asList("-1", "0", "1", "2", "3").contains(status)) {
					throw r.fail("缴费状态错误");
				}
				JSONArray off = new JSONArray();
				long total = 0;
				for (JSONObject fi : items(r, "feeItemList")) {
					JSONObject item = item(r, p, fi);
					if (fi.getIntValue("isSelected") == 1) {
						total += Long.parseLong(item.getString("itemAmount"));
					} else {
						off.add(Store.text(item.get("id")));
					}
				}
				if (off.size() == r.store.list("jfFeeItems", "projectId", p.get("id")).size()) {
					throw r.fail("请选择至少一个费用项");
				}
				String benefit = r.str("benefitAmount").length() == 0 ? "0" : amount(r, r.str("benefitAmount"));
				if (Long.parseLong(benefit) > total) {
					throw r.fail("优惠金额不能大于应缴金额");
				}
				rec.put("offItems", off);
				rec.put("benefitAmount", benefit);
				rec.put("remark", r.str("remark"));
				rec.put("status", status);
			}
		});

		// ---- parent: bills and orders

		// QueryJfRecordList4ParentResp.jfRecordList: the bills of the caller's child, newest first
		map.put("queryJfRecordList4Parent", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				List<JSONObject> list = new ArrayList<JSONObject>();
				List<JSONObject> rows = r.store.list("jfRecords", "childId", me.get("childId"));
				Collections.reverse(rows);
				for (JSONObject rec : rows) {
					list.add(record(r.store, rec));
				}
				out.put("jfRecordList", list);
			}
		});
		// ConfirmJfPayReqData: an order for a payable bill of the caller's child (its open order if there is one)
		map.put("confirmJfPay", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject rec = visibleRecord(r);
				if (!"0".equals(rec.getString("status"))) {
					throw r.fail("该费用当前不能缴纳");
				}
				JSONObject order = null;
				for (JSONObject o : r.store.list("orders", "jfRecordId", rec.get("id"), "userId", me.get("id"))) {
					order = o.getIntValue("payStatus") == 2 ? order : o;
				}
				long amount = total(r.store, rec) - Long.parseLong(benefit(rec));
				if (order == null) {
					JSONObject p = r.store.get("jfProjects", rec.get("projectId"));
					order = new JSONObject(true);
					order.put("userId", me.get("id"));
					order.put("orderName", p.get("projectName") + "-" + childName(r.store, rec));
					order.put("jfRecordId", rec.get("id"));
					order.put("payStatus", 0);
					order.put("createTime", System.currentTimeMillis());
					r.store.add("orders", order);
				}
				order.put("payAmount", amount);
				out.put("orderId", Store.text(order.get("id")));
			}
		});
		// QueryOrderInfoResp: the caller's order with the pay modes
		map.put("queryOrderInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject o = myOrder(r);
				out.put("orderId", Store.text(o.get("id")));
				out.put("orderName", o.get("orderName"));
				out.put("payAmount", o.getLongValue("payAmount"));
				List<JSONObject> modes = new ArrayList<JSONObject>();
				for (JSONObject m : r.store.table("payModes")) {
					modes.add(Store.pick(m, "payCnl", "payName", "payIcon"));
				}
				out.put("payModeList", modes);
			}
		});
		// PayOrderResp: what the chosen channel needs; the order waits for the channel's notice (payStatus 1)
		map.put("payOrder", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject o = myOrder(r);
				if (o.getIntValue("payStatus") == 2) {
					throw r.fail("订单已支付");
				}
				String cnl = r.need("payCnl");
				JSONObject mode = r.store.find("payModes", "payCnl", cnl);
				if (mode == null) {
					throw r.fail("不支持的支付方式");
				}
				String id = Store.text(o.get("id"));
				String yuan = java.math.BigDecimal.valueOf(o.getLongValue("payAmount"), 2).toPlainString();
				if ("alipay".equals(cnl)) {
					out.put("payRequestContent", "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\""
							+ o.get("orderName") + "\"&total_fee=\"" + yuan + "\"&sign_type=\"RSA\"&sign=\"stub\"");
				} else if ("wxpay".equals(cnl)) {
					JSONObject wx = new JSONObject(true);
					wx.put("appid", "YOUR_WX_APP_ID");
					wx.put("partnerid", "1900000000");
					wx.put("prepayid", "wx" + id + "-" + System.currentTimeMillis());
					wx.put("noncestr", Long.toHexString(System.nanoTime()));
					wx.put("timestamp", Store.text(System.currentTimeMillis() / 1000));
					wx.put("package", "Sign=WXPay");
					wx.put("sign", "stub");
					out.put("wxPayReq", wx);
				} else {
					out.put("payUrl", r.server.url() + BANK_PAGE + id);
				}
				out.put("orderId", id);
				out.put("callbackUrl", "");
				o.put("payCnl", cnl);
				o.put("payStatus", 1);
			}
		});
		// QueryOrderStatusResp.payStatus: 0 unpaid, 1 waiting for the channel, 2 paid
		map.put("queryOrderStatus", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.put("payStatus", myOrder(r).getIntValue("payStatus"));
			}
		});
	}

	/** Test hook behind StubServer.markOrderPaid: the channel's notice that the order is paid; its bill becomes paid. */
	static boolean markPaid(Store store, Object orderId) {
		JSONObject o = store.get("orders", orderId);
		if (o == null) {
			return false;
		}
		o.put("payStatus", 2);
		JSONObject rec = store.get("jfRecords", o.get("jfRecordId"));
		if (rec != null) {
			rec.put("status", "1");
		}
		return true;
	}

	/** GET /bankpay/<orderId>: the bank's pay page of an order (a stand-in: it takes no money). */
	static void bankPage(StubServer s, HttpExchange ex, String orderId) throws java.io.IOException {
		JSONObject o;
		synchronized (s.store) {
			o = s.store.get("orders", orderId);
		}
		if (o == null) {
			StubServer.send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>银行卡支付</title></head><body>"
				+ "<h3>银行卡支付</h3><p>订单：" + o.get("orderName") + "</p><p>金额："
				+ java.math.BigDecimal.valueOf(o.getLongValue("payAmount"), 2).toPlainString() + "元</p>"
				+ "<p>演示银行页面，不会扣款。</p></body></html>";
		StubServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers

	/** The caller, a principal; others fail. */
	static JSONObject principal(Req r) {
		JSONObject me = r.user();
		if (!"0".equals(me.getString("userType"))) {
			throw r.fail("只有园长可以管理缴费项目");
		}
		return me;
	}

	/** The project jfProjectId of the principal's school. */
	static JSONObject myProject(Req r) {
		JSONObject me = principal(r);
		JSONObject p = r.store.get("jfProjects", r.need("jfProjectId"));
		if (p == null || !Store.text(p.get("schoolId")).equals(Store.text(me.get("schoolId")))) {
			throw r.fail("缴费项目不存在");
		}
		return p;
	}

	/** The bill jfRecordId: any of the school for staff, the own child's for a parent. */
	static JSONObject visibleRecord(Req r) {
		JSONObject me = r.user();
		JSONObject rec = r.store.get("jfRecords", r.need("jfRecordId"));
		JSONObject p = rec == null ? null : r.store.get("jfProjects", rec.get("projectId"));
		boolean mine = p != null && ("2".equals(me.getString("userType"))
				? Store.text(rec.get("childId")).equals(Store.text(me.get("childId")))
				: Store.text(p.get("schoolId")).equals(Store.text(me.get("schoolId"))));
		if (!mine) {
			throw r.fail("缴费记录不存在");
		}
		return rec;
	}

	/** The caller's order orderId. */
	static JSONObject myOrder(Req r) {
		JSONObject me = r.user();
		JSONObject o = r.store.get("orders", r.need("orderId"));
		if (o == null || !Store.text(o.get("userId")).equals(Store.text(me.get("id")))) {
			throw r.fail("订单不存在");
		}
		return o;
	}

	/** vo.JfProject of a row; with details the fee items and the classes' bill counts. */
	static JSONObject project(Store store, JSONObject p, boolean details) {
		JSONObject o = Store.pick(p, "projectName", "status", "createTime");
		o.put("jfProjectId", Store.text(p.get("id")));
		if (details) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject item : store.list("jfFeeItems", "projectId", p.get("id"))) {
				items.add(feeItem(item, 1));
			}
			o.put("feeItemList", items);
			List<JSONObject> classes = new ArrayList<JSONObject>();
			for (JSONObject c : store.list("classes", "schoolId", p.get("schoolId"))) {
				int billed = 0, paid = 0;
				for (JSONObject rec : store.list("jfRecords", "projectId", p.get("id"))) {
					JSONObject child = store.get("children", rec.get("childId"));
					if (child != null && Store.text(child.get("classId")).equals(Store.text(c.get("id")))) {
						billed++;
						paid += "1".equals(rec.getString("status")) ? 1 : 0;
					}
				}
				JSONObject t = new JSONObject(true);
				t.put("classId", Store.text(c.get("id")));
				t.put("className", c.get("className"));
				t.put("jfPayCount", Store.text(billed));
				t.put("jfPaiedCount", Store.text(paid));
				classes.add(t);
			}
			o.put("jfClassList", classes);
		}
		return o;
	}

	/** vo.JfRecord of a bill. */
	static JSONObject record(Store store, JSONObject rec) {
		JSONObject o = new JSONObject(true);
		JSONObject p = store.get("jfProjects", rec.get("projectId"));
		o.put("jfRecordId", Store.text(rec.get("id")));
		o.put("childId", Store.text(rec.get("childId")));
		o.put("childName", childName(store, rec));
		o.put("projectName", p == null ? null : p.get("projectName"));
		o.put("payAmount", Store.text(total(store, rec) - Long.parseLong(benefit(rec))));
		o.put("status", rec.getString("status"));
		return o;
	}

	static JSONObject classRecords(JSONObject c, List<JSONObject> records) {
		JSONObject o = new JSONObject(true);
		o.put("classId", Store.text(c.get("id")));
		o.put("className", c.get("className"));
		o.put("jfRecordList", records);
		return o;
	}

	/** vo.FeeItem of every item of the bill's project, isSelected 1 when billed. */
	static List<JSONObject> feeItems(Store store, JSONObject rec) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray off = rec.getJSONArray("offItems");
		for (JSONObject item : store.list("jfFeeItems", "projectId", rec.get("projectId"))) {
			boolean out = off != null && off.contains(Store.text(item.get("id")));
			list.add(feeItem(item, out ? 0 : 1));
		}
		return list;
	}

	static JSONObject feeItem(JSONObject item, int selected) {
		JSONObject o = Store.pick(item, "itemName", "itemAmount");
		o.put("itemId", Store.text(item.get("id")));
		o.put("isSelected", selected);
		return o;
	}

	/** Sum of the billed items, in fen. */
	static long total(Store store, JSONObject rec) {
		long total = 0;
		for (JSONObject fi : feeItems(store, rec)) {
			if (fi.getIntValue("isSelected") == 1) {
				total += Long.parseLong(fi.getString("itemAmount"));
			}
		}
		return total;
	}

	static String benefit(JSONObject rec) {
		String b = rec.getString("benefitAmount");
		return b == null || b.length() == 0 ? "0" : b;
	}

	static boolean isPaid(JSONObject rec) {
		return "1".equals(rec.getString("status")) || "2".equals(rec.getString("status"));
	}

	static List<JSONObject> paidRecords(Store store, JSONObject p) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject rec : store.list("jfRecords", "projectId", p.get("id"))) {
			if (isPaid(rec)) {
				list.add(rec);
			}
		}
		return list;
	}

	static String childName(Store store, JSONObject rec) {
		JSONObject child = store.get("children", rec.get("childId"));
		return child == null ? "" : child.getString("childName");
	}

	static void addItem(Req r, JSONObject p, JSONObject fi) {
		String name = name(r, fi);
		if (r.store.find("jfFeeItems", "projectId", p.get("id"), "itemName", name) != null) {
			throw r.fail("不能有重名的缴费项");
		}
		JSONObject item = new JSONObject(true);
		item.put("projectId", p.get("id"));
		item.put("itemName", name);
		item.put("itemAmount", amount(r, fi.getString("itemAmount")));
		r.store.add("jfFeeItems", item);
	}

	/** The stored item a request item names by itemId. */
	static JSONObject item(Req r, JSONObject p, JSONObject fi) {
		JSONObject item = r.store.find("jfFeeItems", "id", fi.getString("itemId"), "projectId", p.get("id"));
		if (item == null) {
			throw r.fail("缴费项不存在");
		}
		return item;
	}

	static String name(Req r, JSONObject fi) {
		String name = fi.getString("itemName");
		if (name == null || name.trim().length() == 0) {
			throw r.fail("请输入缴费项名称");
		}
		return name.trim();
	}

	/** An amount in fen: a whole number, not negative. */
	static String amount(Req r, String fen) {
		try {
			long v = Long.parseLong(fen == null ? "" : fen.trim());
			if (v >= 0) {
				return Store.text(v);
			}
		} catch (NumberFormatException e) {
			// falls through
		}
		throw r.fail("请输入正确的金额");
	}

	static List<JSONObject> items(Req r, String field) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = r.body.getJSONArray(field);
		if (a != null) {
			for (Object o : a) {
				list.add((JSONObject) o);
			}
		}
		return list;
	}

	static List<String> ids(Req r, String field) {
		List<String> list = new ArrayList<String>();
		JSONArray a = r.body.getJSONArray(field);
		if (a != null) {
			for (Object o : a) {
				list.add(Store.text(o));
			}
		}
		return list;
	}
}
