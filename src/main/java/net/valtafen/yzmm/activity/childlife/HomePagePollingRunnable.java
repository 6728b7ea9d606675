/*
 * Background loop that, every five seconds until the activity is destroyed, asks the home page to
 * advance its banner unless the user has scrolled it.
 */
package net.valtafen.yzmm.activity.childlife;

class HomePagePollingRunnable implements Runnable {
  final ChildLifeHomePageMainActivity activity;

  HomePagePollingRunnable(ChildLifeHomePageMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Blocks for as long as the activity lives, so it must run on a background thread.
    for (; ; ) {
      if (activity.destroyed) {
        break;
      }
      try {
        // An interrupt only cuts the wait short; the loop then carries on.
        Thread.sleep(5000L);
      } catch (InterruptedException e) {
      }
      // Checked again after sleeping so a destroy during the wait sends no message.
      if (activity.destroyed) {
        break;
      }
      if (activity.scrolledByUser) {
        // pause polling after user interaction until the page has settled
        if (activity.pageSettled) {
          activity.scrolledByUser = false;
        }
      } else {
        activity.sendMessage(ChildLifeHomePageMainActivity.WHAT_HOME_BANNER_PLAY);
      }
    }
  }
}
