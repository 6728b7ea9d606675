/*
 * Serializable value object for a viewable camera: device and video channel ids, MDU address and
 * port, group name, viewing time window, default picture URL, a concatenated id, an rtmp marker
 * and a display flag. Only isNewCamera holds logic, and it reads rtmp. The rest are plain
 * accessors. isShow starts as "1" and every other field starts as null.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class CameraInfoVo implements Serializable {
    /**
     * 摄像头ID
     */
    private String deviceId;
    /**
     * 摄像头名字
     */
    private String deviceName;
    /**
     * MDU ID
     */
    private String puId;
    /**
     * 视频通道ID
     */
    private String videoId;
    /**
     * 摄像头MDU地址
     */
    private String mduIp;
    /**
     * 摄像头MDU端口
     */
    private String mduPort;
    /**
     * 可观看分组名称
     */
    private String groupName;
    /**
     * 可看时间段起
     */
    private String startShowTime;
    /**
     * 可看时间段止
     */
    private String endShowTime;
    /**
     * 默认图url
     */
    private String defaultPicUrl;

    /**
     * deviceId和videoId拼接
     */
    private String concatDeviceId;

    /**
     * 为"1"时是新摄像头
     */
    private String rtmp;
    /**
     * 是否显示
     */
    private String isShow = "1";

    /**
     * Returns true only when rtmp equals exactly "1"; null, "", " 1" and "01" all give false. The
     * null check comes first so that equals is never called on a null reference. Within this
     * class, setRtmp is the only way to change the result.
     */
    public boolean isNewCamera() {
        return rtmp != null && rtmp.equals("1");
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEndShowTime() {
        return endShowTime;
    }

    public void setEndShowTime(String endShowTime) {
        this.endShowTime = endShowTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMduIp() {
        return mduIp;
    }

    public void setMduIp(String mduIp) {
        this.mduIp = mduIp;
    }

    public String getMduPort() {
        return mduPort;
    }

    public void setMduPort(String mduPort) {
        this.mduPort = mduPort;
    }

    public String getPuId() {
        return puId;
    }

    public void setPuId(String puId) {
        this.puId = puId;
    }

    /**
     * startShowTime and endShowTime are unparsed Strings. Nothing here checks that the start comes
     * before the end.
     */
    public String getStartShowTime() {
        return startShowTime;
    }

    public void setStartShowTime(String startShowTime) {
        this.startShowTime = startShowTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDefaultPicUrl() {
        return defaultPicUrl;
    }

    public void setDefaultPicUrl(String defaultPicUrl) {
        this.defaultPicUrl = defaultPicUrl;
    }

    public String getConcatDeviceId() {
        return concatDeviceId;
    }

    /**
     * Stored exactly as given. This class never builds the value from deviceId and videoId, so it
     * can drift from them if either of those is changed later.
     */
    public void setConcatDeviceId(String concatDeviceId) {
        this.concatDeviceId = concatDeviceId;
    }

    /**
     * Because isShow defaults to "1", an object whose setter is never called still returns "1"
     * rather than null.
     */
    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        // Prints twelve fields and leaves out isShow, so two objects that differ only in that flag
        // print the same text.
        return "CameraInfoVo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", puId='" + puId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", mduIp='" + mduIp + '\'' +
                ", mduPort='" + mduPort + '\'' +
                ", groupName='" + groupName + '\'' +
                ", startShowTime='" + startShowTime + '\'' +
                ", endShowTime='" + endShowTime + '\'' +
                ", defaultPicUrl='" + defaultPicUrl + '\'' +
                ", concatDeviceId='" + concatDeviceId + '\'' +
                ", rtmp='" + rtmp + '\'' +
                '}';
    }

}
