/*
 * Retries the profile load of the AccUserinfoActivity it was built with, using that activity's
 * current accId and userId.
 */
package net.valtafen.yzmm.activity.acc;

import android.view.View;

/**
 * 重试的单击事件
 */
class RetryClickListener implements View.OnClickListener {
	final AccUserinfoActivity activity;
	RetryClickListener(AccUserinfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.loadUserInfo(this.activity.accId,this.activity.userId);
	}
}
