/*
 * Turns the pull-to-refresh layout off while a finger moves on the banner and back on at release
 * or cancel, so a drag on the banner cannot start a refresh.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
  final ChildLifeHomePageMainActivity activity;

  BannerTouchListener(ChildLifeHomePageMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        activity.swipeRefresh.setEnabled(true);
        break;
      case MotionEvent.ACTION_MOVE:
        activity.swipeRefresh.setEnabled(false);
        break;
    }
    // Returning false leaves the event unconsumed so the banner still scrolls.
    return false;
  }
}
