package net.valtafen.yzmm.activity.talking;

import java.util.ArrayList;

import net.valtafen.yzmm.http.upload.UploadListener;

/**
 * Routes the result of a single-file upload back to the talking screen; the owner task's activity
 * holds the pending message state.
 */
class MsgSendCallback implements UploadListener {
    final TalkMsgSendTask owner;

    MsgSendCallback(TalkMsgSendTask owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadComplete(ArrayList<String> uploadUrlList) {
        // A non-null photoUrl marks a photo message, so the first uploaded URL replaces it;
        // otherwise the upload is taken to be the voice file.
        if (owner.activity.photoUrl != null)
            owner.activity.photoUrl = uploadUrlList.get(0);
        else
            owner.activity.voiceUrl = uploadUrlList.get(0);
        owner.activity.sendMessage();
    }

    @Override
    public void onUploadFailed() {
        // On failure the message is not sent; the wait dialog is closed and a notice shown.
        owner.activity.hideWaiting();
        owner.activity.sendNoticeMessage("发送失败...");
    }
};
