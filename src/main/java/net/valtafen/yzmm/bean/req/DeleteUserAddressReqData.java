/*
 * Carries the id of the saved address to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteUserAddress
 */
public class DeleteUserAddressReqData extends BaseReqData {
	private String addrId;
	public String getAddrId() {
		return addrId;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
}
