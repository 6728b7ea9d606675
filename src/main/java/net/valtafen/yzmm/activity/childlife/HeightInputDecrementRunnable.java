/*
 * Moves the height wheel one step down: the wheel index is the value minus 50, so a selected 100
 * scrolls to index 49.
 */
package net.valtafen.yzmm.activity.childlife;

class HeightInputDecrementRunnable implements Runnable {
  final ChildLifeHeightInputActivity activity;

  HeightInputDecrementRunnable(ChildLifeHeightInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.heightWheel.scrollToItem(
      (activity.selectedValue - 50) - 1);
    activity.animateIndicator();
  }
}
