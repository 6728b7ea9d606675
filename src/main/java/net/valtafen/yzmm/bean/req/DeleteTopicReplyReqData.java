/*
 * Carries the ID of one topic reply to delete, plus the image, voice and video fields inherited
 * from MultiMediaReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: DeleteTopicReplyReqData
 * @Description: 删除话题的回复
 * 
 */
public class DeleteTopicReplyReqData extends MultiMediaReqData {

    /**
     * 回复ID
     */
    private long replyId;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

}
