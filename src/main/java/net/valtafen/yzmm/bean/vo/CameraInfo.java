/*
 * Serializable description of one camera device: ids, name, state, IP and port, capability codes
 * and viewing-time data. Two fields start non-null: capblity as a one-element array and validtimes
 * as an empty list. A fresh instance returns null for neither until a setter passes null. The
 * other fields are plain Strings held as given.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CameraInfo implements Serializable {
    /**
     * 摄像头能力集
     */
    private int[] capblity = {1};
    /**
     * 摄像头设备源CODE
     */
    private String deviceSrcId;
    /**
     * 设备ID
     */
    private String did;
    private String deviceName;
    private String deviceId;
    /**
     * 摄像头状态
     */
    private String deviceState;
    private String deviceIP;
    private String devicePort;
    /**
     * validtime and validweek are single Strings kept alongside the validtimes list. Nothing in
     * this class keeps the three in step.
     */
    private String validtime;
    private String validweek;
    /**
     * Starts as an empty ArrayList. getValidtimes returns the live list, so callers can add
     * entries in place. setValidtimes swaps the reference, possibly to null.
     */
    private ArrayList<String> validtimes = new ArrayList<String>();

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public ArrayList<String> getValidtimes() {
        return validtimes;
    }

    public void setValidtimes(ArrayList<String> validtimes) {
        this.validtimes = validtimes;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object. The default is a single-element array holding 1.
     */
    public int[] getCapblity() {
        return capblity;
    }

    public void setCapblity(int[] capblity) {
        this.capblity = capblity;
    }

    public String getValidweek() {
        return validweek;
    }

    public void setValidweek(String validweek) {
        this.validweek = validweek;
    }

    public String getDeviceSrcId() {
        return deviceSrcId;
    }

    public void setDeviceSrcId(String deviceSrcId) {
        this.deviceSrcId = deviceSrcId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's contents, so the default shows as [1] rather than an
        // array identity. A null array prints as null.
        return "CameraInfo{" +
                "capblity=" + Arrays.toString(capblity) +
                ", deviceSrcId='" + deviceSrcId + '\'' +
                ", did='" + did + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", deviceIP='" + deviceIP + '\'' +
                ", devicePort='" + devicePort + '\'' +
                ", validtime='" + validtime + '\'' +
                ", validweek='" + validweek + '\'' +
                ", validtimes=" + validtimes +
                '}';
    }
}
