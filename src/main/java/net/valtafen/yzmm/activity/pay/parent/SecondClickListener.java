/*
 * Click handler that calls requestPayModeConf on the ParentPayInfoActivity it holds.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class SecondClickListener implements View.OnClickListener {
	final ParentPayInfoActivity activity;

	SecondClickListener(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestPayModeConf();
	}
}
