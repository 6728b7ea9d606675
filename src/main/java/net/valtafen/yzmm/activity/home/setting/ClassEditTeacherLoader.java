/*
 * Refresh callback for the teacher list on the class-edit screen. Each refresh sends a
 * queryTeacherList request for the class being edited. TeacherListResponseHandler receives the
 * reply.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryTeacherListReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class ClassEditTeacherLoader implements MyListView.RefreshListener {
	final ClassEditActivity.TeacherListSection	parent;

	ClassEditTeacherLoader(ClassEditActivity.TeacherListSection parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		QueryTeacherListReqData reqData = new QueryTeacherListReqData();
		BaseReq req = new BaseReq("queryTeacherList", reqData);
		// The class id is read from classBean at refresh time, so classBean must be set before the
		// list first refreshes.
		reqData.setClassId(parent.activity.classBean.getClassId());
		RequestManager.getInstance().sendRequest(parent.activity, req, new TeacherListResponseHandler(ClassEditTeacherLoader.this));
	}

	/**
	 * Nothing is done when the list reports there is nothing more to load.
	 */
	@Override
	public void onLoadNothing() {
	}

}
