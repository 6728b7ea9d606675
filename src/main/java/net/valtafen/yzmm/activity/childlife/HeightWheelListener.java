/*
 * Keeps the activity's selected height in step with the wheel: position 0 means 50, so position 62
 * stores 112.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.view.WheelView;

class HeightWheelListener extends WheelView.OnWheelSelectListener {
  final ChildLifeHeightInputActivity activity;

  HeightWheelListener(ChildLifeHeightInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int position, String text) {
    activity.selectedValue = position + 50;
    activity.animateIndicator();
  }
}
