/*
 * Posts the response to a load-more request from ActivityListListener to the page's activity as
 * EVENT_LOAD_ALL_ACTS, with false in the payload to mark it as a later page rather than the first.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ActivityNextPageCallback implements ResponseListener {
	final ActivityListListener parent;

	ActivityNextPageCallback(ActivityListListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.parent.allActsPage.activity.sendMessage(MyActsActivity.EVENT_LOAD_ALL_ACTS, new Object[] { this.parent.allActsPage, resp, Boolean.valueOf(false) });
		return false;
	}
}
