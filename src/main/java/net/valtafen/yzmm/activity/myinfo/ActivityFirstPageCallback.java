/*
 * Hands the response to the maxId-0 request sent by ActivityListListener.onRefresh back to the
 * page's activity as an EVENT_LOAD_ALL_ACTS message whose payload is the page, the response and
 * true.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ActivityFirstPageCallback implements ResponseListener {
	final ActivityListListener parent;

	ActivityFirstPageCallback(ActivityListListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.parent.allActsPage.activity.sendMessage(MyActsActivity.EVENT_LOAD_ALL_ACTS, new Object[] { this.parent.allActsPage, resp, Boolean.valueOf(true) });
		return false;
	}
}
