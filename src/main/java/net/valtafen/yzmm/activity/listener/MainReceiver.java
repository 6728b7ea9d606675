/*
 * Broadcast receiver of the main activity that checks the intent action against a fixed set and
 * ignores any other action. All but the notify-change action are wrapped in small runnables posted
 * with runOnUiThread, so view changes happen on the UI thread.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Main类广播接收器 */
class MainReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 收到通知变化
		if ("net.valtafen.yzmm.ACTION_RECEIVE_NOTIFY_CHANGE".equals(intent.getAction())) {
			// Called directly from onReceive, not through runOnUiThread.
			activity.queryNotify();
		// 收到首页变化
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_HOME_CHANGE".equals(intent.getAction())) {
			// The intent is handed to runnables that read its extras later, on the UI thread.
			activity.runOnUiThread(new HomeChangeRunnable(this, intent));
		// 收到分享更新
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_SHARE".equals(intent.getAction())) {
			activity.runOnUiThread(new ShareRunnable(this));
		// 清除动态圆圈
		} else if ("net.valtafen.yzmm.ACTION_CLEAR_SHARE".equals(intent.getAction())) {
			activity.runOnUiThread(new ClearShareRunnable(this));
		// 收到版本更新
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_NEWVER".equals(intent.getAction())) {
			activity.runOnUiThread(new NewVersionRunnable(this));
		// 收到退出登录
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT".equals(intent.getAction())) {
			activity.runOnUiThread(new LoginOutRunnable(this, intent));
		// 收到积分添加消息
		} else if ("net.valtafen.yzmm.ACTION_RECEIVE_GET_SCORE".equals(intent.getAction())) {
			activity.runOnUiThread(new GetScoreRunnable(this, intent));
		}
	}
}
