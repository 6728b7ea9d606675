/*
 * Stores the class picked in a SelectDialog and shows its name; pos indexes childDetail's class
 * list, so the dialog must list those classes in the same order.
 */
package net.valtafen.yzmm.activity.baby;

import net.valtafen.yzmm.dialog.SelectDialog;

/**
 * The class picked in EditBabyDetailActivity's class list, sent with the next save.
 */
class ClassSelectListener implements SelectDialog.ItemSelectListener {
	final EditBabyDetailActivity activity;

	ClassSelectListener(EditBabyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int pos) {
		activity.selectedClass = activity.childDetail.getClassList().get(pos);
		activity.classNameText.setText(activity.selectedClass.getClassName());
	}
}
