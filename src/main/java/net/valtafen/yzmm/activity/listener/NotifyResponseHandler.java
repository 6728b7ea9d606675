/*
 * Copies the per-section unread values of a successful teacher-notification reply onto the home
 * activity's badge counters, then asks it to redraw the badges.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryNativeUserNotifyResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 收到教师未读消息 */
class NotifyResponseHandler implements ResponseListener {
	final HomeActivity activity;
	
	NotifyResponseHandler(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		// Every reply is logged, including failed ones.
		YzmmAppUtils.writeDebugLog(resp);
		if (resp.isOk()) {
			QueryNativeUserNotifyResp bodyResp = (QueryNativeUserNotifyResp) resp;
			// Each counter is overwritten, not added to, so a reply replaces counts raised by
			// earlier broadcasts.
			activity.healthCount = bodyResp.getIsAttendance();
			activity.growthCount = bodyResp.getIsChildLife();
			activity.nutritionCount = bodyResp.getIsCookbook();
			activity.contactCount = bodyResp.getIsHomeContact();
			activity.homeworkCount = bodyResp.getIsHomeWork();
			activity.newMessageCount = bodyResp.getNewMsgNum();
			activity.sendMessage(HomeActivity.refreshBadgesMessage, new Object[0]);
		}
		return false;
	}
}
