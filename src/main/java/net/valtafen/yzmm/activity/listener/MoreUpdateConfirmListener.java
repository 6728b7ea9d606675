/*
 * Update confirm handler bound to one update-check response. A click shows a notice that the
 * update package is downloading, then starts the download from that response's version URL.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

import net.valtafen.yzmm.bean.resp.CheckUpdateResp;

class MoreUpdateConfirmListener implements View.OnClickListener {
    final MoreActivity activity;
    private final CheckUpdateResp resp;

    MoreUpdateConfirmListener(MoreActivity activity, CheckUpdateResp resp) {
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        activity.sendNoticeMessage("正在为您下载更新包");
        activity.startAppDownload(resp.getVerUrl());
    }
}
