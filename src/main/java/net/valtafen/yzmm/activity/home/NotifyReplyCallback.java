package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * Runs for every reply request. It always calls hideWaiting first, then reports success or hands
 * the failure to the UI thread.
 */
class NotifyReplyCallback implements ResponseListener {
	final NotifyMsgActivity activity;

	NotifyReplyCallback(NotifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		activity.hideWaiting();
		if (resp.isOk()) {
			activity.sendNoticeMessage("回复成功");
			activity.sendMessage(NotifyMsgActivity.MSG_REPLY_OK);
		} else {
			activity.sendMessage(NotifyMsgActivity.MSG_REPLY_FAILED, resp);
		}
		return false;
	}
}
