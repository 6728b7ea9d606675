/*
 * Handles the reply to an entrance and exit upload. It first hides the activity's waiting
 * indicator for every reply. When the reply is not OK, it copies the request's card number, card
 * time and image URL into a new YtjData and saves it through the activity's dbUtils, so the record
 * is kept on the device. A database error is only printed, and the record is then lost. The reply
 * must not be null.
 */
package net.valtafen.yzmm.activity.card;

import com.lidroid.xutils.exception.DbException;

import net.valtafen.yzmm.bean.req.YtjEntranceAndExitReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.YtjData;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 如果保存到服务器失败,则在本地保存
 */
class SaveYtjOnFailCallback implements ResponseListener {
    private final YtjEntranceAndExitReqData request;
    final SwipCardActivity saveFailedRecord;

    SaveYtjOnFailCallback(SwipCardActivity swipCardActivity, YtjEntranceAndExitReqData tibianRequestData) {
        this.saveFailedRecord = swipCardActivity;
        this.request = tibianRequestData;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        saveFailedRecord.hideWaiting();
        if (!resp.isOk()) {
            YtjData failedItem = new YtjData();
            failedItem.setCardNo(request.getCardNo());
            failedItem.setCardTime(request.getCardTime());
            failedItem.setImgUrl(request.getImgUrl());
            try {
                saveFailedRecord.dbUtils.save(failedItem);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
