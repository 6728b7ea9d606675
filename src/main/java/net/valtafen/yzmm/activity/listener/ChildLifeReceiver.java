/*
 * Broadcast receiver for the child-life list. When a postChildLife result arrives, success starts
 * a list refresh and failure shows a notice; other keys are ignored. A missing success extra is
 * treated as failure.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChildLifeReceiver extends BroadcastReceiver {
    final ChildLifeActivity activity;

    ChildLifeReceiver(ChildLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        boolean success = intent.getBooleanExtra(
                "success", false);

        if ("postChildLife".equals(key)) {
            if (success) {
                activity.listView.startRefresh();
            } else {
                activity.sendNoticeMessage("发送成长档案失败");
            }
        }
    }
}
