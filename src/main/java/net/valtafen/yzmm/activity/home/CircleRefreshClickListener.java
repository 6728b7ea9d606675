/*
 * Reloads CircleActivity's page content by calling loadPageInfo on each click of the bound view.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

class CircleRefreshClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CircleRefreshClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPageInfo();
	}

}
