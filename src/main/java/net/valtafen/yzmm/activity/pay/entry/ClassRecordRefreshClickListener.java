/*
 * Click handler tied to one JFClassRecordListActivity; each click calls its loadRecords, whatever
 * view was tapped.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ClassRecordRefreshClickListener implements OnClickListener {

	final JFClassRecordListActivity activity;

	ClassRecordRefreshClickListener(JFClassRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.loadRecords();

	}

}
