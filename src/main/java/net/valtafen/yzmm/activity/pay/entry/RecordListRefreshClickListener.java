/*
 * Retry handler for JfRecordListActivity: it shows the loading view first, so the screen shows
 * progress, then sends queryRecordList again.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class RecordListRefreshClickListener implements OnClickListener {

	final JfRecordListActivity activity;

	RecordListRefreshClickListener(JfRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showLoading(null, null);
		activity.queryRecordList();

	}

}
