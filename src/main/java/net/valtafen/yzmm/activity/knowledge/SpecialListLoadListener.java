/*
 * Handles pull-to-refresh and load-more for the topic tab, paging querySpecialList by id rather
 * than by page number. Refresh sends maxId 0 and hands the reply to SpecialListFirstPageListener.
 * Unless the tab's pageIndex is 0, load-more sends the adapter's smallest loaded topic id as maxId
 * and uses SpecialListNextPageListener. When pageIndex is 0, it only stops the load-more
 * indicator.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QuerySpecialListReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class SpecialListLoadListener implements MyListView.RefreshListener {

	final KnowledgeActivity.SpecialTab specialHolder;
	
	SpecialListLoadListener(KnowledgeActivity.SpecialTab specialHolder){
		this.specialHolder = specialHolder;
	}
	
	@Override
	public void onRefresh() {
		QuerySpecialListReqData data = new QuerySpecialListReqData();
		data.setMaxId(0L);
		BaseReq req = new BaseReq("querySpecialList", data);
		RequestManager.getInstance().sendRequest(specialHolder.activity, req, new SpecialListFirstPageListener(this));
	}

	@Override
	public void onLoadMore() {
		if (specialHolder.pageIndex == 0) {
			specialHolder.listView.stopLoadMore();
		} else {
			QuerySpecialListReqData data = new QuerySpecialListReqData();
			data.setMaxId(specialHolder.adapter.getMinSpecialId());
			BaseReq req = new BaseReq("querySpecialList", data);
			RequestManager.getInstance().sendRequest(specialHolder.activity, req,
					new SpecialListNextPageListener(this));
		}
	}

}
