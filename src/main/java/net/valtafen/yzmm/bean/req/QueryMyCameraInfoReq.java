package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryMyCameraInfo
 */
public class QueryMyCameraInfoReq extends BaseReqData {
}
