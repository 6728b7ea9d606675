/*
 * Receives the index picked in a SelectDialog, looks it up in the activity's roles array, stores
 * that role and shows it in roleTextView.
 */
package net.valtafen.yzmm.activity.baby;

import net.valtafen.yzmm.dialog.SelectDialog;

class ParentSelectListener implements SelectDialog.ItemSelectListener {

	final AddBabyParentInfoActivity activity;

	ParentSelectListener(AddBabyParentInfoActivity addBabyParentInfoActivity) {
		activity = addBabyParentInfoActivity;
	}

	@Override
	public void onItemSelected(int which) {
		// which must lie within roles; an index of 1 stores roles[1].
		activity.role = activity.roles[which];
		activity.roleTextView.setText(activity.role);
	}
}
