/*
 * Broadcast receiver for the detail screen. Every received key is written to the debug log first.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.valtafen.yzmm.util.YzmmAppUtils;

class ChildLifeDetailReceiver extends BroadcastReceiver {
    final ChildLifeDetailActivity activity;

    ChildLifeDetailReceiver(ChildLifeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        // A missing success extra counts as failure.
        boolean success = intent.getBooleanExtra("success", false);
        YzmmAppUtils.writeDebugLog("ImageSenderService.KEY_SEND_TYPE=" + key);
        // Only postChildLife results matter. Success re-queries the detail, and failure shows a
        // notice that sending the record failed.
        if ("postChildLife".equals(key)) {
            if (success) {
                activity.queryDetail();
            } else {
                activity.sendNoticeMessage("成长档案发送失败");
            }
        }
    }
}
