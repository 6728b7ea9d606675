/*
 * Serializable data object for one article: an id, picture and page links, title, summary text,
 * reply, view and agree counts as ints, a long creation time and a tag, each reached through a
 * plain getter and setter. Because the class implements Serializable, every field is part of its
 * serialized form, so renaming or retyping a field changes that form.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class ArticleInfo implements Serializable{
	private long articleId;
	private String articlePicUrl;
	private String articleUrl;
	private String articleTitle;
	private String articleSummar;
	/**
	 * The three counters are ints that read 0 until their setters are called; nothing here keeps
	 * them from going negative.
	 */
	private int articleReplyNum;
	private int articleViewNum;
	private int articleAgreeNum;
	/**
	 * Stored and returned exactly as given; this class applies no unit or time-zone conversion.
	 */
	private long createTime;
	private String tag;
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
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
