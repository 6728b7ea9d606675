/*
 * Background loop that posts an auto-scroll message to the guest home activity every five seconds
 * until the activity's destroyed flag is set.
 */
package net.valtafen.yzmm.activity.acc;

/**
 * 访客首页轮询处理器。
 */
class GuestHomePollRunnable implements Runnable {
    final GuestHomeActivity activity;

    GuestHomePollRunnable(GuestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // 每隔5秒发送一次消息，用户拖动期间跳过
        while (!this.activity.destroyed) {
            try {
                Thread.sleep(5000L);
            }
            catch (InterruptedException e) {
            }

            if (this.activity.destroyed) {
                break;
            }

            // A drag skips the tick; userDragging is cleared only once scrollSettled is true, so
            // auto-scrolling resumes a full interval later.
            if (this.activity.userDragging) {
                if (this.activity.scrollSettled) {
                    this.activity.userDragging = false;
                }

                continue;
            }

            this.activity.sendMessage(GuestHomeActivity.msgAutoScroll, new Object[0]);
        }
    }
}
