package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryMyVIPInfo
 */
public class QueryMyVipInfoReqData extends BaseReqData {
}
