/*
 * Request bean giving the numeric quanId of the class or circle to join; left unset, it stays
 * zero.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: JoinQuanReqData
 * @Description: 加入班级、圈子
 * 
 */
public class JoinQuanReqData extends BaseReqData {

    private long quanId;

    public long getQuanId() {
        return quanId;
    }

    public void setQuanId(long quanId) {
        this.quanId = quanId;
    }
}
