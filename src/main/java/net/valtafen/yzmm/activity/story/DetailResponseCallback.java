/*
 * Sorts each detail response by its isOk result into a success or failure task and posts that task
 * through the owner's host, so the loader handles the result later from that host's queue and not
 * inside this call. The result is always false.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class DetailResponseCallback implements ResponseListener {
    private final boolean showLoading;
    final StoryListLoader owner;

    DetailResponseCallback(StoryListLoader owner, boolean showLoading) {
        this.owner = owner;
        this.showLoading = showLoading;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if (resp.isOk()) {
            owner.host.post(new DetailSuccessRunnable(this, resp, showLoading));
        } else {
            owner.host.post(new DetailFailureRunnable(this, resp, showLoading));
        }
        return false;
    }
}
