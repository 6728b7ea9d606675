/*
 * Sends a click on to the activity's addFeeItemView through performClick, so that view's own click
 * listener runs as if it had been tapped.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ForwardClickListener implements OnClickListener {

	final AddJFProjectActivity activity;

	ForwardClickListener(AddJFProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.addFeeItemView.performClick();

	}

}
