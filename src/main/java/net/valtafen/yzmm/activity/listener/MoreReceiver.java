/*
 * Receiver for MoreActivity that reacts to two actions. A score-received broadcast re-queries the
 * user info, and a notify-query success refreshes the badges. The two checks are independent, and
 * any other action is ignored.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MoreReceiver extends BroadcastReceiver {
    final MoreActivity activity;

    MoreReceiver(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("net.valtafen.yzmm.ACTION_RECEIVE_GET_SCORE".equals(intent.getAction())) {
            activity.queryUserInfo();
        }
        if ("net.valtafen.yzmm.ACTION_QUERY_NOTIFY_SUCCESS".equals(intent.getAction())) {
            activity.refreshBadges();
        }
    }
}
