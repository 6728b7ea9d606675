/*
 * Handles the "selectUser" reply on the SMS login page. On success it makes the returned user
 * current, saves that user's head image and posts idSlot5 to the page. Otherwise it shows the
 * server's message.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 短信登录注册页选择用户的应答监听器。
 *
 */
class RegOrLoginBySmsSelectUserCallback implements ResponseListener {

	/** 短信登录注册页对象 */
	final RegOrLoginBySmsActivity activity;

	RegOrLoginBySmsSelectUserCallback(RegOrLoginBySmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// The waiting indicator is hidden for every reply, including replies with other keys.
		activity.hideWaiting();
		if ("selectUser".equals(response.getKey())) {
			if (response.isOk()) {
				AccountSelcetActivity.setCurrentUser(((SelectUserResp) response).getUserInfo());
				// The head image is read from YzmmAppUtils.currentUser, so this line stays after
				// setCurrentUser.
				BaseActivity.saveHeadImg(activity, YzmmAppUtils.currentUser.getHeadImg());
				//进入首页
				activity.sendMessage(RegOrLoginBySmsActivity.idSlot5);
			} else {
				activity.sendNoticeMessage(response.getRespMsg());
			}
		}
		// Always returns false.
		return false;
	}

}
