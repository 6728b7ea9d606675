/*
 * Handles the message-group query. The waiting indicator is hidden for every response, success or
 * not. A successful response posts eventGroupSet with the first group, or without any group when
 * the list is null or empty. A failed response posts nothing, so the activity then gets no
 * eventGroupSet.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStraightGroupResp;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.ResponseListener;

class MessageGroupQueryCallback implements ResponseListener {
    final MessageListActivity activity;

    MessageGroupQueryCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        activity.hideWaiting();
        if (resp.isOk()) {
            // The cast assumes that a successful response to this query is a
            // QueryStraightGroupResp.
            QueryStraightGroupResp resp1 = (QueryStraightGroupResp) resp;
            if (resp1.getMsgGroupList() != null && resp1.getMsgGroupList().size() > 0) {
                // pass on the first group of the list
                MessageGroup item = resp1.getMsgGroupList().get(0);
                activity.sendMessage(MessageListActivity.eventGroupSet, item);
            } else {
                activity.sendMessage(MessageListActivity.eventGroupSet);
            }
        }
        return false;
    }
}
