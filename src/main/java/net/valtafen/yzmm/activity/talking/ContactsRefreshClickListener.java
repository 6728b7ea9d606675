/*
 * Triggers the contacts screen's contact query on click, doing exactly what the load click
 * listener does.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsRefreshClickListener implements OnClickListener {
	final TalkingContactsActivity activity;

	ContactsRefreshClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.queryTalkContacts();
	}
}
