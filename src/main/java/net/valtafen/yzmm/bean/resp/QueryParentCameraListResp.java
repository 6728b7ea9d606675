/*
 * Response bean extending BaseResp that carries one list of UserCameraVo entries. The setter
 * stores the given list reference, the getter returns it unchanged, and the field is null until it
 * is set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.UserCameraVo;

public class QueryParentCameraListResp extends BaseResp {
    private List<UserCameraVo> userCameraList;

    public List<UserCameraVo> getUserCameraList() {
        return userCameraList;
    }

    public void setUserCameraList(List<UserCameraVo> userCameraList) {
        this.userCameraList = userCameraList;
    }

    @Override
    public String toString() {
        return "QueryParentCameraListResp{" +
                "userCameraList=" + userCameraList +
                '}';
    }
}
