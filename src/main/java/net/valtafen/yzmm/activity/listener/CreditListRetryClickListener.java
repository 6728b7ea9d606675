package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Retry click that calls loadCredits with the activity's currentMaxId, not the maxId that the
 * load-more path uses.
 */
class CreditListRetryClickListener implements OnClickListener {
	final CreditListActivity activity;

	CreditListRetryClickListener(CreditListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCredits(activity.currentMaxId);
	}
}
