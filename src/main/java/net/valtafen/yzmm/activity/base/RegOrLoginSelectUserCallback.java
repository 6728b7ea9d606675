/*
 * Handles the "selectUser" reply on the login and registration page. On success it makes the
 * returned user current, saves that user's head image and posts idSlot5. On failure it shows the
 * server's message.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 登录注册页选择用户的应答监听器。
 *
 */
class RegOrLoginSelectUserCallback implements ResponseListener {

	/** 登录注册页对象 */
	final RegOrLoginActivity activity;

	RegOrLoginSelectUserCallback(RegOrLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// The waiting indicator is hidden for every reply, whatever its key.
		activity.hideWaiting();
		if ("selectUser".equals(response.getKey())) {
			if (response.isOk()) {
				AccountSelcetActivity.setCurrentUser(((SelectUserResp) response).getUserInfo());
				// This reads YzmmAppUtils.currentUser, so it stays after setCurrentUser.
				BaseActivity.saveHeadImg(activity, YzmmAppUtils.currentUser.getHeadImg());
				//进入首页
				activity.sendMessage(RegOrLoginActivity.idSlot5);
			} else {
				activity.sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

}
