/*
 * Posted 100 ms after the input screen fills its wheels; scrolls both wheels to the restored
 * weight, with the integer at index n-1, then syncs the dial.
 */
package net.valtafen.yzmm.activity.childlife;

class InitWheelRunnable implements Runnable{
	final ChildLifeWeightInputActivity mParent;
	InitWheelRunnable(ChildLifeWeightInputActivity activity){
		mParent = activity;
	}
	@Override
	public void run() {
		mParent.integerWheel.scrollToItem(mParent.integerPart - 1);
		mParent.decimalWheel.scrollToItem(mParent.decimalPart);
		mParent.rotateDial();
	}
}
