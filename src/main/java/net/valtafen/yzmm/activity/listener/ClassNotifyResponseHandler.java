/*
 * Stores a successful notification query result in ClassActivity.notifyResp and then sends
 * refreshEvent, so the refresh handler sees the new response; each response is written to the
 * debug log first.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryNativeUserNotifyResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

class ClassNotifyResponseHandler implements ResponseListener {

	final ClassActivity activity;

	ClassNotifyResponseHandler(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		YzmmAppUtils.writeDebugLog(response);
		if (response.isOk()) {
			activity.notifyResp = (QueryNativeUserNotifyResp) response;
			activity.sendMessage(ClassActivity.refreshEvent);
		}
		return false;
	}
}
