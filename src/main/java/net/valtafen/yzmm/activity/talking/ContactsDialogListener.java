/*
 * Maps the options of a select dialog to contacts-screen actions: position 0 deletes the last talk
 * info, position 1 deletes the whole talk list, and any other position does nothing.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.dialog.SelectDialog;

class ContactsDialogListener implements SelectDialog.ItemSelectListener {
	
	final TalkingContactsActivity activity;

	ContactsDialogListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		if (position == 0) {
			activity.deleteLastTalkInfo();
		} else if (position == 1) {
			activity.deleteAllTalkList();
		}
	}
}
