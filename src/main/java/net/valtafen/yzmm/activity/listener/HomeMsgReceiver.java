/*
 * Turns home-page broadcasts into badge state on the home activity, and a logout broadcast into a
 * logout. Actions it does not match are ignored.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Home页广播接收器 */
class HomeMsgReceiver extends BroadcastReceiver {
	final HomeActivity activity;
	
	HomeMsgReceiver(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 收到新消息
		if ("net.valtafen.yzmm.ACTION_RECEIVE_NEW_MSG".equals(intent.getAction())) {
			// New messages add up, one per broadcast, while the attendance and contact badges
			// below are only set to 1.
			++activity.newMessageCount;
			// Badges are redrawn through the activity's message handler rather than here.
			activity.sendMessage(HomeActivity.refreshBadgesMessage, new Object[0]);
		// 收到考勤推送
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_NEW_ATT".equals(intent.getAction())) {
			activity.healthCount = 1;
			activity.sendMessage(HomeActivity.refreshBadgesMessage, new Object[0]);
		// 收到老师发布信息推送
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_NEW_HOME_CONTACT".equals(intent
				.getAction())) {
			activity.contactCount = 1;
			activity.sendMessage(HomeActivity.refreshBadgesMessage, new Object[0]);
		// 收到退出登录
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT".equals(intent.getAction())) {
			// The errMsg extra is passed through to the logout handling.
			HomeActivity.handleLogout(activity, true, true, true, 
					intent.getStringExtra("errMsg"));
		}
	}
}
