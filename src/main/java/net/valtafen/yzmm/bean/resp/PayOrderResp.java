/*
 * Holds what a payment order returns: a WxAppPayReq, raw request content, a pay URL, an order id
 * and a callback URL. Each field is stored and returned as given, with no checks.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.WxAppPayReq;

public class PayOrderResp extends BaseResp {
	private WxAppPayReq wxPayReq;
	private String payRequestContent;
	private String payUrl;
	private String orderId;
	/**
	 * Stored and returned like the other fields, yet toString leaves it out.
	 */
	private String callbackUrl;
	public String getCallbackUrl() {
		return callbackUrl;
	}
	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Prints orderId, wxPayReq, payRequestContent and payUrl in that order; callbackUrl is not
	 * included.
	 */
	@Override
	public String toString() {
		return "PayOrderResp [orderId=" + orderId + ", wxPayReq=" + wxPayReq
				+ ", payRequestContent=" + payRequestContent + ", payUrl="
				+ payUrl + "]";
	}
	public WxAppPayReq getWxPayReq() {
		return wxPayReq;
	}
	public void setWxPayReq(WxAppPayReq wxPayReq) {
		this.wxPayReq = wxPayReq;
	}
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public String getPayRequestContent() {
		return payRequestContent;
	}
	public void setPayRequestContent(String payRequestContent) {
		this.payRequestContent = payRequestContent;
	}

}
