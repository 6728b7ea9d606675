/*
 * Load-more callback for the straight-group list. Success advances currentPage by one before
 * posting the data with a false flag, so the next load more asks for the following page; for
 * example, page 3 becomes 4. Failure leaves the page unchanged, posts a failure and shows the
 * response message.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class StraightGroupLoadMoreCallback implements ResponseListener {
    final StraightGroupActivity activity;

    StraightGroupLoadMoreCallback(StraightGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if (resp.isOk()) {
            activity.currentPage += 1;
            activity.sendMessage(StraightGroupActivity.MSG_LOAD_SUCCESS, false, resp);
        } else {
            activity.sendMessage(StraightGroupActivity.MSG_LOAD_FAILED, false);
            activity.sendNoticeMessage(resp.getRespMsg());
        }
        return false;
    }
}
