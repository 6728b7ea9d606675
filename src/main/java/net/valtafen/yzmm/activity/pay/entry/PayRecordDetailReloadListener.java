/*
 * Reload button on PayRecordDetailActivity that loads the record currently held in recordId.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click it loads the record detail again.
 */
class PayRecordDetailReloadListener implements OnClickListener {

	final PayRecordDetailActivity activity;

	PayRecordDetailReloadListener(PayRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDetail(activity.recordId);
	}

}
