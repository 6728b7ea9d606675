/*
 * Refresh callback for the class-list tab of the manager screen. Each refresh builds a queryClass
 * request scoped to the app-wide schoolId and sends it through RequestManager.
 * ClassListResponseHandler receives the reply.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

class ClassListLoader implements MyListView.RefreshListener {
	final ClassManagerActivity.ClassListTab	parent;

	ClassListLoader(ClassManagerActivity.ClassListTab parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		QueryClassReqData reqData = new QueryClassReqData();
		// schoolId is read at each refresh, so it must already be set when the tab's list
		// refreshes.
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryClass", reqData);
		RequestManager.getInstance().sendRequest(parent.activity, req, new ClassListResponseHandler(ClassListLoader.this));
	}

	@Override
	public void onLoadNothing() {
	}
}
