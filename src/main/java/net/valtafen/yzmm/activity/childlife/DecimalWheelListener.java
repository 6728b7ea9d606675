/*
 * Updates the tenths digit when the decimal wheel selection changes, storing the position minus
 * one, then turns the dial to match.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.view.WheelView;

class DecimalWheelListener extends WheelView.OnWheelSelectListener {
	final ChildLifeWeightInputActivity mParent;

	DecimalWheelListener(ChildLifeWeightInputActivity activity) {
		mParent = activity;
	}

	@Override
	public void onItemSelected(int position, String content) {
		mParent.decimalPart = position - 1;
		mParent.rotateDial();
	}
}
