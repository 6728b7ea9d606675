/*
 * Positive action of the chart's no-data dialog; it opens the weight input screen, whose result
 * returns to the chart's onActivityResult.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class OpenInputClickListener implements View.OnClickListener {
	final ChildLifeWeightChartActivity mParent;

	OpenInputClickListener(ChildLifeWeightChartActivity activity) {
		mParent = activity;
	}

	@Override
	public void onClick(View v) {
		mParent.openInput();
	}
}
