/*
 * Applies a choice from the pay-mode dialog: stores the index, shows the matching name from
 * getPayModeNames, and refreshes the pay icon.
 */
package net.valtafen.yzmm.activity.pay.parent;

import net.valtafen.yzmm.dialog.SelectDialog;

/**
 * 支付方式选择监听类
 */
class PayMethodSelectListener implements SelectDialog.ItemSelectListener {
	final ParentPayInfoActivity activity;

	PayMethodSelectListener(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.selectedPayModeIndex = index;
		activity.payNameView.setText(activity.getPayModeNames()[index]);
		activity.showPayIcon();
	}
}
