/*
 * Maps request names to handlers that answer the parenting screens from in-memory store tables.
 * Each handler reads its arguments from Req, loads or filters rows through r.store, and shapes its
 * reply with the shared builders at the end (quan, topic, reply, options, comments, article,
 * special). Some reads also change rows in place: the detail handlers add one to view counters,
 * and commitTopicVote raises optionNum on each chosen option while recording the vote in
 * topicVotes. Reply, comment, agree and collect counts are not kept on the rows but counted again
 * from their tables each time a builder runs. deleteTopicReply removes the reply's comments and
 * agrees before the reply itself, so those tables hold no rows for a reply that is gone.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of parenting: banners, knowledge, circles, topics, stories, baby prompt.
 * Tables (stubs/data/parenting.json): quanGroups, quans (circles, groupId), quanMembers (quanId,
 * accId), topics (quanId, accId; "today" 1 the topic of the day, "recommend" 1 recommended;
 * isVote with voteTitle and duplicateVote 1 = one option only), voteOptions (topicId),
 * topicVotes (topicId, accId, optionId), topicReplies, replyComments, replyAgrees,
 * knowledgeColumns (columnType 1 articles, 2 specials), articles (columnId, specialId;
 * ageFrom/ageTo in months for the baby prompt), articleReplies, specials ("recommend" 1),
 * collects (accId, collectType 0 topic, 1 special, 2 article, objectId), babyPrompts (ageFrom,
 * ageTo in months), storyGroups (storyType 0 voice, 1 video), stories (groupId), and ads of
 * position 4 (育儿 banner). Rows seeded with "daysAgo" get their time on first use. Guests may
 * read; writing needs a session.
 */
public class ParentingHandlers {
	static final int POS_YUER_BANNER = 4;
	static final int COLLECT_TOPIC = 0, COLLECT_SPECIAL = 1, COLLECT_ARTICLE = 2;

