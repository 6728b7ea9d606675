/*
 * Applies a pick from a select dialog: the position is stored as payMethodIndex, and its
 * PAY_METHOD_NAMES entry is shown in payNameText, so the position must lie within that array.
 */
package net.valtafen.yzmm.activity.pay.entry;

import net.valtafen.yzmm.dialog.SelectDialog.ItemSelectListener;

class RecordChoiceListener implements ItemSelectListener {

	final AddRecordActivity activity;

	RecordChoiceListener(AddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.payMethodIndex = position;
		activity.payNameText.setText(AddRecordActivity.PAY_METHOD_NAMES[position]);
	}

}
