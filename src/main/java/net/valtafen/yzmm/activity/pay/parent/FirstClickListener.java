/*
 * Click handler that passes a tap on to commitPayInfo on the ParentPayInfoActivity it holds.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
	final ParentPayInfoActivity activity;

	FirstClickListener(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commitPayInfo();
	}
}
