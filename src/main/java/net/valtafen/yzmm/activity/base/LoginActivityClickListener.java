package net.valtafen.yzmm.activity.base;

import android.view.View;

/**
 * 点击监听器。
 *
 */
class LoginActivityClickListener implements View.OnClickListener {
	/** 所属 Activity */
	final LoginActivity activity;

	/**
	 * 构造方法。
	 * @param activity		所属 Activity
	 */
	LoginActivityClickListener(LoginActivity activity) {
		// onClick handles no view yet, so clicks routed to this listener have no effect.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
