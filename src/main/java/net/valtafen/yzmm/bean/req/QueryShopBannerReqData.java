package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryShopBanner
 */
public class QueryShopBannerReqData extends BaseReqData {
}
