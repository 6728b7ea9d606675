package net.valtafen.yzmm.activity.base;

import android.view.View;

/**
 * 点击监听器。
 *
 */
class BaseActivityClickListener implements View.OnClickListener {
	/** 所属 Activity */
	final BaseActivity activity;

	/**
	 * 构造方法。
	 * @param activity		所属 Activity
	 */
	BaseActivityClickListener(BaseActivity activity) {
		// Keeps the owning activity so the listener can reach its state. onClick handles no view
		// yet, so clicks routed here have no effect.
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
