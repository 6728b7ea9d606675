/*
 * Retry action of the chart's load-error view; it repeats the weight query with a null date, the
 * same call onCreate makes.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ChildLifeWeightChartActivity mParent;

	ReloadClickListener(ChildLifeWeightChartActivity activity) {
		mParent = activity;
	}

	@Override
	public void onClick(View v) {
		mParent.loadWeights(null);
	}
}
