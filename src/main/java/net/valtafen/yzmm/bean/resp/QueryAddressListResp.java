/*
 * Reply listing the user's shipping addresses as UserAddressVo items, the same type the add and
 * update requests carry.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.UserAddressVo;

/**
 * 我的收货地址列表
 *
 */
public class QueryAddressListResp extends BaseResp{
	
	private List<UserAddressVo> addressList;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<UserAddressVo> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<UserAddressVo> addressList) {
		this.addressList = addressList;
	}

	@Override
	public String toString() {
		return "QueryAddressListResp{" +
				"addressList=" + addressList +
				'}';
	}
}
