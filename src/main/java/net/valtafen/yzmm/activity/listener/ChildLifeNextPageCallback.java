/*
 * Response callback for later pages of the child-life list. It ignores responses whose key is not
 * queryChildLifeList. Otherwise it posts a load success carrying the response, or a load failure.
 * The false flag marks a next-page load, unlike the first-page callback's true.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ChildLifeNextPageCallback implements ResponseListener {
    final ChildLifeActivity activity;

    ChildLifeNextPageCallback(ChildLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryChildLifeList".equals(resp.getKey())) {
            if (resp.isOk()) {
                activity.sendMessage(ChildLifeActivity.MSG_LOAD_SUCCESS, false, resp);
            } else {
                activity.sendMessage(ChildLifeActivity.MSG_LOAD_FAILED, false);
            }
        }
        return false;
    }
}
