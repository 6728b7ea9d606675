/*
 * Puts the chosen dialog item into the education field. The index must lie within the items array
 * given to the constructor, or an exception is thrown.
 */
package net.valtafen.yzmm.activity.listener;

/** 弹出框点击监听 */
class EducationSelectListener implements net.valtafen.yzmm.dialog.SelectDialog.ItemSelectListener {
	private final String[] items;
	final EditUserinfoActivity activity;

	EducationSelectListener(EditUserinfoActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemSelected(int index) {
		activity.educationView.setText(items[index]);
	}
}
