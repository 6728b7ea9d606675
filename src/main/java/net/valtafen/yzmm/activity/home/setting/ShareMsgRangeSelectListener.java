/*
 * Applies a choice from the share-message range dialog to the loaded settings. It saves only when
 * the chosen range value differs from the current one and ignores picks while the settings are
 * null.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.dialog.SelectDialog;

class ShareMsgRangeSelectListener implements SelectDialog.ItemSelectListener {

	final SettingActivity	activity;

	ShareMsgRangeSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		if (activity.settingData != null) {
			boolean req = false;
			// The position indexes getParentRangeList, and what is compared and stored is that
			// item's rangeValue, not the position. The dialog's items must therefore follow that
			// list's order.
			if (activity.settingData.getShareMsgRange() != ((QuerySettingResp.RangeItem)activity.settingData.getParentRangeList().get(position)).getRangeValue()){
				activity.settingData.setShareMsgRange(((QuerySettingResp.RangeItem)activity.settingData.getParentRangeList().get(position)).getRangeValue());
				req = true;
			}
			
			if (req) {
				activity.saveSetting();
			}
		}
	}
}
