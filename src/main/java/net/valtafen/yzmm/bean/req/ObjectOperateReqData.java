/*
 * Request bean that wraps one Operate value from the vo package and stores and returns it
 * unchanged.
 */
package net.valtafen.yzmm.bean.req;

import net.valtafen.yzmm.bean.vo.Operate;

/**
 * 
 * @ClassName: ObjectOperateReqData
 * @Description: 对象操作
 * 
 */
public class ObjectOperateReqData extends BaseReqData {
    private Operate operate;

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

}
