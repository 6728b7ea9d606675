/*
 * Reloads the child home screen by calling loadHome with the activity's childId, which is read
 * when the click happens.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ChildHomeClickListener implements OnClickListener {

	final PayChildHomeActivity activity;

	ChildHomeClickListener(PayChildHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.loadHome(activity.childId);

	}

}
