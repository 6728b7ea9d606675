/*
 * Holds the payment data returned to a parent: a WxAppPayReq object, raw request content, a pay id
 * and a pay URL. Each is stored and returned as given through a plain getter and setter.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.WxAppPayReq;

public class ParentPayInfoResp extends BaseResp{
	private WxAppPayReq wxPayReq;
	private String payRequestContent;
	private String payId;
	private String payUrl;
	/**
	 * Prints all four fields, so wxPayReq is printed through its own toString and the content and
	 * URL appear in full.
	 */
	@Override
	public String toString() {
		return "ParentPayInfoResp [wxPayReq=" + wxPayReq
				+ ", payRequestContent=" + payRequestContent + ", payId="
				+ payId + ", payUrl=" + payUrl + "]";
	}
	public WxAppPayReq getWxPayReq() {
		return wxPayReq;
	}
	public void setWxPayReq(WxAppPayReq wxPayReq) {
		this.wxPayReq = wxPayReq;
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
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
