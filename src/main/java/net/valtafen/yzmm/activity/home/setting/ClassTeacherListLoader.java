/*
 * Refresh callback for the teacher-list tab of the manager screen. Each refresh sends a
 * queryTeacherList request, and ClassTeacherListResponseHandler receives the reply.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryTeacherListReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class ClassTeacherListLoader implements MyListView.RefreshListener {
	final ClassManagerActivity.TeacherListTab	parent;

	ClassTeacherListLoader(ClassManagerActivity.TeacherListTab parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		QueryTeacherListReqData reqData = new QueryTeacherListReqData();
		BaseReq req = new BaseReq("queryTeacherList", reqData);
		// Uses the fixed class id "0" rather than a real class id. This differs from the edit
		// screen's loader, which passes the edited class's id.
		reqData.setClassId("0");
		RequestManager.getInstance().sendRequest(parent.activity, req, new ClassTeacherListResponseHandler(ClassTeacherListLoader.this));
	}

	@Override
	public void onLoadNothing() {
	}

}
