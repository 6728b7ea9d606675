/*
 * Handles the login page's server replies. It always hides the waiting indicator first. For a
 * successful "selectUser" reply, it stores the user in YzmmAppUtils.currentUser, saves the head
 * image, fills the default school, class and child globals, and then posts MSG_LOGIN_SUCCESS. A
 * failed reply shows the server message instead. Replies with other keys are ignored.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 应答通用监听器。
 *
 */
class LoginResponseHandler implements ResponseListener {

	/** 登录页对象 */
	final LoginActivity activity;

	/**
	 * 构造方法。
	 * @param activity		登录页对象
	 */
	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		activity.hideWaiting();

		if ("selectUser".equals(response.getKey())) {
			if (response.isOk()) {
				//转换对象
				SelectUserResp resp = (SelectUserResp)response;

				// Set first, because saveHeadImg and the type branches below all read the user
				// back from this global.
				YzmmAppUtils.currentUser = resp.getUserInfo();

				LoginActivity.saveHeadImg(activity, YzmmAppUtils.currentUser.getHeadImg());

				//设置缺省的学校
				if ("0".equals(YzmmAppUtils.currentUser.getUserType())) {
					// User type "0" takes only the school, from getUserSchoolInfo. Type "1" also
					// takes the class id and name, from getUserClassInfo. Type "2" adds the child
					// id and name as well. Any other type leaves these globals as they were.
					YzmmAppUtils.schoolId = YzmmAppUtils.currentUser.getUserSchoolInfo().getUserChildInfoSchoolId();
					YzmmAppUtils.schoolName = YzmmAppUtils.currentUser.getUserSchoolInfo().getUserChildInfoSchoolName();
				}
				else if ("1".equals(YzmmAppUtils.currentUser.getUserType())){
					YzmmAppUtils.schoolId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolId();
					YzmmAppUtils.schoolName = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolName();
					YzmmAppUtils.classId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassId();
					YzmmAppUtils.className = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassName();
				}
				else if ("2".equals(YzmmAppUtils.currentUser.getUserType())){
					YzmmAppUtils.schoolId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolId();
					YzmmAppUtils.schoolName = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolName();
					YzmmAppUtils.classId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassId();
					YzmmAppUtils.className = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassName();
					YzmmAppUtils.childId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoId();
					YzmmAppUtils.childName = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoName();
				}

				// Posted only after the globals are filled, so whatever handles MSG_LOGIN_SUCCESS
				// can read them.
				activity.sendMessage(LoginActivity.MSG_LOGIN_SUCCESS);
			}
			else {
				activity.sendNoticeMessage(response.getRespMsg());
			}
		}

		// Every path returns false, including replies with unrecognised keys.
		return false;
	}

}
