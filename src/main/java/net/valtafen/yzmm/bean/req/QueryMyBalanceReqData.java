package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryMyBalance
 */
public class QueryMyBalanceReqData extends BaseReqData {
}
