/*
 * Click listener that makes CookBookActivity call requestCookbook, whichever view was clicked.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class CookBookSaveClickListener implements OnClickListener {

	final CookBookActivity activity;

	CookBookSaveClickListener(CookBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCookbook();
	}
}
