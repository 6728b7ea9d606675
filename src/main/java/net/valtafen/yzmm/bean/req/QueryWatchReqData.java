package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryWatch
 */
public class QueryWatchReqData extends BaseReqData {
}
