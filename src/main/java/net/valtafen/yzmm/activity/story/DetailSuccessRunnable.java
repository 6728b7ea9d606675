/*
 * Posted by DetailResponseCallback for an ok detail response; when run, it passes that response
 * and the showLoading flag it was built with to the owning loader's handleSuccess.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.bean.resp.BaseResp;

class DetailSuccessRunnable implements Runnable {
    final DetailResponseCallback parent;
    private final boolean showLoading;
    private final BaseResp resp;

    DetailSuccessRunnable(DetailResponseCallback parent, BaseResp resp, boolean showLoading) {
        this.parent = parent;
        this.resp = resp;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        parent.owner.handleSuccess(resp, showLoading);
    }
}
