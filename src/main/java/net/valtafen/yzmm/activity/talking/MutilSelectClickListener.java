/*
 * Runs the multi-select screen's contact load when the bound view is clicked.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.View.OnClickListener;

class MutilSelectClickListener implements OnClickListener {
	
	final MutilSelectActivity activity;

	MutilSelectClickListener(MutilSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadContacts();
	}
}
