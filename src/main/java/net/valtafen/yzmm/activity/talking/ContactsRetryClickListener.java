/*
 * Retry handler that, like the reload listener, has the recent-contacts list view run its refresh
 * when clicked.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsRetryClickListener implements OnClickListener {
	final TalkingContactsActivity activity;

	ContactsRetryClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.lastContactList.refresh();
	}
}
