/*
 * Request bean to pay an existing order: orderId names the order and payCnl gives the pay channel,
 * both kept as strings exactly as set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: PayOrderReqData
 * @Description: 支付订单
 * 
 */
public class PayOrderReqData extends BaseReqData {
    /* 支付渠道 */
    private String payCnl;
    /* 订单ID */
    private String orderId;

    public String getPayCnl() {
        return payCnl;
    }

    public void setPayCnl(String payCnl) {
        this.payCnl = payCnl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
