/*
 * Handles only signIn replies. It records the current time as the last sign-in both on success and
 * when the server answers with code 1607.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 签到返回状态 */
class SignInResponseHandler implements ResponseListener {
	final MainActivity activity;
	
	SignInResponseHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		// 签到结果
		if ("signIn".equals(resp.getKey())) {
			if (resp.isOk()) {
				resp.getSingleCredit();
				// 更新上次签到时间
				SavePrefs.saveTime(
						activity, System.currentTimeMillis());
				YzmmAppUtils
						.writeDebugLog((Object) "签到成功，更新本次签到时间");
			} else {
				// Code 1607 is treated like success for the stored time; other failure codes leave
				// the stored time unchanged.
				if ("1607".equals(resp.getRespCode())) {
					// 更新上次签到时间
					SavePrefs.saveTime(
							activity, System.currentTimeMillis());
					YzmmAppUtils
							.writeDebugLog((Object) "后台提示今天已经签到，更新本次签到时间");
				}
			}
		}
		return false;
	}
}
