/*
 * Handles the guest home ad query reply: it clears the activity's adRequested flag on every reply,
 * ok or not, and only an ok reply is cast to QueryAdinfoResp and posted as msgLoadSuccess.
 */
package net.valtafen.yzmm.activity.acc;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 访客首页查询异步回调函数。
 */
class GuestHomeQueryCallback implements ResponseListener {
    final GuestHomeActivity activity;

    GuestHomeQueryCallback(GuestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        this.activity.adRequested = false;
        if(resp.isOk()) {
            QueryAdinfoResp adinfoResp = (QueryAdinfoResp) resp;
            this.activity.sendMessage(GuestHomeActivity.msgLoadSuccess, adinfoResp);
        }

        return false;
    }
}
