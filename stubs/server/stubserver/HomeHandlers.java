package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of the main screen, home grid, notices and More;
 * getWapToken is ParentingHandlers'.
 * Tables: "homeModules" (schoolId, userType, homeModule "0|1|..." = the role's function module ids),
 * "modules" (the catalogue: moduleId, name, iconUrl, type 1 function / 2 web page, url; web pages
 * with userTypes "0|1|2" are shown to those roles), "ads" (position 5 = home banner), "credits"
 * (accId, sourceName, creditSingle, isAdd, createTime, seen), "messageMarks" (userId, readId,
 * cleanId: the message centre's read and cleared marks), "activities" (the app's events).
 * Messages are the replies of others on the user's shares (msgType 1) and to the user's replies (2).
 * "My" lists read the feed's and the parenting tables (shares, collects, topics, topicReplies...).
 */
public class HomeHandlers {
	static final int POS_HOME = 5;
	static final String[] ROLE_TAGS = { "园长", "老师", "家长" };

	public static void register(Map<String, Handler> map) {
		// QueryNotifyResp: unread counts of the tabs and More
		map.put("queryNotify", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				out.put("newShareNum", unreadShares(r.store, u));
				out.put("newMessageNum", messages(r.store, u, Math.max(mark(r.store, u, "readId"), mark(r.store, u, "cleanId"))).size());
				int credits = 0;
				for (JSONObject c : r.store.list("credits", "accId", u.get("accId"))) {
					credits += c.getBooleanValue("seen") ? 0 : 1;
				}
				out.put("newCreditNum", credits);
				JSONObject v = r.store.table("appVersion").get(0);
				out.put("newVerNum", r.str("appVersion").length() > 0
						&& StartHandlers.compareVersion(r.str("appVersion"), v.getString("verName")) < 0 ? 1 : 0);
			}
		});
		// QueryHomeModuleResp.homeModule: the function modules the school gives the role
		map.put("queryHomeModule", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject hm = r.store.find("homeModules", "schoolId", u.get("schoolId"), "userType", u.get("userType"));
				out.put("homeModule", hm == null ? "" : hm.get("homeModule"));
			}
		});
		// GetHomeModuleListResp.moduleList: the role's function modules in order, then the web pages; newMsg = badge
		map.put("getHomeModuleList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				List<JSONObject> list = new ArrayList<JSONObject>();
				JSONObject hm = r.store.find("homeModules", "schoolId", u.get("schoolId"), "userType", u.get("userType"));
				for (String id : (hm == null ? "" : Store.text(hm.get("homeModule"))).split("\\|")) {
					JSONObject m = r.store.find("modules", "moduleId", id, "type", 1);
					if (m != null) {
						list.add(module(r.store, m, u));
					}
				}
				for (JSONObject m : r.store.list("modules", "type", 2)) {
					if (("|" + Store.text(m.get("userTypes")) + "|").contains("|" + u.get("userType") + "|")) {
						list.add(module(r.store, m, u));
					}
				}
				out.put("moduleList", list);
			}
		});
		// QueryAdinfoResp.adList: the home banner ads (a guest gets those of no school)
		map.put("queryAdInfo", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("adList", StartHandlers.ads(r, POS_HOME));
			}
		});
		// QueryClassesResp.classList: the classes of the school, in their sort order
		map.put("queryClass", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> rows = new ArrayList<JSONObject>(r.store.list("classes", "schoolId", r.user().get("schoolId")));
				rows.sort(new java.util.Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(a.getLongValue("sort"), b.getLongValue("sort"));
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : rows) {
					JSONObject o = Store.pick(c, "className");
					o.put("classId", Store.text(c.get("id")));
					list.add(o);
				}
				out.put("classList", list);
			}
		});
		// QueryUserinfoResp: the caller's profile and counts, score = sum of the credits (an account without user: the account's)
		map.put("queryUserInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject acc = r.account();
				JSONObject u = userOf(r, acc);
				if (u != null) {
					out.putAll(Store.pick(u, "userName", "headImg", "address", "education", "graduatedSchool", "deviceNo"));
					out.put("userId", Store.text(u.get("id")));
					out.put("schoolAge", u.getIntValue("schoolAge"));
					out.put("doorFlag", "2".equals(u.getString("userType")) ? 0 : 1);
					out.put("myShares", String.valueOf(r.store.list("shares", "userId", u.get("id")).size()));
				} else {
					out.put("headImg", acc.get("headImg"));
				}
				out.put("nickName", acc.get("nickName"));
				out.put("mobile", acc.get("mobile"));
				out.put("sex", acc.getIntValue("sex") == 1 ? "1" : "0");
				out.put("score", String.valueOf(score(r.store, acc.get("id"), false)));
				out.put("scoreUrl", "");
				out.put("myCollects", String.valueOf(r.store.list("collects", "accId", acc.get("id")).size()));
				out.put("mySendTopics", String.valueOf(r.store.list("topics", "accId", acc.get("id")).size()));
				out.put("myTopics", String.valueOf(r.store.list("topicReplies", "accId", acc.get("id")).size()));
			}
		});
		// nickname needed, and for a user the name; a mobile, when changed, must be free
		map.put("updateUserInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject acc = r.account();
				JSONObject u = userOf(r, acc);
				String nick = r.need("nickName");
				if (u != null) {
					String name = r.need("userName"), mobile = r.str("mobile");
					if (!mobile.equals(acc.getString("mobile"))) {
						if (!mobile.matches("1\\d{10}")) {
							throw r.fail("请输入正确的手机号码");
						}
						if (r.store.find("accounts", "mobile", mobile) != null) {
							throw r.fail("该手机号已被使用");
						}
						acc.put("mobile", mobile);
					}
					u.put("userName", name);
					for (String f : new String[] { "address", "education", "graduatedSchool", "deviceNo" }) {
						u.put(f, r.str(f));
					}
					u.put("schoolAge", (int) r.num("schoolAge", 0));
				}
				acc.put("nickName", nick);
				acc.put("sex", "1".equals(r.str("sex")) ? 1 : 2);
			}
		});
		map.put("changeHeadImg", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject acc = r.account();
				JSONObject u = userOf(r, acc);
				(u == null ? acc : u).put("headImg", r.need("headImgUrl"));
			}
		});
		// QueryMyCreditResp: the account's credits, newest first by maxId; they are seen now
		map.put("queryMyCredit", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.page(r.store.list("credits", "accId", r.account().get("id")), r, out)) {
					c.put("seen", true);
					JSONObject o = Store.pick(c, "sourceName", "creditSingle", "isAdd", "createTime");
					o.put("creditId", c.get("id"));
					list.add(o);
				}
				out.put("creditList", list);
			}
		});
		// QueryOtherUserInfoResp of queryUserId (else the account queryAccId's first user)
		map.put("queryOtherUserInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject u = r.store.get("users", r.str("queryUserId"));
				if (u == null && r.str("queryAccId").length() > 0) {
					u = r.store.find("users", "accId", r.str("queryAccId"));
				}
				JSONObject acc = u == null ? r.store.get("accounts", r.str("queryAccId")) : r.store.get("accounts", u.get("accId"));
				if (acc == null) {
					throw r.fail("该用户不存在");
				}
				out.put("userAccId", acc.getIntValue("id"));
				out.put("nickName", acc.get("nickName"));
				out.put("sex", acc.getIntValue("sex") == 1 ? 1 : acc.getIntValue("sex") == 2 ? 0 : -1);
				out.put("headImg", u == null ? acc.get("headImg") : u.get("headImg"));
				out.put("userName", u == null ? acc.get("nickName") : u.get("userName"));
				out.put("address", u == null ? "" : u.get("address"));
				out.put("userTag", u == null ? "" : ROLE_TAGS[u.getIntValue("userType") % 3]);
				out.put("historyCredit", String.valueOf(score(r.store, acc.get("id"), true)));
				out.put("shareNum", u == null ? 0 : r.store.list("shares", "userId", u.get("id")).size());
				out.put("isShowShare", u != null && Store.text(u.get("schoolId")).equals(Store.text(me.get("schoolId"))) ? 1 : 0);
				out.put("sendTopicNum", String.valueOf(r.store.list("topics", "accId", acc.get("id")).size()));
				out.put("topicNum", r.store.list("topicReplies", "accId", acc.get("id")).size());
				out.put("accDetailUrl", "");
			}
		});
		// GetMyMessageResp: the user's messages newer than the cleared mark, newest first by maxId; read now
		map.put("getMyMessage", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				List<JSONObject> rows = messages(r.store, u, mark(r.store, u, "cleanId"));
				List<JSONObject> page = r.store.page(rows, r, out);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject re : page) {
					list.add(message(r.store, re));
				}
				if (r.num("maxId", 0) <= 0) {
					for (JSONObject re : rows) {
						marks(r.store, u).put("readId", Math.max(mark(r.store, u, "readId"), Store.id(re)));
					}
				}
				out.put("msgList", list);
			}
		});
		map.put("cleanMyMessage", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				long last = 0;
				for (JSONObject re : r.store.table("shareReplies")) {
					last = Math.max(last, Store.id(re));
				}
				marks(r.store, u).put("cleanId", last);
			}
		});
		// My collections (table collects of ParentingHandlers), newest first by maxId
		map.put("queryMyCollectsTopic", collects(ParentingHandlers.COLLECT_TOPIC, "topicList", "topics"));
		map.put("queryMyCollectsSpecial", collects(ParentingHandlers.COLLECT_SPECIAL, "specialList", "specials"));
		map.put("queryMyCollectsArticle", collects(ParentingHandlers.COLLECT_ARTICLE, "articleList", "articles"));
		// QueryMyTopicsResp.topicReplyList: the replies of queryAccId (else queryUserId's account, else the caller's) with their topics, by maxId
		map.put("queryMyTopics", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.store.get("users", r.str("queryUserId"));
				Object acc = r.str("queryAccId").length() > 0 ? r.str("queryAccId") : u != null ? u.get("accId") : r.account().get("id");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject rep : r.store.page(r.store.list("topicReplies", "accId", acc), r, out)) {
					JSONObject o = ParentingHandlers.reply(r, rep);
					JSONObject t = r.store.get("topics", rep.get("topicId"));
					if (t != null) {
						o.put("topicInfo", ParentingHandlers.topic(r, t));
						o.put("topicId", t.get("id"));
						o.put("topicName", t.get("topicName"));
					}
					list.add(o);
				}
				out.put("topicReplyList", list);
			}
		});
		// QueryMySharesResp.shareList: the shares of queryUserId (else the caller's), searchContent in the text, by maxId
		map.put("queryMyShares", new Handler() {
			public void handle(Req r, JSONObject out) {
				final JSONObject me = r.user();
				final String user = r.str("queryUserId").length() > 0 ? r.str("queryUserId") : Store.text(me.get("id"));
				final String word = r.str("searchContent");
				List<JSONObject> rows = r.store.list("shares", new Store.Filter() {
					public boolean accept(JSONObject s) {
						return user.equals(Store.text(s.get("userId"))) && Store.text(s.get("message")).contains(word);
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.page(rows, r, out)) {
					list.add(FeedHandlers.shareInfo(r, s, me));
				}
				out.put("shareList", list);
			}
		});
		// QueryAllActivityListResp.actList: the app's activities, newest first by maxId
		map.put("queryAllActivityList", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : r.store.page(r.store.table("activities"), r, out)) {
					JSONObject o = Store.pick(a, "title", "actPic", "actUrl", "topicId", "startDay", "endDay", "status");
					o.put("actId", a.get("id"));
					list.add(o);
				}
				out.put("actList", list);
			}
		});
	}

	/** A list key of the caller's collections of one type: the collected rows of the table, by the collect's maxId. */
	static Handler collects(final int type, final String field, final String table) {
		return new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.page(r.store.list("collects", "accId", r.account().get("id"), "collectType", type), r, out)) {
					JSONObject o = r.store.get(table, c.get("objectId"));
					if (o != null) {
						list.add(type == ParentingHandlers.COLLECT_TOPIC ? ParentingHandlers.topic(r, o)
								: type == ParentingHandlers.COLLECT_SPECIAL ? ParentingHandlers.special(o) : ParentingHandlers.article(r, o));
					}
				}
				out.put(field, list);
			}
		};
	}

	/** The caller's user (the request's userId, else the session's), null for an account without user. */
	static JSONObject userOf(Req r, JSONObject acc) {
		JSONObject u = r.store.find("users", "id", r.str("userId"), "accId", acc.get("id"));
		return u != null ? u : r.store.find("users", "id", r.session.get("userId"), "accId", acc.get("id"));
	}

	/** vo Module of a catalogue row, with the user's badge. */
	static JSONObject module(Store store, JSONObject m, JSONObject u) {
		JSONObject o = Store.pick(m, "name", "iconUrl", "url", "type");
		o.put("id", m.get("moduleId"));
		o.put("newMsg", badge(store, Store.text(m.get("moduleId")), u));
		return o;
	}

	/** Chat (13): unread messages to the user; homework (2), for a parent: the class's homework without their feedback. */
	static int badge(Store store, String moduleId, JSONObject u) {
		String me = Store.text(u.get("id"));
		if ("13".equals(moduleId)) {
			int n = 0;
			for (JSONObject t : store.list("talks", "toId", me)) {
				n += t.getBooleanValue("read") ? 0 : 1;
			}
			return n;
		}
		if ("2".equals(moduleId) && "2".equals(u.getString("userType"))) {
			int n = 0;
			for (JSONObject h : store.list("homework", "classId", Store.text(u.get("classId")))) {
				n += store.find("homeworkFeedbacks", "homeworkId", Store.text(h.get("id")), "userId", me) == null ? 1 : 0;
			}
			return n;
		}
		return 0;
	}

	/** Shares of the user's feed by others that the user has not opened. */
	static int unreadShares(Store store, JSONObject u) {
		int n = 0;
		for (JSONObject s : store.list("shares", "schoolId", u.get("schoolId"))) {
			String c = Store.text(s.get("classId"));
			boolean visible = FeedHandlers.isPrincipal(u) || "0".equals(c) || c.equals(Store.text(u.get("classId")))
					|| "2".equals(Store.text(s.get("shareRange")));
			if (visible && !Store.text(s.get("userId")).equals(Store.text(u.get("id")))
					&& store.find("shareViews", "shareId", s.get("id"), "userId", u.get("id")) == null) {
				n++;
			}
		}
		return n;
	}

	/** Sum of the account's credits; only the added ones when addedOnly. */
	static long score(Store store, Object accId, boolean addedOnly) {
		long sum = 0;
		for (JSONObject c : store.list("credits", "accId", accId)) {
			long v = c.getLongValue("creditSingle");
			sum += c.getIntValue("isAdd") == 1 ? v : addedOnly ? 0 : -v;
		}
		return sum;
	}

	static JSONObject marks(Store store, JSONObject u) {
		JSONObject m = store.find("messageMarks", "userId", Store.text(u.get("id")));
		if (m == null) {
			m = new JSONObject(true);
			m.put("userId", Store.text(u.get("id")));
			store.add("messageMarks", m);
		}
		return m;
	}

	static long mark(Store store, JSONObject u, String name) {
		JSONObject m = store.find("messageMarks", "userId", Store.text(u.get("id")));
		return m == null ? 0 : m.getLongValue(name);
	}

	/** Replies by others on the user's shares or to the user's replies, with an id above the mark. */
	static List<JSONObject> messages(final Store store, final JSONObject u, final long above) {
		final String me = Store.text(u.get("id"));
		return store.list("shareReplies", new Store.Filter() {
			public boolean accept(JSONObject re) {
				if (Store.id(re) <= above || me.equals(Store.text(re.get("userId")))) {
					return false;
				}
				JSONObject s = store.get("shares", re.get("shareId"));
				return me.equals(Store.text(re.get("replyUserId")))
						|| re.get("replyUserId") == null && s != null && me.equals(Store.text(s.get("userId")));
			}
		});
	}

	/** GetMyMessageResp.Msg of a share reply. */
	static JSONObject message(Store store, JSONObject re) {
		JSONObject s = store.get("shares", re.get("shareId"));
		JSONObject from = store.get("users", re.get("userId"));
		JSONObject to = store.get("users", re.get("replyUserId"));
		JSONObject o = new JSONObject(true);
		o.put("msgType", re.get("commentId") == null ? 1 : 2);
		o.put("replyId", re.get("id"));
		o.put("businessId", re.get("shareId"));
		o.put("businessContent", s == null ? "" : s.get("message"));
		o.put("replyContent", re.get("replyContent"));
		o.put("replyUserId", re.get("userId"));
		o.put("replyUserName", from == null ? "" : from.get("userName"));
		o.put("replyHeadImg", from == null ? "" : from.get("headImg"));
		o.put("replyAccId", from == null ? 0 : from.get("accId"));
		if (re.get("commentId") != null) {
			o.put("repliedId", re.get("commentId"));
			o.put("repliedContent", re.get("repliedContent"));
			o.put("repliedUserId", re.get("replyUserId"));
			o.put("repliedUserName", to == null ? "" : to.get("userName"));
			o.put("repliedHeadImg", to == null ? "" : to.get("headImg"));
			o.put("repliedAccId", to == null ? 0 : to.get("accId"));
		}
		Object imgs = s == null ? null : s.get("imgList");
		o.put("msgPic", imgs instanceof List && !((List<?>) imgs).isEmpty() ? ((List<?>) imgs).get(0) : "");
		o.put("createTime", re.get("replyTime"));
		return o;
	}
}
