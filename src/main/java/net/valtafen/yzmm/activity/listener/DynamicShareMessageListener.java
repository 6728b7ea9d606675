/*
 * Copies the message of the ShareInfo captured when this listener was built to the clipboard, for
 * any item picked in the SelectDialog.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.SelectDialog;

class DynamicShareMessageListener implements SelectDialog.ItemSelectListener {

	final DynamicActivity activity;
	private final ShareInfo shareInfo;

	DynamicShareMessageListener(DynamicActivity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onItemSelected(int item) {
		activity.copyToClipboard(shareInfo.getMessage());
	}
}
