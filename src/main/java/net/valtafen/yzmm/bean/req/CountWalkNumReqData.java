package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: countWalkNum
 */
public class CountWalkNumReqData extends BaseReqData {
}
