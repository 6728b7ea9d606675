/*
 * Carries a failed detail response and its showLoading flag from DetailResponseCallback to a
 * posted task, then hands both to the owning loader's handleFailure.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.bean.resp.BaseResp;

class DetailFailureRunnable implements Runnable {
    final DetailResponseCallback parent;
    private final boolean showLoading;
    private final BaseResp resp;

    DetailFailureRunnable(DetailResponseCallback parent, BaseResp resp, boolean showLoading) {
        this.parent = parent;
        this.resp = resp;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        parent.owner.handleFailure(resp, showLoading);
    }
}
