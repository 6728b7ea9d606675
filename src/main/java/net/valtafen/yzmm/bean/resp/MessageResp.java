package net.valtafen.yzmm.bean.resp;

/**
 * 返回: offerAuctionCredit（出价）
 */
public class MessageResp extends BaseResp {
}
