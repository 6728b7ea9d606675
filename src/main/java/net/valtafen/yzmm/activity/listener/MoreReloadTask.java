/*
 * Runnable that refreshes MoreActivity's badges each time it runs.
 */
package net.valtafen.yzmm.activity.listener;

class MoreReloadTask implements Runnable {
    final MoreActivity activity;

    MoreReloadTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshBadges();
    }
}
