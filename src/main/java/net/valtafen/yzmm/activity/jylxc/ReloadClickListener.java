/*
 * Retry handler for the item list's load error view; a click calls loadDetails, which shows
 * loading again and resends the query.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

/**
 * @Description 加载失败后点击重新加载数据
 */
class ReloadClickListener implements View.OnClickListener {

	final ContactDetailLisActivity activity;

	ReloadClickListener(ContactDetailLisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDetails();
	}
}
