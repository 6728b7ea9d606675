/*
 * Describes one article: id, picture and page URLs, title, summary, reply, view and agree counts,
 * creation time and an isAgree value. It also implements ShareInfo2 by mapping each share getter
 * onto an existing field. Sharing code can therefore take this response directly, with no separate
 * share object to build or keep in step.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.ShareInfo2;

public class QueryArticleDetailResp extends BaseResp implements ShareInfo2 {
	private long articleId;
	private String articlePicUrl;
	private String articleUrl;
	private String articleTitle;
	private String articleSummar;
	private int articleReplyNum;
	private int articleViewNum;
	private int articleAgreeNum;	
	private long createTime;
	/**
	 * An int, not a boolean; this class assigns no meaning to its values and only stores what the
	 * setter received.
	 */
	private int isAgree;
	public long getArticleId() {
		return articleId;
	}
	public String getArticlePicUrl() {
		return articlePicUrl;
	}
	public String getArticleUrl() {
		return articleUrl;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public String getArticleSummar() {
		return articleSummar;
	}
	public int getArticleReplyNum() {
		return articleReplyNum;
	}
	public int getArticleViewNum() {
		return articleViewNum;
	}
	public int getArticleAgreeNum() {
		return articleAgreeNum;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public void setArticlePicUrl(String articlePicUrl) {
		this.articlePicUrl = articlePicUrl;
	}
	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public void setArticleSummar(String articleSummar) {
		this.articleSummar = articleSummar;
	}
	public void setArticleReplyNum(int articleReplyNum) {
		this.articleReplyNum = articleReplyNum;
	}
	public void setArticleViewNum(int articleViewNum) {
		this.articleViewNum = articleViewNum;
	}
	public void setArticleAgreeNum(int articleAgreeNum) {
		this.articleAgreeNum = articleAgreeNum;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getIsAgree() {
		return isAgree;
	}
	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}
	/**
	 * The share getters read the fields at call time, so a later setArticleUrl changes the shared
	 * URL too.
	 */
	@Override
	public String getShareUrl() {
		return articleUrl;
	}
	/**
	 * The share image is the article picture URL.
	 */
	@Override
	public String getShareImg() {
		return articlePicUrl;
	}
	/**
	 * The share content is the summary field, articleSummar, not the article body.
	 */
	@Override
	public String getShareContent() {
		return articleSummar;
	}
	/**
	 * The share title is articleTitle, unchanged.
	 */
	@Override
	public String getShareTitle() {
		return articleTitle;
	}	
}
