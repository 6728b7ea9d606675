/*
 * Request body for creating a shipping address; it holds one UserAddressVo alongside whatever
 * BaseReqData already provides.
 */
package net.valtafen.yzmm.bean.req;

import net.valtafen.yzmm.bean.vo.UserAddressVo;

/**
 *新建收货地址
 *
 */
public class AddUserAddressReqData extends BaseReqData{

	/**
	 * 地址
	 */
	private UserAddressVo userAddress;

	public UserAddressVo getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(UserAddressVo userAddress) {
		this.userAddress = userAddress;
	}

	@Override
	public String toString() {
		// Prints only the nested address through its own toString, and writes null when no address
		// was set.
		return "AddUserAddressReqData{" +
				"userAddress=" + userAddress +
				'}';
	}
}
