package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 用户可看的摄像头
 */
public class UserCameraVo implements Serializable {
}
