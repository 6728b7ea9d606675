/*
 * Selection callback for a SelectDialog that copies the chosen option into the
 * AddTeacherActivity's mobileEdit field through setEditText. The options list must hold Strings at
 * the dialog's positions, or the cast fails.
 */
package net.valtafen.yzmm.activity.home.setting;

import java.util.ArrayList;

import net.valtafen.yzmm.dialog.SelectDialog;

class OptionSelectListener implements SelectDialog.ItemSelectListener {

	final AddTeacherActivity activity;
	private final ArrayList options;

	OptionSelectListener(AddTeacherActivity activity, ArrayList options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onItemSelected(int position) {
		AddTeacherActivity.setEditText(activity.mobileEdit,
				(String) options.get(position));
	}
}
