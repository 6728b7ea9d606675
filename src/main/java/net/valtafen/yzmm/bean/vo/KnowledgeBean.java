/*
 * Holds one article entry: title, summary (summar), picture and content links, source, column id,
 * tag, a numeric article id, creation time, and reply, view and agree counts. It is Serializable
 * and has only plain accessors and a partial toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class KnowledgeBean implements Serializable {
	private long createTime;
	private String title;
	private String picUrl;
	private String source;
	private String contentUrl;
	/**
	 * columnId is a String and uses the same type as KnowledgeClass.columnId, which lets an
	 * article be matched to its column by equals.
	 */
	private String columnId;
	private String summar;
	/**
	 * The three counts are ints, so they read 0 when never set rather than null.
	 */
	private int articleReplyNum;
	private int articleViewNum;
	private int articleAgreeNum;
	/**
	 * articleId is a long and defaults to 0 when unset, so 0 cannot be told apart from a missing
	 * id.
	 */
	private long articleId;
	private String tag;
	public long getCreateTime() {
		return createTime;
	}
	public String getTitle() {
		return title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getSource() {
		return source;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public String getColumnId() {
		return columnId;
	}
	public String getSummar() {
		return summar;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public void setSummar(String summar) {
		this.summar = summar;
	}
	
	/**
	 * Covers only the first seven fields. The three counts, articleId and tag are left out, so a
	 * log line will not show them.
	 */
	@Override
	public String toString() {
		return "KnowledgeBean [createTime=" + createTime + ", title=" + title
				+ ", picUrl=" + picUrl + ", source=" + source
				+ ", contentUrl=" + contentUrl + ", columnId=" + columnId
				+ ", summar=" + summar + "]";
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
	public void setArticleReplyNum(int articleReplyNum) {
		this.articleReplyNum = articleReplyNum;
	}
	public void setArticleViewNum(int articleViewNum) {
		this.articleViewNum = articleViewNum;
	}
	public void setArticleAgreeNum(int articleAgreeNum) {
		this.articleAgreeNum = articleAgreeNum;
	}
	public long getArticleId() {
		return articleId;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
