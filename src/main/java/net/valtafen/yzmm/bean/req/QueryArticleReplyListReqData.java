/*
 * articleId picks the article and maxId is sent alongside it; both are longs that stay 0 until
 * set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryArticleReplyList
 */
public class QueryArticleReplyListReqData extends BaseReqData {
	private long articleId;
	private long maxId;
	public long getArticleId() {
		return articleId;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
