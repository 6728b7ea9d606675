/*
 * Click handler that closes the given ParentPayInfoActivity without setting a result code.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ParentPayInfoActivity activity;

	FinishClickListener(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
