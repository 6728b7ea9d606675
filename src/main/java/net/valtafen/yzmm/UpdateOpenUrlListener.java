/*
 * Confirm handler for the optional-update dialog: starts the download from the version URL, then
 * continues to the next screen as usual.
 */
package net.valtafen.yzmm;

import android.view.View;

import net.valtafen.yzmm.bean.resp.CheckUpdateResp;

class UpdateOpenUrlListener implements View.OnClickListener {
	final StartActivity activity;
	private final CheckUpdateResp resp;
	UpdateOpenUrlListener(StartActivity activity, CheckUpdateResp resp) {
		this.activity = activity;
		this.resp = resp;
	}

	@Override
	public void onClick(View v) {
		activity.startAppDownload(resp.getVerUrl()); // 跳转
		activity.enterNextScreen();
	}
}
