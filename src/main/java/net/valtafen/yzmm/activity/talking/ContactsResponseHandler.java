/*
 * Receives replies to a recent-talk query and posts them to the contacts screen as a loaded or
 * failed message. Each message carries the response and the page number fixed when this handler
 * was built.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ContactsResponseHandler implements ResponseListener {
	final TalkingContactsActivity activity;
	private final int pageNo;

	ContactsResponseHandler(TalkingContactsActivity activity, int pageNo) {
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Replies with any other key are ignored here.
		if (response.getKey().equals("queryLastTalkInfos")) {
			if (response.isOk()) {
				activity.sendMessage(TalkingContactsActivity.MSG_LAST_INFOS_LOADED, response, pageNo);
			} else {
				activity.sendMessage(TalkingContactsActivity.MSG_LAST_INFOS_FAILED, response, pageNo);
			}

		}
		return false;
	}
}
