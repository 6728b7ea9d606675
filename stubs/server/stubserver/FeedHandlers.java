package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of the class feed: shares, notices, replies, likes.
 * Tables: "shares" (schoolId, classId "0" = whole school, userId, msgType 0 share / 1 notice / 5 official /
 * 9 article, message, title, url, imgList, voiceUrl, voiceTime, videoUrl, videoImg, shareRange 1 class /
 * 2 school, postTime), "shareReplies", "shareAgrees" and "shareViews" (shareId, userId: who liked / read).
 * A class feed holds the class's shares, the school-wide ones and those shared to the whole school.
 */
public class FeedHandlers {
	static final String[] RANGES = { "1", "仅本班可见", "2", "全园可见" };

	public static void register(Map<String, Handler> map) {
		// QueryMsgResp.shareList: the feed of one class ("0" = whole school: all for the principal), pageNo/pageCount
		map.put("queryMsg", new Handler() {
			public void handle(Req r, JSONObject out) {
				final JSONObject u = r.user();
				final String classId = r.str("classId").length() == 0 ? "0" : r.str("classId");
				if (!isPrincipal(u) && !"0".equals(classId) && !classId.equals(Store.text(u.get("classId")))) {
					throw r.fail("无权查看该班级的动态");
				}
				final String type = r.str("msgType");
				List<JSONObject> rows = r.store.list("shares", new Store.Filter() {
					public boolean accept(JSONObject s) {
						if (!Store.text(s.get("schoolId")).equals(Store.text(u.get("schoolId")))
								|| type.length() > 0 && !"9".equals(type) && !type.equals(s.getString("msgType"))) {
							return false;
						}
						String c = Store.text(s.get("classId"));
						if ("0".equals(classId)) {
							return isPrincipal(u) || "0".equals(c) || "2".equals(Store.text(s.get("shareRange")));
						}
						return c.equals(classId) || "0".equals(c) || "2".equals(Store.text(s.get("shareRange")));
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.page(rows, r, new JSONObject())) {
					list.add(shareInfo(r, s, u));
				}
				out.put("shareList", list);
			}
		});
		// QueryShareDetailResp: the share, its replies (oldest first), who liked and who read it; the caller has read it now
		map.put("queryShareDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject s = visibleShare(r, u, r.need("shareId"));
				if (!Store.text(s.get("userId")).equals(Store.text(u.get("id")))
						&& r.store.find("shareViews", "shareId", s.get("id"), "userId", u.get("id")) == null) {
					JSONObject v = new JSONObject(true);
					v.put("shareId", s.get("id"));
					v.put("userId", u.get("id"));
					r.store.add("shareViews", v);
				}
				List<JSONObject> replies = new ArrayList<JSONObject>(r.store.list("shareReplies", "shareId", s.get("id")));
				Collections.sort(replies, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(Store.id(a), Store.id(b));
					}
				});
				List<JSONObject> replyList = new ArrayList<JSONObject>();
				for (JSONObject re : replies) {
					replyList.add(replyInfo(r.store, re));
				}
				out.put("shareInfo", shareInfo(r, s, u));
				out.put("replyList", replyList);
				out.put("agreeList", users(r.store, r.store.list("shareAgrees", "shareId", s.get("id"))));
				out.put("viewList", users(r.store, r.store.list("shareViews", "shareId", s.get("id"))));
			}
		});
		// agreeType 1 like, 2 take the like back
		map.put("agreeShare", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject s = visibleShare(r, u, r.need("msgId"));
				JSONObject a = r.store.find("shareAgrees", "shareId", s.get("id"), "userId", u.get("id"));
				if ("2".equals(r.str("agreeType"))) {
					if (a != null) {
						r.store.table("shareAgrees").remove(a);
					}
				} else if (a != null) {
					throw r.fail("已经点过赞");
				} else {
					a = new JSONObject(true);
					a.put("shareId", s.get("id"));
					a.put("userId", u.get("id"));
					r.store.add("shareAgrees", a);
				}
			}
		});
		// replyType 1 on the share, 2 on the reply commentId
		map.put("replyShare", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject s = visibleShare(r, u, r.need("shareId"));
				String msg = r.str("replyMsg");
				if (msg.length() == 0) {
					throw r.fail("回复内容不能为空");
				}
				JSONObject re = new JSONObject(true);
				re.put("shareId", s.get("id"));
				re.put("userId", u.get("id"));
				re.put("replyType", "2".equals(r.str("replyType")) ? "2" : "1");
				re.put("replyContent", msg);
				if ("2".equals(re.getString("replyType"))) {
					JSONObject to = r.store.find("shareReplies", "id", r.need("commentId"), "shareId", s.get("id"));
					if (to == null) {
						throw r.fail("该评论已被删除");
					}
					re.put("commentId", to.get("id"));
					re.put("replyUserId", to.get("userId"));
					re.put("repliedContent", to.get("replyContent"));
				}
				re.put("replyTime", System.currentTimeMillis());
				r.store.add("shareReplies", re);
			}
		});
		// the reply's author or staff (principal, teacher)
		map.put("deleteShareReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject re = r.store.get("shareReplies", r.need("replyId"));
				if (re == null) {
					throw r.fail("该评论已被删除");
				}
				if (!Store.text(re.get("userId")).equals(Store.text(u.get("id"))) && "2".equals(u.getString("userType"))) {
					throw r.fail("无权删除该评论");
				}
				r.store.delete("shareReplies", re.get("id"));
			}
		});
		// the principal or the author; official messages (5) stay
		map.put("deleteShare", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				JSONObject s = ownShare(r, u, r.need("shareId"));
				if ("5".equals(s.getString("msgType"))) {
					throw r.fail("官方消息不能删除");
				}
				Object id = s.get("id");
				r.store.delete("shares", id);
				for (String t : new String[] { "shareReplies", "shareAgrees", "shareViews" }) {
					r.store.table(t).removeAll(r.store.list(t, "shareId", id));
				}
			}
		});
		// shareRange 1 class only, 2 whole school; the principal or the author
		map.put("setShareRange", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject s = ownShare(r, r.user(), r.need("shareId"));
				String range = r.str("shareRange");
				if (!"1".equals(range) && !"2".equals(range)) {
					throw r.fail("可见范围错误");
				}
				s.put("shareRange", Integer.parseInt(range));
			}
		});
		// QueryShareUnReadListResp: who of the share's class (or school) has not read it yet, by maxId
		map.put("queryShareUnReadList", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				final JSONObject s = visibleShare(r, u, r.need("shareId"));
				final Store store = r.store;
				List<JSONObject> rows = store.list("users", new Store.Filter() {
					public boolean accept(JSONObject x) {
						String c = Store.text(s.get("classId"));
						return Store.text(x.get("schoolId")).equals(Store.text(s.get("schoolId")))
								&& ("0".equals(c) || c.equals(Store.text(x.get("classId"))))
								&& !Store.text(x.get("id")).equals(Store.text(s.get("userId")))
								&& store.find("shareViews", "shareId", s.get("id"), "userId", x.get("id")) == null;
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject x : store.page(rows, r, out)) {
					list.add(user(store, x));
				}
				out.put("unreadList", list);
				JSONObject school = store.get("schools", s.get("schoolId"));
				out.put("smsContent", "【" + (school == null ? "" : school.getString("schoolName")) + "】请查看通知："
						+ Store.text(s.get("message")));
			}
		});
		// AddMsgResp.shareId: a share (0), notice (1, staff) or article (9) with the uploaded files' URLs
		map.put("addMsg", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.user();
				String type = r.str("msgType").length() == 0 ? "0" : r.str("msgType");
				if (!"0".equals(type) && !"1".equals(type) && !"9".equals(type)) {
					throw r.fail("不支持的动态类型");
				}
				if ("1".equals(type) && "2".equals(u.getString("userType"))) {
					throw r.fail("家长不能发布重要通知");
				}
				String classId = r.str("classId");
				if (isPrincipal(u)) {
					if (classId.length() == 0) {
						classId = "0";
					} else if (!"0".equals(classId)
							&& r.store.find("classes", "id", classId, "schoolId", u.get("schoolId")) == null) {
						throw r.fail("班级不存在");
					}
				} else if (classId.length() == 0 || classId.equals(Store.text(u.get("classId")))) {
					classId = Store.text(u.get("classId"));
				} else {
					throw r.fail("只能发布到本班");
				}
				JSONArray imgs = r.body.getJSONArray("imgUrlList");
				List<String> files = new ArrayList<String>();
				if (imgs != null) {
					for (Object o : imgs) {
						files.add(Store.text(o));
					}
				}
				for (String f : new String[] { "voiceUrl", "videoUrl", "videoImg" }) {
					if (r.str(f).length() > 0) {
						files.add(r.str(f));
					}
				}
				for (String f : files) {
					if (stored(r, f) == null) {
						throw r.fail("文件不存在，请重新上传");
					}
				}
				if (r.str("message").length() == 0 && files.isEmpty() && r.str("url").length() == 0) {
					throw r.fail("发布内容不能为空");
				}
				JSONObject s = new JSONObject(true);
				s.put("schoolId", u.get("schoolId"));
				s.put("classId", classId);
				s.put("userId", u.get("id"));
				s.put("msgType", type);
				s.put("message", r.str("message"));
				s.put("title", r.str("title"));
				s.put("url", r.str("url"));
				s.put("imgList", imgs == null ? new JSONArray() : imgs);
				s.put("voiceUrl", r.str("voiceUrl"));
				s.put("voiceTime", r.str("voiceTime"));
				s.put("videoUrl", r.str("videoUrl"));
				s.put("videoImg", r.str("videoImg"));
				s.put("shareRange", 1);
				s.put("postTime", System.currentTimeMillis());
				r.store.add("shares", s);
				out.put("shareId", Store.text(s.get("id")));
			}
		});
		// ParseHtmlTitleResp.htmlTitle: the <title> of the page (only pages on 127.0.0.1 are fetched)
		map.put("parseHtmlTitle", new Handler() {
			public void handle(Req r, JSONObject out) throws Exception {
				String url = r.need("url");
				byte[] page = stored(r, url);
				if (page == null) {
					if (!url.matches("http://127\\.0\\.0\\.1[:/].*")) {
						throw r.fail("无法访问该链接");
					}
					page = fetch(url);
				}
				Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(
						new String(page, StandardCharsets.UTF_8));
				out.put("htmlTitle", m.find() ? m.group(1).trim() : "");
			}
		});
	}

	static boolean isPrincipal(JSONObject u) {
		return "0".equals(u.getString("userType"));
	}

	/** The share, if the user may see it (the school's principal, or the share's class / school-wide). */
	static JSONObject visibleShare(Req r, JSONObject u, String id) {
		JSONObject s = r.store.get("shares", id);
		if (s == null) {
			throw r.fail("该动态已被删除");
		}
		String c = Store.text(s.get("classId"));
		boolean ok = Store.text(s.get("schoolId")).equals(Store.text(u.get("schoolId")))
				&& (isPrincipal(u) || "0".equals(c) || c.equals(Store.text(u.get("classId")))
						|| "2".equals(Store.text(s.get("shareRange"))));
		if (!ok) {
			throw r.fail("无权查看该动态");
		}
		return s;
	}

	/** The share, if the user is its author or the principal. */
	static JSONObject ownShare(Req r, JSONObject u, String id) {
		JSONObject s = visibleShare(r, u, id);
		if (!isPrincipal(u) && !Store.text(s.get("userId")).equals(Store.text(u.get("id")))) {
			throw r.fail("只有园长或发布者可以操作");
		}
		return s;
	}

	/** vo.ShareInfo of a share as the user sees it. */
	static JSONObject shareInfo(Req r, JSONObject s, JSONObject me) {
		Store store = r.store;
		JSONObject author = store.get("users", s.get("userId"));
		JSONObject o = new JSONObject(true);
		o.put("shareId", Store.text(s.get("id")));
		o.put("userId", Store.text(s.get("userId")));
		o.put("userName", author == null ? "" : author.get("userName"));
		o.put("userType", author == null ? null : author.get("userType"));
		o.put("headImg", author == null ? null : author.get("headImg"));
		o.put("userAccId", author == null ? 0 : author.getLongValue("accId"));
		for (String f : new String[] { "msgType", "title", "message", "url", "imgList", "voiceUrl", "voiceTime",
				"videoUrl", "videoImg", "postTime", "shareRange" }) {
			o.put(f, s.get(f));
		}
		Object id = s.get("id");
		o.put("agreeNum", String.valueOf(store.list("shareAgrees", "shareId", id).size()));
		o.put("replyNum", String.valueOf(store.list("shareReplies", "shareId", id).size()));
		o.put("viewNum", String.valueOf(store.list("shareViews", "shareId", id).size()));
		o.put("isAgree", store.find("shareAgrees", "shareId", id, "userId", me.get("id")) == null ? "0" : "1");
		// the range can be set on class shares by their author or the principal
		if (!"0".equals(Store.text(s.get("classId"))) && "0".equals(Store.text(s.get("msgType")))
				&& (isPrincipal(me) || Store.text(s.get("userId")).equals(Store.text(me.get("id"))))) {
			List<JSONObject> ranges = new ArrayList<JSONObject>();
			for (int i = 0; i < RANGES.length; i += 2) {
				JSONObject range = new JSONObject(true);
				range.put("rangeValue", Integer.parseInt(RANGES[i]));
				range.put("rangeDesc", RANGES[i + 1]);
				ranges.add(range);
			}
			o.put("rangeList", ranges);
		}
		return o;
	}

	static JSONObject replyInfo(Store store, JSONObject re) {
		JSONObject u = store.get("users", re.get("userId"));
		JSONObject to = store.get("users", re.get("replyUserId"));
		JSONObject o = new JSONObject(true);
		o.put("replyId", Store.text(re.get("id")));
		o.put("shareId", Store.text(re.get("shareId")));
		o.put("userId", Store.text(re.get("userId")));
		o.put("userName", u == null ? "" : u.get("userName"));
		o.put("userType", u == null ? null : u.get("userType"));
		o.put("headImg", u == null ? null : u.get("headImg"));
		o.put("replyType", re.get("replyType"));
		o.put("replyContent", re.get("replyContent"));
		o.put("replyTime", re.get("replyTime"));
		if (re.get("commentId") != null) {
			o.put("commentId", Store.text(re.get("commentId")));
			o.put("replyUserId", Store.text(re.get("replyUserId")));
			o.put("replyUserName", to == null ? "" : to.get("userName"));
			o.put("repliedContent", re.get("repliedContent"));
		}
		return o;
	}

	/** vo.UserInfo of the users the rows name (field userId). */
	static List<JSONObject> users(Store store, List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			JSONObject u = store.get("users", row.get("userId"));
			if (u != null) {
				list.add(user(store, u));
			}
		}
		return list;
	}

	static JSONObject user(Store store, JSONObject u) {
		JSONObject o = Store.pick(u, "userName", "userType", "headImg");
		o.put("userId", Store.text(u.get("id")));
		o.put("accId", Store.text(u.get("accId")));
		return o;
	}

	/** The bytes of a file this server stores or ships (url ".../files/<name>"), else null. */
	static byte[] stored(Req r, String url) {
		String prefix = r.server.url() + "/files/";
		if (!url.startsWith(prefix)) {
			return null;
		}
		String name = url.substring(prefix.length());
		byte[] data = r.server.uploads.get(name);
		File f = new File(r.server.dir, "files/" + name);
		try {
			if (data == null && !name.contains("/") && !name.contains("..") && f.isFile()) {
				data = Files.readAllBytes(f.toPath());
			}
		} catch (Exception e) {
			return null;
		}
		return data;
	}

	static byte[] fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(3000);
		c.setReadTimeout(3000);
		try {
			if (c.getResponseCode() != 200) {
				throw new Req.Fail(StubServer.CODE_FAIL, "无法访问该链接");
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		} catch (java.io.IOException e) {
			throw new Req.Fail(StubServer.CODE_FAIL, "无法访问该链接");
		} finally {
			c.disconnect();
		}
	}
}
