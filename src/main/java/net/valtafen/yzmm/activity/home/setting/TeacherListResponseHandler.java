/*
 * Forwards the edit screen's teacher-list reply to its activity as a REQ_TEACHER_CHANGED message,
 * together with the originating section and the response.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class TeacherListResponseHandler implements ResponseListener {
	final ClassEditTeacherLoader	parent;

	TeacherListResponseHandler(ClassEditTeacherLoader parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		parent.parent.activity.sendMessage(ClassEditActivity.REQ_TEACHER_CHANGED, parent.parent, resp, true);
		return false;
	}

}
