/*
 * On click, asks the recent-contacts list view to run its own refresh instead of querying the
 * server directly.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsReloadClickListener implements OnClickListener {
	
	final TalkingContactsActivity activity;

	ContactsReloadClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.lastContactList.refresh();
	}
}
