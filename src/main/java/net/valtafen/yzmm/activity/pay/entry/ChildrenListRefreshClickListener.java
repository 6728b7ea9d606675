/*
 * Retry handler that PayChildrenListActivity hands to showLoadError; a click sends the class pay
 * list request again through queryClassPayList.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ChildrenListRefreshClickListener implements OnClickListener {

	final PayChildrenListActivity activity;

	ChildrenListRefreshClickListener(PayChildrenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.queryClassPayList();

	}

}
