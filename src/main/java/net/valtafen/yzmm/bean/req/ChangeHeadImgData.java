/*
 * Carries the address of the new avatar image for the current user.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: changeHeadImg
 */
public class ChangeHeadImgData extends BaseReqData {
	private String headImgUrl;
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
