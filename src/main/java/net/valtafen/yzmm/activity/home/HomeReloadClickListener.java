/*
 * On click, shows HomeActivity's loading indicator with a fixed message and then requests the home
 * modules again.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeReloadClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading("正在加载首页", null);
		activity.requestHomeModules();
	}
}
