package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryElectronicFenceList
 */
public class QueryElectronicFenceListReqData extends BaseReqData {
}
