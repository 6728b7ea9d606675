/*
 * Request body for updating a shipping address. It has the same shape as AddUserAddressReqData, a
 * single UserAddressVo, and differs only in its name and its toString label.
 */
package net.valtafen.yzmm.bean.req;

import net.valtafen.yzmm.bean.vo.UserAddressVo;

/**
 * 更新收货地址
 *
 */
public class UpdateUserAddressReqData extends BaseReqData{
	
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
        // Relies on UserAddressVo's own toString for the nested address.
        return "UpdateUserAddressReqData{" +
                "userAddress=" + userAddress +
                '}';
    }
}
