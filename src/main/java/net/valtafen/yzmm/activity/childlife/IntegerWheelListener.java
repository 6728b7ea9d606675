/*
 * Stores the selected integer wheel position as the whole kilograms, then turns the dial to the
 * new weight.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.view.WheelView;

class IntegerWheelListener extends WheelView.OnWheelSelectListener {
	final ChildLifeWeightInputActivity mParent;

	IntegerWheelListener(ChildLifeWeightInputActivity activity) {
		mParent = activity;
	}

	@Override
	public void onItemSelected(int position, String content) {
		mParent.integerPart = position;
		mParent.rotateDial();
	}
}
