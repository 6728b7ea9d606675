/*
 * Opens the publishing screen picked in TypeSelectDialog, with request code REQ_ADD_MSG: type 0
 * opens AddActivity with type extra "0", and any other type opens ArticleShareActivity.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;

import net.valtafen.yzmm.dialog.TypeSelectDialog;

class DynamicPublishChoiceListener implements TypeSelectDialog.TypeSelectListener {

	final DynamicActivity activity;

	DynamicPublishChoiceListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int type) {
		Intent i = new Intent(activity, AddActivity.class);
		if (type == 0) {
			i.putExtra("type", "0");
			activity.startActivityForResult(i, activity.REQ_ADD_MSG);
		} else {
			// Replaces the AddActivity intent built above, so no type extra is sent.
			i = new Intent(activity, ArticleShareActivity.class);
			activity.startActivityForResult(i, activity.REQ_ADD_MSG);
		}
	}
}
