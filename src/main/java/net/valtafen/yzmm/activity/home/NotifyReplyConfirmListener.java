/*
 * Retry action of the reply-failed dialog: it reopens the reply input for the same message, which
 * still holds the text typed before.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

class NotifyReplyConfirmListener implements View.OnClickListener {
	final NotifyMsgActivity activity;

	NotifyReplyConfirmListener(NotifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showReplyDialog(activity.currentMsg);
	}
}
