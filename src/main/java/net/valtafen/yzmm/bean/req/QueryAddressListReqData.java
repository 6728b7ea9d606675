package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryAddressList
 */
public class QueryAddressListReqData extends BaseReqData {
}
