/*
 * Holds the reply list for one article, with the article id kept as a String, all through plain
 * accessors.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ArticleReplyInfo;

public class QueryArticleReplyListResp extends BaseResp{
	private String articleId;
	private ArrayList<ArticleReplyInfo> replyList;
	/**
	 * Static, returns the constant 1L and reads no field, so it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}
	public String getArticleId() {
		return articleId;
	}
	public ArrayList<ArticleReplyInfo> getReplyList() {
		return replyList;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public void setReplyList(ArrayList<ArticleReplyInfo> replyList) {
		this.replyList = replyList;
	}
}
