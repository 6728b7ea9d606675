/*
 * Cancel action for the weight-delete confirm dialog; it keeps a reference to the chart activity,
 * but its click takes no action of its own.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ChildLifeWeightChartActivity mParent;

	CancelClickListener(ChildLifeWeightChartActivity activity) {
		mParent = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
