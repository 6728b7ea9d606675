/*
 * Cancel action of the reply-failed dialog: it drops the pending reply text and its target
 * message, so no retry remains.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

class NotifyCancelListener implements View.OnClickListener {
	final NotifyMsgActivity activity;

	NotifyCancelListener(NotifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyContent = null;
		activity.currentMsg = null;
	}

}
