/*
 * Handles the group query response for ClassActivity: on success it sends showMessageEvent with
 * the first MessageGroup, or with no argument when the list is null or empty.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStraightGroupResp;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.ResponseListener;

class ClassGroupResponseHandler implements ResponseListener {

	final ClassActivity activity;

	ClassGroupResponseHandler(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Runs before the ok check, so the indicator is also hidden on failure, although a failed
		// response sends no message.
		activity.hideWaiting();
		if (response.isOk()) {
			QueryStraightGroupResp groupResp = (QueryStraightGroupResp) response;
			// With several groups, only the one at index 0 is passed on.
			if (groupResp.getMsgGroupList() != null && groupResp.getMsgGroupList().size() > 0) {
				MessageGroup group = groupResp.getMsgGroupList().get(0);
				activity.sendMessage(ClassActivity.showMessageEvent, group);
			} else {
				activity.sendMessage(ClassActivity.showMessageEvent);
			}
		}
		return false;
	}
}
