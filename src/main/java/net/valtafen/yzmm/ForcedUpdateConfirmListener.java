/*
 * Confirm handler for the forced-update dialog: starts downloading from the response's version
 * URL, then calls handleLogout with false flags and null instead of entering the next screen.
 */
package net.valtafen.yzmm;

import android.view.View;

import net.valtafen.yzmm.bean.resp.CheckUpdateResp;

class ForcedUpdateConfirmListener implements View.OnClickListener {
	final StartActivity activity;
	private final CheckUpdateResp resp;
	ForcedUpdateConfirmListener(StartActivity activity, CheckUpdateResp resp) {
		this.activity = activity;
		this.resp = resp;
	}

	@Override
	public void onClick(View v) {
		activity.startAppDownload(resp.getVerUrl()); 
		StartActivity.handleLogout(activity, false, false, false, null);
	}
}
