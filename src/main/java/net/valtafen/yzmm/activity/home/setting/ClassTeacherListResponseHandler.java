/*
 * Forwards a teacher-list reply to the manager activity as a teacherListResult message carrying
 * the originating tab and the response. The activity does all further handling.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ClassTeacherListResponseHandler implements ResponseListener {
	final ClassTeacherListLoader	parent;

	ClassTeacherListResponseHandler(ClassTeacherListLoader parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		parent.parent.activity.sendMessage(ClassManagerActivity.teacherListResult, parent.parent, resp, true);
		return false;
	}
}
