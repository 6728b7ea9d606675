/*
 * Handles pull-to-refresh and load-more for one article tab by building queryKnowledgeList
 * requests for that tab's column, 20 items per page. Refresh always asks for page 1 and hands the
 * reply to ArticleListFirstPageListener. Load-more asks for the page after the tab's pageIndex
 * (pageIndex 3 requests page 4) and uses ArticleListNextPageListener. The boolean each listener
 * sends tells the activity which kind of load answered. When pageIndex is 0, load-more sends no
 * request and only stops the indicator.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryKnowledgeListReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class ArticleListLoadListener implements MyListView.RefreshListener {

	final KnowledgeActivity.ArticleTab listHolder;
	
	ArticleListLoadListener(KnowledgeActivity.ArticleTab listHolder){
		this.listHolder = listHolder;
	}
	
	@Override
	public void onRefresh() {
		QueryKnowledgeListReqData data = new QueryKnowledgeListReqData();
		BaseReq req = new BaseReq("queryKnowledgeList", data);
		data.setPageNo(1);
		data.setPageCount("20");
		data.setColumnId(listHolder.column.getColumnId());
		RequestManager.getInstance().sendRequest(listHolder.activity, req, new ArticleListFirstPageListener(this));
	}

	@Override
	public void onLoadMore() {
		if (listHolder.pageIndex == 0) {
			listHolder.listView.stopLoadMore();
		} else {
			QueryKnowledgeListReqData data = new QueryKnowledgeListReqData();
			BaseReq req = new BaseReq("queryKnowledgeList", data);
			data.setPageNo(listHolder.pageIndex + 1);
			data.setPageCount("20");
			data.setColumnId(listHolder.column.getColumnId());
			RequestManager.getInstance().sendRequest(listHolder.activity, req,
					new ArticleListNextPageListener(this));
		}
	}
}
