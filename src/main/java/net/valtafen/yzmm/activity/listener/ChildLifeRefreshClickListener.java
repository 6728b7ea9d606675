/*
 * Click listener that makes ChildLifeDetailActivity run deleteChildLife; it ignores which view was
 * clicked.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class ChildLifeRefreshClickListener implements OnClickListener {

	final ChildLifeDetailActivity activity;

	ChildLifeRefreshClickListener(ChildLifeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteChildLife();
	}
}
