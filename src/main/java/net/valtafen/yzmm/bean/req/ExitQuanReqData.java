/*
 * Request bean that names, by numeric quanId, the circle to leave; an unset quanId reads as zero.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ExitQuanReqData
 * @Description: 退出圈子
 * 
 */
public class ExitQuanReqData extends BaseReqData {
    private long quanId;

    public long getQuanId() {
        return quanId;
    }

    public void setQuanId(long quanId) {
        this.quanId = quanId;
    }
}
