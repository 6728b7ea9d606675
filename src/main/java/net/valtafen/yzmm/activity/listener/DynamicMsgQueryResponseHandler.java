/*
 * Handles a first-page message query for DynamicActivity: on success it resets pageNo, saves the
 * response, and sends REQ_QUERY_MSG with true; on failure it shows the server message and sends
 * EVENT_QUERY_MSG_FAILED with true.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMsgResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;

class DynamicMsgQueryResponseHandler implements ResponseListener {

	final DynamicActivity activity;

	DynamicMsgQueryResponseHandler(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		activity.pendingFlag = false;
		if (response.isOk()) {
			QueryMsgResp msgResp = (QueryMsgResp) response;
			// Resetting to 1 means the next load-more in DynamicListRefreshListener asks for page
			// 2.
			activity.pageNo = 1;
			SavePrefs.saveResp(activity, msgResp);
			activity.sendMessage(DynamicActivity.REQ_QUERY_MSG, true, msgResp);
		} else {
			activity.sendNoticeMessage(response.getRespMsg());
			activity.sendMessage(DynamicActivity.EVENT_QUERY_MSG_FAILED, true);
		}
		return false;
	}
}
