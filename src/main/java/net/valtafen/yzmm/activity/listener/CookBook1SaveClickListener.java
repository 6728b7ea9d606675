/*
 * Click listener that makes CookBookActivity1 run loadCookbook, whichever view was clicked.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class CookBook1SaveClickListener implements OnClickListener {

	final CookBookActivity1 activity;

	CookBook1SaveClickListener(CookBookActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCookbook();
	}
}
