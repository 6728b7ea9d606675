/*
 * Handles a load-more message query for DynamicActivity: on success it sends REQ_QUERY_MSG with
 * false and the QueryMsgResp, and on failure it shows the server message and sends
 * EVENT_QUERY_MSG_FAILED with false.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMsgResp;
import net.valtafen.yzmm.util.ResponseListener;

class DynamicMoreMsgResponseHandler implements ResponseListener {

	final DynamicActivity activity;

	DynamicMoreMsgResponseHandler(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Cleared before the result is checked, so it resets on both success and failure.
		activity.pendingFlag = false;
		if (response.isOk()) {
			QueryMsgResp msgResp = (QueryMsgResp) response;
			activity.sendMessage(DynamicActivity.REQ_QUERY_MSG, false, msgResp);
		} else {
			activity.sendNoticeMessage(response.getRespMsg());
			activity.sendMessage(DynamicActivity.EVENT_QUERY_MSG_FAILED, false);
		}
		return false;
	}
}