	public static void register(Map<String, Handler> map) {
		// QueryAdinfoResp.adList: 育儿 banners for all schools or the caller's school
		map.put("getYuerBannerList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("adList", StartHandlers.ads(r, POS_YUER_BANNER));
			}
		});
		// GetYuerPageInfoResp: recommended special and today's topic
		map.put("getYuerPageInfo", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> specials = new ArrayList<JSONObject>(), topics = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.list("specials", "recommend", 1)) {
					specials.add(special(s));
				}
				for (JSONObject t : r.store.list("topics", "today", 1)) {
					topics.add(topic(r, t));
				}
				out.put("recoSpecial", specials);
				out.put("todayTopic", topics);
			}
		});
		// QueryMyQuanResp: the circles the caller joined (none for a guest)
		map.put("queryMyQuan", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject m : r.store.list("quanMembers", "accId", accId(r))) {
					JSONObject q = r.store.get("quans", m.get("quanId"));
					if (q != null) {
						list.add(quan(r, q));
					}
				}
				out.put("quanList", list);
			}
		});
		// QueryRecommendTopicListResp: recommended topics, newest first
		map.put("queryRecommendTopicList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("topicList", topics(r, newest(r.store.list("topics", "recommend", 1))));
			}
		});
		// QueryKnowledgeClassResp: the knowledge columns
		map.put("queryKnowledgeClass", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.table("knowledgeColumns")) {
					JSONObject o = Store.pick(c, "columnName", "columnType", "status");
					o.put("columnId", Store.text(c.get("id")));
					list.add(o);
				}
				out.put("columnList", list);
			}
		});
		// QueryKnowledgeListResp: one column's articles by pageNo/pageCount
		map.put("queryKnowledgeList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : r.store.page(r.store.list("articles", "columnId", r.need("columnId")), r, out)) {
					JSONObject o = article(r, a);
					o.put("title", a.get("articleTitle"));
					o.put("picUrl", a.get("articlePicUrl"));
					o.put("summar", a.get("articleSummar"));
					o.put("contentUrl", a.get("articleUrl"));
					o.put("source", a.get("source"));
					o.put("columnId", Store.text(a.get("columnId")));
					list.add(o);
				}
				out.put("knowledgeList", list);
			}
		});
		// QueryArticleDetailResp: the article (one more view) and whether the caller collected it
		map.put("queryArticleDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject a = need(r, "articles", r.need("articleId"), "文章不存在");
				a.put("articleViewNum", a.getIntValue("articleViewNum") + 1);
				out.putAll(article(r, a));
				out.put("isAgree", collected(r, COLLECT_ARTICLE, a) ? 1 : 0);
				out.put("shareTitle", a.get("articleTitle"));
				out.put("shareContent", a.get("articleSummar"));
				out.put("shareUrl", a.get("articleUrl"));
				out.put("shareImg", a.get("articlePicUrl"));
			}
		});
		// QueryArticleReplyListResp: the article's comments, newest first, paged by maxId
		map.put("queryArticleReplyList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject a = need(r, "articles", r.need("articleId"), "文章不存在");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject c : r.store.page(r.store.list("articleReplies", "articleId", a.get("id")), r, out)) {
					JSONObject o = new JSONObject(true);
					JSONObject acc = r.store.get("accounts", c.get("accId"));
					o.put("replyId", c.get("id"));
					o.put("replyType", c.getIntValue("replyType"));
					o.put("accId", Store.text(c.get("accId")));
					o.put("accName", acc == null ? "" : acc.get("nickName"));
					o.put("accHeadImg", acc == null ? "" : acc.get("headImg"));
					o.put("replyMsg", c.get("replyMsg"));
					o.put("createTime", GrowthHandlers.time(c, "createTime"));
					JSONObject replied = r.store.get("articleReplies", c.get("repliedId"));
					if (replied != null) {
						JSONObject racc = r.store.get("accounts", replied.get("accId"));
						o.put("repliedId", replied.get("id"));
						o.put("repliedAccId", replied.get("accId"));
						o.put("repliedAccName", racc == null ? "" : racc.get("nickName"));
						o.put("repliedAccHeadImg", racc == null ? "" : racc.get("headImg"));
						o.put("repliedContent", replied.get("replyMsg"));
					}
					list.add(o);
				}
				out.put("articleId", Store.text(a.get("id")));
				out.put("replyList", list);
			}
		});
		// comment on an article; replyType "2" answers comment repliedId
		map.put("replyArticle", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject a = need(r, "articles", r.need("articleId"), "文章不存在");
				String msg = r.str("replyMsg");
				if (msg.length() == 0) {
					throw r.fail("评论内容不能为空");
				}
				JSONObject c = new JSONObject(true);
				c.put("articleId", a.get("id"));
				c.put("accId", r.account().get("id"));
				c.put("replyType", "2".equals(r.str("replyType")) ? 2 : 1);
				if ("2".equals(r.str("replyType"))) {
					c.put("repliedId", need(r, "articleReplies", r.need("repliedId"), "评论不存在").get("id"));
				}
				c.put("replyMsg", msg);
				c.put("createTime", System.currentTimeMillis());
				r.store.add("articleReplies", c);
			}
		});
		// the caller's own article comment
		map.put("deleteArticleReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				r.store.delete("articleReplies", own(r, "articleReplies", r.need("replyId"), "评论").get("id"));
			}
		});
		// collect a topic (0), special (1) or article (2)
		map.put("userCollect", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject o = collectObject(r);
				int type = (int) r.num("collectType", -1);
				if (collected(r, type, o)) {
					throw r.fail("已经收藏过了");
				}
				JSONObject c = new JSONObject(true);
				c.put("accId", r.account().get("id"));
				c.put("collectType", type);
				c.put("objectId", o.get("id"));
				c.put("createTime", System.currentTimeMillis());
				r.store.add("collects", c);
			}
		});
		map.put("userCancelCollect", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject o = collectObject(r);
				JSONObject c = r.store.find("collects", "accId", r.account().get("id"), "collectType",
						r.num("collectType", -1), "objectId", o.get("id"));
				if (c == null) {
					throw r.fail("还没有收藏");
				}
				r.store.delete("collects", c.get("id"));
			}
		});
		// QuerySpecialListResp: specials, newest first, paged by maxId
		map.put("querySpecialList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.page(r.store.table("specials"), r, out)) {
					list.add(special(s));
				}
				out.put("specialList", list);
			}
		});
		// QuerySpecialDetailResp: the special, its articles and whether the caller collected it
		map.put("querySpecialDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject s = need(r, "specials", r.need("specialId"), "专题不存在");
				out.putAll(special(s));
				out.put("specialId", Store.text(s.get("id")));
				out.put("isUserCollect", collected(r, COLLECT_SPECIAL, s) ? 1 : 0);
				out.put("shareTitle", s.get("specialTitle"));
				out.put("shareContent", s.get("summary"));
				out.put("shareImg", s.get("smallFaceUrl"));
				out.put("shareUrl", r.server.url() + "/files/article.html");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : r.store.list("articles", "specialId", s.get("id"))) {
					list.add(article(r, a));
				}
				out.put("articleList", list);
			}
		});
		// QueryQuanGroupListResp: the circle groups with their circles and the caller's join flags
		map.put("queryQuanGroupList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject g : r.store.table("quanGroups")) {
					JSONObject o = new JSONObject(true);
					o.put("groupId", g.get("id"));
					o.put("groupName", g.get("groupName"));
					List<JSONObject> quans = new ArrayList<JSONObject>();
					for (JSONObject q : r.store.list("quans", "groupId", g.get("id"))) {
						quans.add(quan(r, q));
					}
					o.put("quanList", quans);
					list.add(o);
				}
				out.put("quanGroupList", list);
			}
		});
		// QueryQuanDetailResp: the circle, the caller's join flag and its topic tabs
		map.put("queryQuanDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject q = need(r, "quans", r.need("quanId"), "圈子不存在");
				out.putAll(quan(r, q));
				out.put("quanAbr", q.get("quanAbr"));
				out.put("quanDesc", q.get("quanDesc"));
				out.put("queryTypeList", queryTypes("new", "最新", "vote", "投票"));
			}
		});
		// QueryQuanTopicListResp: the circle's topics of the tab (queryType "vote": votes only)
		map.put("queryQuanTopicList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject q = need(r, "quans", r.need("quanId"), "圈子不存在");
				List<JSONObject> rows = "vote".equals(typeKey(r))
						? r.store.list("topics", "quanId", q.get("id"), "isVote", 1)
						: r.store.list("topics", "quanId", q.get("id"));
				out.put("topicList", topics(r, r.store.page(rows, r, out)));
			}
		});
		map.put("joinQuan", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject q = need(r, "quans", r.need("quanId"), "圈子不存在");
				Object acc = r.account().get("id");
				if (r.store.find("quanMembers", "quanId", q.get("id"), "accId", acc) != null) {
					throw r.fail("已经加入该圈子");
				}
				JSONObject m = new JSONObject(true);
				m.put("quanId", q.get("id"));
				m.put("accId", acc);
				r.store.add("quanMembers", m);
			}
		});
		map.put("exitQuan", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject q = need(r, "quans", r.need("quanId"), "圈子不存在");
				JSONObject m = r.store.find("quanMembers", "quanId", q.get("id"), "accId", r.account().get("id"));
				if (m == null) {
					throw r.fail("还没有加入该圈子");
				}
				r.store.delete("quanMembers", m.get("id"));
			}
		});
		// QueryTopicListResp: all topics, newest first, paged by maxId
		map.put("queryTopicList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("topicList", topics(r, r.store.page(r.store.table("topics"), r, out)));
			}
		});
		// QueryUserTopicResp: the topics of account queryAccId (the caller's when 0)
		map.put("queryUserTopic", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				Object acc = r.num("queryAccId", 0) > 0 ? r.str("queryAccId") : r.account().get("id");
				out.put("topicList", topics(r, r.store.page(r.store.list("topics", "accId", acc), r, out)));
			}
		});
		// QueryTopicDetailResp: the topic (one more view), its vote and the caller's vote and collect
		map.put("queryTopicDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = need(r, "topics", r.need("topicId"), "话题不存在");
				t.put("topicView", t.getIntValue("topicView") + 1);
				out.putAll(topic(r, t));
				JSONObject q = r.store.get("quans", t.get("quanId"));
				out.put("quanName", q == null ? "" : q.get("quanName"));
				out.put("voteTitle", t.get("voteTitle"));
				out.put("voteDetail", options(r, t));
				out.put("isUserVote", r.store.find("topicVotes", "topicId", t.get("id"), "accId", accId(r)) == null ? 0 : 1);
				out.put("isUserCollect", collected(r, COLLECT_TOPIC, t) ? 1 : 0);
				out.put("urlList", t.get("urlList") == null ? new JSONArray() : t.get("urlList"));
				out.put("queryTypeList", queryTypes("new", "全部回帖", "author", "只看楼主"));
				out.put("isReply", 1);
				out.put("replyButtonText", "回帖");
			}
		});
		// AddUserTopicReqData.topic: a new topic in a circle, with its vote options when isVote 1
		map.put("addUserTopic", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject in = r.body.getJSONObject("topic");
				if (in == null || Store.text(in.get("topicName")).trim().length() == 0) {
					throw r.fail("请输入话题标题");
				}
				JSONObject q = need(r, "quans", in.get("quanId"), "圈子不存在");
				JSONObject t = new JSONObject(true);
				t.put("quanId", q.get("id"));
				t.put("accId", r.account().get("id"));
				t.put("topicName", in.getString("topicName").trim());
				t.put("topicRemark", Store.text(in.get("topicRemark")));
				JSONArray imgs = in.getJSONArray("imgList");
				t.put("imgList", imgs == null ? new JSONArray() : imgs);
				t.put("topicSmallUrl", imgs == null || imgs.isEmpty() ? "" : imgs.getString(0));
				t.put("topicView", 0);
				t.put("createTime", System.currentTimeMillis());
				JSONObject vote = in.getJSONObject("vote");
				boolean isVote = in.getIntValue("isVote") == 1;
				if (isVote) {
					JSONArray opts = vote == null ? null : vote.getJSONArray("voteOptionList");
					if (Store.text(vote == null ? null : vote.get("voteName")).trim().length() == 0) {
						throw r.fail("请输入投票标题");
					}
					if (opts == null || opts.size() < 2) {
						throw r.fail("投票至少要有两个选项");
					}
					for (Object o : opts) {
						if (!(o instanceof JSONObject) || Store.text(((JSONObject) o).get("optionName")).trim().length() == 0) {
							throw r.fail("请填写完整所有的投票项");
						}
					}
					t.put("voteTitle", vote.getString("voteName"));
					t.put("duplicateVote", in.getIntValue("duplicateVote"));
				}
				t.put("isVote", isVote ? 1 : 0);
				r.store.add("topics", t);
				if (isVote) {
					for (Object o : vote.getJSONArray("voteOptionList")) {
						JSONObject opt = new JSONObject(true);
						opt.put("topicId", t.get("id"));
						opt.put("optionName", ((JSONObject) o).getString("optionName").trim());
						opt.put("optionNum", 0);
						r.store.add("voteOptions", opt);
					}
				}
				out.put("topicId", t.get("id"));
			}
		});
		// CommitTopicVoteResp.voteDetail: one vote per account; optionId "3|7" (one only when duplicateVote 1)
		map.put("commitTopicVote", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = need(r, "topics", r.need("topicId"), "话题不存在");
				Object acc = r.account().get("id");
				if (t.getIntValue("isVote") != 1) {
					throw r.fail("该话题没有投票");
				}
				if (r.store.find("topicVotes", "topicId", t.get("id"), "accId", acc) != null) {
					throw r.fail("您已经投过票了");
				}
				List<String> ids = new ArrayList<String>(Arrays.asList(r.need("optionId").split("\\|")));
				if (t.getIntValue("duplicateVote") == 1 && ids.size() > 1) {
					throw r.fail("只能选择一项");
				}
				List<JSONObject> chosen = new ArrayList<JSONObject>();
				for (String id : ids) {
					JSONObject opt = r.store.find("voteOptions", "id", id.trim(), "topicId", t.get("id"));
					if (opt == null) {
						throw r.fail("投票选项不存在");
					}
					chosen.add(opt);
				}
				for (JSONObject opt : chosen) {
					opt.put("optionNum", opt.getIntValue("optionNum") + 1);
					JSONObject v = new JSONObject(true);
					v.put("topicId", t.get("id"));
					v.put("accId", acc);
					v.put("optionId", opt.get("id"));
					r.store.add("topicVotes", v);
				}
				out.put("voteDetail", options(r, t));
			}
		});
		// QueryTopicReplyListResp: the topic's replies by pageNo (queryType "author": the author's only)
		map.put("queryTopicReplyList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = need(r, "topics", r.need("topicId"), "话题不存在");
				List<JSONObject> rows = "author".equals(typeKey(r))
						? r.store.list("topicReplies", "topicId", t.get("id"), "accId", t.get("accId"))
						: r.store.list("topicReplies", "topicId", t.get("id"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject rep : r.store.page(rows, r, out)) {
					list.add(reply(r, rep));
				}
				out.put("replyList", list);
			}
		});
		// a reply to a topic (from the add screen through the sender, with its pictures)
		map.put("commitTopicReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = need(r, "topics", r.need("topicId"), "话题不存在");
				JSONArray imgs = r.body.getJSONArray("imgList");
				if (r.str("replyContent").length() == 0 && (imgs == null || imgs.isEmpty())) {
					throw r.fail("回帖内容不能为空");
				}
				JSONObject rep = new JSONObject(true);
				rep.put("topicId", t.get("id"));
				rep.put("accId", r.account().get("id"));
				rep.put("replyContent", r.str("replyContent"));
				rep.put("imgList", imgs == null ? new JSONArray() : imgs);
				rep.put("replyView", 0);
				rep.put("createTime", System.currentTimeMillis());
				r.store.add("topicReplies", rep);
				out.put("replyId", rep.get("id"));
			}
		});
		// QueryTopicReplyDetailResp: the reply (one more view), first comments and who agreed
		map.put("queryTopicReplyDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = need(r, "topicReplies", r.need("replyId"), "回帖不存在");
				rep.put("replyView", rep.getIntValue("replyView") + 1);
				out.putAll(reply(r, rep));
				out.put("isAgree", Boolean.TRUE.equals(out.remove("agree")) ? 1 : 0);
				JSONObject t = r.store.get("topics", rep.get("topicId"));
				out.put("topicId", rep.get("topicId"));
				out.put("topicName", t == null ? "" : t.get("topicName"));
				out.put("commList", comments(r, r.store.page(r.store.list("replyComments", "replyId", rep.get("id")), r, new JSONObject())));
				out.put("agreeList", agreeUsers(r, newest(r.store.list("replyAgrees", "replyId", rep.get("id")))));
			}
		});
		// QueryTopicReplyCommentsResp: the reply's comments, newest first, paged by maxId
		map.put("queryTopicReplyComments", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = need(r, "topicReplies", r.need("replyId"), "回帖不存在");
				out.put("commList", comments(r, r.store.page(r.store.list("replyComments", "replyId", rep.get("id")), r, out)));
			}
		});
		// a comment on a reply; commType 2 answers comment commentId
		map.put("commentTopicReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = need(r, "topicReplies", r.need("replyId"), "回帖不存在");
				String text = r.str("commentContent");
				if (text.length() == 0) {
					throw r.fail("评论内容不能为空");
				}
				JSONObject c = new JSONObject(true);
				c.put("replyId", rep.get("id"));
				c.put("accId", r.account().get("id"));
				c.put("commType", r.num("commType", 1) == 2 ? 2 : 1);
				if (c.getIntValue("commType") == 2) {
					JSONObject answered = need(r, "replyComments", r.need("commentId"), "评论不存在");
					c.put("commAccId", answered.get("accId"));
					c.put("repliedContent", answered.get("commentContent"));
				}
				c.put("commentContent", text);
				c.put("createTime", System.currentTimeMillis());
				r.store.add("replyComments", c);
			}
		});
		// the caller's own reply, with its comments and agrees
		map.put("deleteTopicReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = own(r, "topicReplies", r.need("replyId"), "回帖");
				r.store.table("replyComments").removeAll(r.store.list("replyComments", "replyId", rep.get("id")));
				r.store.table("replyAgrees").removeAll(r.store.list("replyAgrees", "replyId", rep.get("id")));
				r.store.delete("topicReplies", rep.get("id"));
			}
		});
		// the caller's own comment
		map.put("deleteReplyComment", new Handler() {
			public void handle(Req r, JSONObject out) {
				r.store.delete("replyComments", own(r, "replyComments", r.need("commentId"), "评论").get("id"));
			}
		});
		// one agree per account and reply
		map.put("agreeTopicReply", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = need(r, "topicReplies", r.need("replyId"), "回帖不存在");
				Object acc = r.account().get("id");
				if (r.store.find("replyAgrees", "replyId", rep.get("id"), "accId", acc) != null) {
					throw r.fail("已经赞过了");
				}
				JSONObject a = new JSONObject(true);
				a.put("replyId", rep.get("id"));
				a.put("accId", acc);
				a.put("createTime", System.currentTimeMillis());
				r.store.add("replyAgrees", a);
			}
		});
		// QueryTopicReplyAgreeResp: who agreed with the reply, newest first, paged by maxId
		map.put("queryTopicReplyAgree", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject rep = need(r, "topicReplies", r.need("replyId"), "回帖不存在");
				out.put("agreeList", agreeUsers(r, r.store.page(r.store.list("replyAgrees", "replyId", rep.get("id")), r, out)));
			}
		});
		// QueryBabyPromptResp: the day's prompt for the parent's child by age, with articles for that age
		map.put("queryBabyPrompt", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject child = null;
				if (r.session != null && r.store.get("accounts", r.session.get("accId")) != null) {
					JSONObject u = r.store.find("users", "id", r.str("userId"), "accId", r.session.get("accId"));
					child = u == null ? null : r.store.get("children", u.get("childId"));
				}
				JSONObject p = new JSONObject(true);
				int months = 0;
				if (child == null || Store.text(child.get("birthday")).length() == 0) {
					p.put("childName", "宝宝");
					p.put("birthdayFlag", 1);
				} else {
					int[] age = GrowthHandlers.age(child);
					String b = Store.text(child.get("birthday")).replace("-", "");
					java.time.LocalDate birth = java.time.LocalDate.parse(b, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
					months = (int) java.time.Period.between(birth, java.time.LocalDate.now()).toTotalMonths();
					JSONObject h = GrowthHandlers.latest(r.store, "childHeights", child);
					JSONObject w = GrowthHandlers.latest(r.store, "childWeights", child);
					p.put("childId", child.get("id"));
					p.put("childName", child.get("childName"));
					p.put("headImg", child.get("headImg"));
					p.put("childAge", age[0]);
					p.put("dayNo", age[1]);
					p.put("weekNo", age[1] / 7);
					p.put("childHeight", h == null ? "" : h.get("height") + "cm");
					p.put("childWeight", w == null ? "" : w.get("weight") + "kg");
					p.put("birthdayFlag", 0);
				}
				List<JSONObject> articles = new ArrayList<JSONObject>();
				for (JSONObject pr : r.store.table("babyPrompts")) {
					if (inAge(pr, months)) {
						p.put("promptText", pr.get("promptText"));
					}
				}
				for (JSONObject a : r.store.table("articles")) {
					if (a.get("ageFrom") != null && inAge(a, months)) {
						articles.add(article(r, a));
					}
				}
				out.put("babyPrompt", p);
				out.put("articleList", articles);
			}
		});
		// QueryStoryGroupListResp: story albums of one type, newest first, paged by maxId
		map.put("queryStoryGroupList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject g : r.store.page(r.store.list("storyGroups", "storyType", r.num("storyType", 0)), r, out)) {
					JSONObject o = Store.pick(g, "storyGroupTitle", "storyGroupImage", "storyType");
					o.put("storyGroupId", g.get("id"));
					list.add(o);
				}
				out.put("storyGroupList", list);
			}
		});
		// QueryStoryListResp: the album's stories, newest first, paged by maxId
		map.put("queryStoryList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = need(r, "storyGroups", r.need("groupId"), "专辑不存在");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject s : r.store.page(r.store.list("stories", "groupId", g.get("id")), r, out)) {
					JSONObject o = Store.pick(s, "storyTitle", "storyDescribe", "storyUrl", "storyFaceImage",
							"smallFaceUrl", "storySize", "storyLength", "storyPlayCount");
					o.put("storyId", s.get("id"));
					o.put("storyType", g.get("storyType"));
					o.put("createTime", GrowthHandlers.time(s, "createTime"));
					list.add(o);
				}
				out.put("storyList", list);
			}
		});
		// GetWapTokenResp.token: a token the in-app web pages send back (wapToken header)
		map.put("getWapToken", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject t = new JSONObject(true);
				t.put("token", UUID.randomUUID().toString().replace("-", ""));
				t.put("accId", r.session == null ? null : r.session.get("accId"));
				r.store.add("wapTokens", t);
				out.put("token", t.get("token"));
			}
		});
	}

	/** The caller's account id, "" for a guest. */
	static Object accId(Req r) {
		return r.session == null ? "" : r.session.get("accId");
	}

	static JSONObject need(Req r, String table, Object id, String msg) {
		JSONObject row = r.store.get(table, id);
		if (row == null) {
			throw r.fail(msg);
		}
		return row;
	}

	/** A row the caller wrote (accId); else fails. */
	static JSONObject own(Req r, String table, Object id, String what) {
		JSONObject row = need(r, table, id, what + "不存在");
		if (!Store.text(row.get("accId")).equals(Store.text(r.account().get("id")))) {
			throw r.fail("只能删除自己的" + what);
		}
		return row;
	}

	/** The object a collect request names by collectType and objectId. */
	static JSONObject collectObject(Req r) {
		long type = r.num("collectType", -1);
		String table = type == COLLECT_TOPIC ? "topics" : type == COLLECT_SPECIAL ? "specials"
				: type == COLLECT_ARTICLE ? "articles" : null;
		if (table == null) {
			throw r.fail("收藏类型错误");
		}
		return need(r, table, r.need("objectId"), "收藏的内容不存在");
	}

	static boolean collected(Req r, int type, JSONObject o) {
		return r.store.find("collects", "accId", accId(r), "collectType", type, "objectId", o.get("id")) != null;
	}

	/** The queryTypeKey of the request's queryType. */
	static String typeKey(Req r) {
		JSONObject t = r.body.getJSONObject("queryType");
		return t == null ? "" : Store.text(t.get("queryTypeKey"));
	}

	static List<JSONObject> queryTypes(String... keyNames) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i + 1 < keyNames.length; i += 2) {
			JSONObject o = new JSONObject(true);
			o.put("queryTypeKey", keyNames[i]);
			o.put("queryTypeName", keyNames[i + 1]);
			list.add(o);
		}
		return list;
	}

	static boolean inAge(JSONObject row, int months) {
		return row.getIntValue("ageFrom") <= months && months <= row.getIntValue("ageTo");
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> l = new ArrayList<JSONObject>(rows);
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(Store.id(b), Store.id(a));
			}
		});
		return l;
	}

	/** vo.Quan with the caller's join flag. */
	static JSONObject quan(Req r, JSONObject q) {
		JSONObject o = Store.pick(q, "quanName", "iconUrl");
		o.put("quanId", q.get("id"));
		o.put("joinFlag", r.store.find("quanMembers", "quanId", q.get("id"), "accId", accId(r)) == null ? 0 : 1);
		return o;
	}

	static List<JSONObject> topics(Req r, List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : rows) {
			list.add(topic(r, t));
		}
		return list;
	}

	/** vo.TopicInfo: the topic with its author, circle and counts. */
	static JSONObject topic(Req r, JSONObject t) {
		JSONObject o = Store.pick(t, "topicName", "topicRemark", "topicUrl", "topicSmallUrl", "isTop", "isVote",
				"duplicateVote", "topicView");
		JSONObject acc = r.store.get("accounts", t.get("accId"));
		JSONObject q = r.store.get("quans", t.get("quanId"));
		o.put("topicId", t.get("id"));
		o.put("quanId", t.get("quanId"));
		o.put("quanName", q == null ? "" : q.get("quanName"));
		o.put("accId", t.get("accId") == null ? 0 : t.get("accId"));
		o.put("nickName", acc == null ? "" : acc.get("nickName"));
		o.put("headImg", acc == null ? "" : acc.get("headImg"));
		o.put("imgList", t.get("imgList") == null ? new JSONArray() : t.get("imgList"));
		o.put("topicReply", r.store.list("topicReplies", "topicId", t.get("id")).size());
		o.put("topicCollect", r.store.list("collects", "collectType", COLLECT_TOPIC, "objectId", t.get("id")).size());
		o.put("createTime", GrowthHandlers.time(t, "createTime"));
		return o;
	}

	/** vo.VoteOption list of the topic. */
	static List<JSONObject> options(Req r, JSONObject t) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject opt : r.store.list("voteOptions", "topicId", t.get("id"))) {
			JSONObject o = Store.pick(opt, "optionName", "optionNum");
			o.put("optionId", Store.text(opt.get("id")));
			list.add(o);
		}
		return list;
	}

	/** vo.TopicReply: the reply with its author, counts and whether the caller agreed ("agree"). */
	static JSONObject reply(Req r, JSONObject rep) {
		JSONObject o = new JSONObject(true);
		JSONObject acc = r.store.get("accounts", rep.get("accId"));
		o.put("replyId", rep.get("id"));
		o.put("replyContent", rep.get("replyContent"));
		o.put("accId", rep.get("accId"));
		o.put("nickName", acc == null ? "" : acc.get("nickName"));
		o.put("headImg", acc == null ? "" : acc.get("headImg"));
		o.put("replyView", rep.getIntValue("replyView"));
		o.put("replyAgree", r.store.list("replyAgrees", "replyId", rep.get("id")).size());
		o.put("replyComment", r.store.list("replyComments", "replyId", rep.get("id")).size());
		o.put("createTime", GrowthHandlers.time(rep, "createTime"));
		o.put("imgList", rep.get("imgList") == null ? new JSONArray() : rep.get("imgList"));
		o.put("agree", r.store.find("replyAgrees", "replyId", rep.get("id"), "accId", accId(r)) != null);
		return o;
	}

	/** vo.TopicReplyComment list. */
	static List<JSONObject> comments(Req r, List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : rows) {
			JSONObject acc = r.store.get("accounts", c.get("accId"));
			JSONObject cacc = r.store.get("accounts", c.get("commAccId"));
			JSONObject o = new JSONObject(true);
			o.put("commId", c.get("id"));
			o.put("accId", c.get("accId"));
			o.put("nickName", acc == null ? "" : acc.get("nickName"));
			o.put("headImg", acc == null ? "" : acc.get("headImg"));
			o.put("commType", c.getIntValue("commType"));
			o.put("commAccId", c.get("commAccId") == null ? 0 : c.get("commAccId"));
			o.put("commNickName", cacc == null ? "" : cacc.get("nickName"));
			o.put("repliedContent", c.get("repliedContent"));
			o.put("commentContent", c.get("commentContent"));
			o.put("commentTime", GrowthHandlers.time(c, "createTime"));
			list.add(o);
		}
		return list;
	}

	/** vo.UserInfo (accId, nickName, headImg) of the agreeing accounts. */
	static List<JSONObject> agreeUsers(Req r, List<JSONObject> agrees) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : agrees) {
			JSONObject acc = r.store.get("accounts", a.get("accId"));
			if (acc != null) {
				JSONObject o = Store.pick(acc, "nickName", "headImg");
				o.put("accId", Store.text(acc.get("id")));
				list.add(o);
			}
		}
		return list;
	}

	/** vo.ArticleInfo with its comment count. */
	static JSONObject article(Req r, JSONObject a) {
		JSONObject o = Store.pick(a, "articleTitle", "articlePicUrl", "articleUrl", "articleSummar", "articleViewNum", "tag");
		o.put("articleId", a.get("id"));
		o.put("articleReplyNum", r.store.list("articleReplies", "articleId", a.get("id")).size());
		o.put("articleAgreeNum", r.store.list("collects", "collectType", COLLECT_ARTICLE, "objectId", a.get("id")).size());
		o.put("createTime", GrowthHandlers.time(a, "createTime"));
		return o;
	}

	/** vo.SpecialInfo. */
	static JSONObject special(JSONObject s) {
		JSONObject o = Store.pick(s, "specialTitle", "summary", "faceUrl", "smallFaceUrl");
		o.put("specialId", s.get("id"));
		o.put("createTime", GrowthHandlers.time(s, "createTime"));
		return o;
	}
}
