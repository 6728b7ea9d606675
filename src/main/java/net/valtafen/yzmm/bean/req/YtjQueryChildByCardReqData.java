/*
 * Holds the cardNo for a ytjQueryChildByCard request, stored exactly as the setter receives it.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: ytjQueryChildByCard
 */
public class YtjQueryChildByCardReqData extends BaseReqData {
	private String cardNo;
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
