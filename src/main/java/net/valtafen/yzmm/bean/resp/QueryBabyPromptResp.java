/*
 * Groups an article list, a topic reply list and one BabyPrompt for a baby prompt query.
 * BabyPrompt is the nested type from GetYuerPageInfoResp, so both responses carry the same child
 * record shape and one BabyPrompt instance can be moved between them.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.resp.GetYuerPageInfoResp.BabyPrompt;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.bean.vo.TopicReply;

public class QueryBabyPromptResp extends BaseResp{
	private ArrayList<ArticleInfo> articleList;
	private ArrayList<TopicReply> replyList;
	private BabyPrompt babyPrompt;
	public ArrayList<ArticleInfo> getArticleList() {
		return articleList;
	}
	public ArrayList<TopicReply> getReplyList() {
		return replyList;
	}
	public void setArticleList(ArrayList<ArticleInfo> articleList) {
		this.articleList = articleList;
	}
	public void setReplyList(ArrayList<TopicReply> replyList) {
		this.replyList = replyList;
	}
	public BabyPrompt getBabyPrompt() {
		return babyPrompt;
	}
	public void setBabyPrompt(BabyPrompt babyPrompt) {
		this.babyPrompt = babyPrompt;
	}
}
