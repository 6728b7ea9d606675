/*
 * Applies a choice from the teacher share-range dialog to the settings. It saves only when the
 * chosen range value differs from the current one.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.dialog.SelectDialog;

class TeacherShareRangeSelectListener implements SelectDialog.ItemSelectListener {
	
	final SettingActivity	activity;
	
	TeacherShareRangeSelectListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int position) {
		boolean req = false;
		//对应的值，不一样，进行数据的修改
		 if (activity.settingData.getTeacherShareRange() != ((QuerySettingResp.RangeItem)activity.settingData.getTeacherRangeList().get(position)).getRangeValue()){
			 activity.settingData.setTeacherShareRange(((QuerySettingResp.RangeItem)activity.settingData.getTeacherRangeList().get(position)).getRangeValue());
			req = true;
		 }
		
		if (req) {
			activity.saveSetting();
		}
		
	}
}
