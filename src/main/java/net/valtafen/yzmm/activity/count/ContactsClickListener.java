package net.valtafen.yzmm.activity.count;

import android.view.View;

/**
 * Retry handler that reloads the given ContactsActivity by calling its countSchoolChildrenNum.
 */
class ContactsClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ContactsClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.countSchoolChildrenNum();
	}

}
