/*
 * Click handler for one account row; it keeps that row's UserInfo and hands it to
 * AccountSelcetActivity.selectUser.
 */
package net.valtafen.yzmm.activity.base;

import android.view.View;

import net.valtafen.yzmm.bean.vo.UserInfo;

/**
 * 选择账户页点击一个用户。
 */
class AccountSelcetClickListener implements View.OnClickListener {
	final AccountSelcetActivity activity;
	private final UserInfo user;

	AccountSelcetClickListener(AccountSelcetActivity activity, UserInfo user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		activity.selectUser(user);
	}
}
