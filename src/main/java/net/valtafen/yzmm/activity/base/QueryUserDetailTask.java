/*
 * Opens the user profile screen for the account id and user id received from the web page, passing
 * both strings on unchanged.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;

/** 网页要求打开用户资料（账户id，用户id） */
class QueryUserDetailTask implements Runnable {
	final WebActivity.YZMMObject o;
	private final String accId;
	private final String userId;

	QueryUserDetailTask(WebActivity.YZMMObject o, String accId, String userId) {
		this.o = o;
		this.accId = accId;
		this.userId = userId;
	}

	@Override
	public void run() {
		AccUserinfoActivity.start(o.getActivity(), accId, userId);
	}
}
