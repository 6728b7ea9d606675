/*
 * Copies the message of the activity's current shareInfo to the clipboard for any item picked in
 * the SelectDialog; the index is not checked.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class DynamicDetailShareMessageListener implements SelectDialog.ItemSelectListener {

	final DynamicDetailActivity activity;

	DynamicDetailShareMessageListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int item) {
		activity.copyToClipboard(activity.shareInfo.getMessage());
	}
}
