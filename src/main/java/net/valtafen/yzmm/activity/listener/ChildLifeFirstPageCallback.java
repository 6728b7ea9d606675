/*
 * Response callback for the first page of the child-life list. It ignores responses whose key is
 * not queryChildLifeList. Otherwise it posts a load success carrying the response, or a load
 * failure. The true flag marks a first-page load, while the next-page callback passes false.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ChildLifeFirstPageCallback implements ResponseListener {
    final ChildLifeActivity activity;

    ChildLifeFirstPageCallback(ChildLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryChildLifeList".equals(resp.getKey())) {
            if (resp.isOk()) {
                activity.sendMessage(ChildLifeActivity.MSG_LOAD_SUCCESS, true, resp);
            } else {
                activity.sendMessage(ChildLifeActivity.MSG_LOAD_FAILED, true);
            }
        }
        return false;
    }
}
