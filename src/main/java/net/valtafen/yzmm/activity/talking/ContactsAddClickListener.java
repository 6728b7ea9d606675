/*
 * Handles a click by having the contacts screen finish through its new-message-count path, so that
 * screen decides what result it returns.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsAddClickListener implements OnClickListener {
	
	final TalkingContactsActivity activity;

	ContactsAddClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finishWithNewMsgNum();
	}
}
