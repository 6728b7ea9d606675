package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryCameraList
 */
public class QueryCameraListReq extends BaseReqData {
}
