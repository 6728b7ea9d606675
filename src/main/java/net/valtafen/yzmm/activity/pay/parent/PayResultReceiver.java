/*
 * Broadcast receiver that only sets queryOnResume on ParentPayInfoActivity, leaving any new query
 * to that activity's resume handling.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后标记页面恢复时重新查询
 */
class PayResultReceiver extends BroadcastReceiver {
	final ParentPayInfoActivity activity;

	PayResultReceiver(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.queryOnResume = true;
	}
}
