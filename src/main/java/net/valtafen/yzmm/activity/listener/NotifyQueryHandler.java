/*
 * Accepts only successful queryNotify replies. It stores each in MainActivity's static notifyResp,
 * then redraws the notification dots on the UI thread.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryNotifyResp;
import net.valtafen.yzmm.util.ResponseListener;

/** 搜索未读消息 */
class NotifyQueryHandler implements ResponseListener {
	final MainActivity activity;
	
	NotifyQueryHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		if ("queryNotify".equals(resp.getKey())) {
			if (resp.isOk()) {
				// Stored before the runnable is posted, so updateNotifyDots can read the new
				// reply.
				MainActivity.notifyResp = (QueryNotifyResp) resp;
				activity.runOnUiThread(new NotifyRefreshRunnable(this));
			}
		}
		return false;
	}
}
