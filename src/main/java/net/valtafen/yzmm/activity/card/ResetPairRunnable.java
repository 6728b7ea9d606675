/*
 * Clears the shown card result by calling showCardResult with a null child and a null teacher
 * through the swipe thread's activity.
 */
package net.valtafen.yzmm.activity.card;

class ResetPairRunnable implements Runnable {
    final SwipCardActivity.CardSwipeThread activity;

    ResetPairRunnable(SwipCardActivity.CardSwipeThread thread) {
        this.activity = thread;
    }

    @Override
    public void run() {
        activity.activity.showCardResult(null, null);
    }
}
