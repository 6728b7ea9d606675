/*
 * Copies the bound share's message to the clipboard through DynamicActivity when any item of the
 * select dialog is chosen; the selected index is not used.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.SelectDialog;

class ShareCallback implements SelectDialog.ItemSelectListener {
	final DynamicActivity activity;
	private final ShareInfo shareInfo;

	ShareCallback(DynamicActivity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onItemSelected(int index) {
		this.activity.copyToClipboard(this.shareInfo.getMessage());
	}
}
