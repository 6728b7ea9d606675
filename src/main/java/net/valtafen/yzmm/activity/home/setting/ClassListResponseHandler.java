/*
 * Forwards a class-list reply to the manager activity as a classListResult message carrying the
 * originating tab and the response. All handling of the reply's content is left to the activity.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ClassListResponseHandler implements ResponseListener {
	final ClassListLoader	parent;

	ClassListResponseHandler(ClassListLoader parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		parent.parent.activity.sendMessage(ClassManagerActivity.classListResult, parent.parent, resp, true);
		return false;
	}

}
