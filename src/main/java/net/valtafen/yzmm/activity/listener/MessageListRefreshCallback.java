/*
 * Refresh callback for the message list. Success resets currentPage to 1 before posting the
 * first-page data with a true flag, so a later load more asks for page 2. Failure keeps the page,
 * posts a failure and shows the response message.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class MessageListRefreshCallback implements ResponseListener {
    final MessageListActivity activity;

    MessageListRefreshCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if (resp.isOk()) {
            activity.currentPage = 1;
            activity.sendMessage(MessageListActivity.MSG_LOAD_SUCCESS, true, resp);
        } else {
            activity.sendMessage(MessageListActivity.MSG_LOAD_FAILED, true);
            activity.sendNoticeMessage(resp.getRespMsg());
        }
        return false;
    }
}
