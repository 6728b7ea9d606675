package net.valtafen.yzmm.bean.resp;

/**
 * 视频设备
 */
public class VideoDeviceBean {
}
