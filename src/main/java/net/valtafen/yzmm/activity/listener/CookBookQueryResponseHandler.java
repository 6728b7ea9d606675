/*
 * Hands a queryCookbookByDay response back to the activity as EVENT_ITEM_RESULT with the WeekPage,
 * the response and true, whether or not it succeeded.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class CookBookQueryResponseHandler implements ResponseListener {

	final CookBookRefreshListener refresher;

	CookBookQueryResponseHandler(CookBookRefreshListener cb) {
		this.refresher = cb;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// refresher.refresher is the WeekPage held by the CookBookRefreshListener that sent the
		// request.
		refresher.refresher.activity.sendMessage(CookBookActivity.EVENT_ITEM_RESULT, refresher.refresher, response, true);
		return false;
	}
}
