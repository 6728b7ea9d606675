/*
 * Stores the dialog's text as the pending reply and sends it by message type only when the text is
 * not empty. Empty input is stored, but nothing is sent.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

class NotifyReplyInputListener implements InputDialog.InputListener {
	final NotifyMsgActivity activity;

	NotifyReplyInputListener(NotifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String input) {
		activity.replyContent = input;
		if (!StringUtils.isEmpty(activity.replyContent)) {
			activity.replyByType();
		}
	}

}
