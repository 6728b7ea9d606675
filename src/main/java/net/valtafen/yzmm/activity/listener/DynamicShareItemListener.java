/*
 * Passes the index picked in a SelectDialog, together with the ShareInfo captured when this
 * listener was built, to DynamicActivity.setShareRange.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.SelectDialog;

class DynamicShareItemListener implements SelectDialog.ItemSelectListener {

	final DynamicActivity activity;
	private final ShareInfo shareInfo;

	DynamicShareItemListener(DynamicActivity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onItemSelected(int item) {
		activity.setShareRange(shareInfo, item);
	}
}
