/*
 * Maps the picked status entry onto detailResp and refreshes the label: index 0 sets "0", index 1
 * sets "1", and index 2 sets "3".
 */
package net.valtafen.yzmm.activity.pay.entry;

import net.valtafen.yzmm.dialog.SelectDialog.ItemSelectListener;

class RecordStatusChoiceListener implements ItemSelectListener {

	final JFRecordDetailActivity activity;

	RecordStatusChoiceListener(JFRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selectIndex) {

		// change status
		if (selectIndex == 0) {
			activity.detailResp.setStatus("0");
		}
		if (selectIndex == 1) {
			activity.detailResp.setStatus("1");
		}
		if (selectIndex == 2) {
			activity.detailResp.setStatus("3");
		}

		// refresh text view
		activity.statusTextView.setText(activity.detailResp.getStatusLabel());

	}

}
