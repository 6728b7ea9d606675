package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of chat: contacts, messages, feedback.
 * Table "talks" holds one row per message and receiver (fromId, toId, msg, type 0 text / 1 image / 2 voice, url,
 * voiceTime, time, read); the user ids are those of table "users", "-1" is the operator (feedback). The recent list is
 * computed from the talks; "talkHidden" rows (userId, otherId, maxId) take a partner off it until a newer message.
 */
public class TalkHandlers {
	/** Contact id of the operator: feedback from More. */
	static final String OPERATOR = "-1";

	public static void register(Map<String, Handler> map) {
		// QueryLastTalkInfosResp.talkInfos: one row per partner, its last message, the unread count; paged by pageNo
		map.put("queryLastTalkInfos", new Handler() {
			public void handle(Req r, JSONObject out) {
				String me = Store.text(r.user().get("id"));
				out.put("talkInfos", r.store.page(lastInfos(r.store, me), r, out));
			}
		});
		// QueryTalkContactsResp.talkContacts: staff get the school's staff and the parents of their classes (principal:
		// all classes), parents the principal and their class's teachers
		map.put("queryTalkContacts", new Handler() {
			public void handle(Req r, JSONObject out) {
				final JSONObject me = r.user();
				final boolean staff = !"2".equals(me.getString("userType"));
				final boolean principal = "0".equals(me.getString("userType"));
				List<JSONObject> users = r.store.list("users", new Store.Filter() {
					public boolean accept(JSONObject u) {
						String type = u.getString("userType");
						if (u == me || !Store.text(u.get("schoolId")).equals(Store.text(me.get("schoolId")))) {
							return false;
						}
						boolean sameClass = Store.text(u.get("classId")).equals(Store.text(me.get("classId")));
						if (staff) {
							return !"2".equals(type) || principal || sameClass;
						}
						return "0".equals(type) || "1".equals(type) && sameClass;
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject u : users) {
					JSONObject acc = r.store.get("accounts", u.get("accId"));
					JSONObject cls = r.store.get("classes", u.get("classId"));
					JSONObject c = Store.pick(u, "id", "userName", "headImg", "userType");
					c.put("userId", Store.text(u.get("id")));
					c.put("classId", Store.text(u.get("classId")));
					c.put("className", cls == null ? null : cls.get("className"));
					c.put("mobile", acc == null ? null : acc.get("mobile"));
					list.add(c);
				}
				out.put("talkContacts", list);
			}
		});
		// takes one partner off the caller's recent list
		map.put("deleteLastTalkInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				String me = Store.text(r.user().get("id"));
				String other = r.need("deleteUserId");
				for (JSONObject info : lastInfos(r.store, me)) {
					if (other.equals(info.getString("userId"))) {
						hide(r.store, me, other, Store.id(info));
						return;
					}
				}
				throw r.fail("该联系人不在消息列表中");
			}
		});
		map.put("deleteAllTalkList", new Handler() {
			public void handle(Req r, JSONObject out) {
				String me = Store.text(r.user().get("id"));
				for (JSONObject info : lastInfos(r.store, me)) {
					hide(r.store, me, info.getString("userId"), Store.id(info));
				}
			}
		});
		// QueryTalkListsResp.talkLists: the messages between the caller and contactId, newest first, below maxId
		// (0 = newest); the contact's messages are then read
		map.put("queryTalkLists", new Handler() {
			public void handle(Req r, JSONObject out) {
				String me = Store.text(r.user().get("id"));
				String other = r.need("contactId");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject t : r.store.table("talks")) {
					if (between(t, me, other)) {
						rows.add(t);
						if (me.equals(t.getString("toId"))) {
							t.put("read", true);
						}
					}
				}
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject t : r.store.page(rows, r, out)) {
					list.add(Store.pick(t, "id", "fromId", "toId", "msg", "type", "url", "voiceTime", "time"));
				}
				out.put("talkLists", list);
			}
		});
		// one message for each receiver of toId ("7|8|9"); msgType 1 image / 2 voice carry url, else msg is the text
		map.put("sendTalkMsg", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				String myId = Store.text(me.get("id"));
				int type = (int) r.num("msgType", 0);
				if (type == 0 && r.str("msg").length() == 0) {
					throw r.fail("不能发送空消息");
				}
				if (type != 0 && r.str("url").length() == 0) {
					throw r.fail("参数错误: url");
				}
				List<String> to = new ArrayList<String>();
				for (String id : r.need("toId").split("\\|")) {
					id = id.trim();
					if (id.equals(myId)) {
						throw r.fail("不能给自己发送消息");
					}
					JSONObject u = r.store.get("users", id);
					if (!OPERATOR.equals(id) && (u == null
							|| !Store.text(u.get("schoolId")).equals(Store.text(me.get("schoolId"))))) {
						throw r.fail("联系人不存在");
					}
					if (!to.contains(id)) {
						to.add(id);
					}
				}
				long now = System.currentTimeMillis();
				for (String id : to) {
					JSONObject t = new JSONObject(true);
					t.put("fromId", myId);
					t.put("toId", id);
					t.put("msg", type == 0 ? r.str("msg") : "");
					t.put("type", type);
					t.put("url", type == 0 ? null : r.str("url"));
					t.put("voiceTime", type == 2 ? r.num("voiceTime", 0) : 0);
					t.put("time", now);
					t.put("read", false);
					r.store.add("talks", t);
				}
			}
		});
		// only the sender deletes a message
		map.put("deleteTalkMessage", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = r.store.get("talks", r.need("talkId"));
				if (t == null) {
					throw r.fail("消息不存在");
				}
				if (!Store.text(r.user().get("id")).equals(t.getString("fromId"))) {
					throw r.fail("只能删除自己发送的消息");
				}
				r.store.delete("talks", t.get("id"));
			}
		});
	}

	static boolean between(JSONObject t, String a, String b) {
		String from = Store.text(t.get("fromId")), to = Store.text(t.get("toId"));
		return from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a);
	}

	/** The caller's recent list (TalkLastContactInfoBean rows, id = the last message's id); the operator is not on it. */
	static List<JSONObject> lastInfos(Store store, String me) {
		Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		for (JSONObject t : store.table("talks")) {
			boolean mine = me.equals(Store.text(t.get("fromId")));
			String other = Store.text(mine ? t.get("toId") : t.get("fromId"));
			if (!mine && !me.equals(Store.text(t.get("toId"))) || OPERATOR.equals(other)) {
				continue;
			}
			JSONObject l = last.get(other);
			if (l == null || Store.id(t) > Store.id(l)) {
				last.put(other, t);
			}
			if (!mine && !t.getBooleanValue("read")) {
				unread.put(other, (unread.containsKey(other) ? unread.get(other) : 0) + 1);
			}
		}
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (Map.Entry<String, JSONObject> e : last.entrySet()) {
			JSONObject t = e.getValue();
			JSONObject hidden = store.find("talkHidden", "userId", me, "otherId", e.getKey());
			JSONObject u = store.get("users", e.getKey());
			if (u == null || hidden != null && hidden.getLongValue("maxId") >= Store.id(t)) {
				continue;
			}
			int type = t.getIntValue("type");
			JSONObject info = new JSONObject(true);
			info.put("id", Store.id(t));
			info.put("userId", e.getKey());
			info.put("userName", u.get("userName"));
			info.put("headImg", u.get("headImg"));
			info.put("msg", type == 1 ? "[图片]" : type == 2 ? "[语音]" : t.get("msg"));
			info.put("time", t.get("time"));
			info.put("newMsgNum", unread.containsKey(e.getKey()) ? unread.get(e.getKey()) : 0);
			res.add(info);
		}
		return res;
	}

	static void hide(Store store, String me, String other, long maxId) {
		JSONObject h = store.find("talkHidden", "userId", me, "otherId", other);
		if (h == null) {
			h = new JSONObject(true);
			h.put("userId", me);
			h.put("otherId", other);
			store.add("talkHidden", h);
		}
		h.put("maxId", maxId);
	}
}
