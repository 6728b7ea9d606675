/*
 * Re-queries the talk contacts on the contacts screen whenever the bound view is clicked.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsLoadClickListener implements OnClickListener {
	final TalkingContactsActivity activity;

	ContactsLoadClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.queryTalkContacts();
	}
}
