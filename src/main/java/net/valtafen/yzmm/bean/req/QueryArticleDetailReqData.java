/*
 * The article id comes in through the constructor, and the setter can change it later.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryArticleDetail
 */
public class QueryArticleDetailReqData extends BaseReqData {
	private long articleId;

	public QueryArticleDetailReqData(long articleId) {
		this.articleId = articleId;
	}
	public long getArticleId() {
		return articleId;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
}
