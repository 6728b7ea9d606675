/*
 * Click listener that reloads the first page of DynamicActivity through loadPage(1).
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicAddClickListener implements OnClickListener {

	final DynamicActivity activity;

	DynamicAddClickListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage(1);
	}
}
