/*
 * Carries the articles from queryMyCollectsArticle together with a maxId value sent alongside
 * them.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.ArticleInfo;

/**
 * 返回: queryMyCollectsArticle
 */
public class QueryMyCollectsArticleResp extends BaseResp {
	private ArrayList<ArticleInfo> articleList;
	/**
	 * A primitive long, so it reads 0 when it was never set; an unset value and a sent 0 look the
	 * same.
	 */
	private long maxId;
	public ArrayList<ArticleInfo> getArticleList() {
		return articleList;
	}
	public void setArticleList(ArrayList<ArticleInfo> articleList) {
		this.articleList = articleList;
	}
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
