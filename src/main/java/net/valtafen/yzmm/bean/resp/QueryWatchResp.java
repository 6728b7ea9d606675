/*
 * Response bean extending BaseResp with six String fields: expireTime, watchImei, watchMode,
 * listenPhone, message and watchFeeFlag. Each is set and read through a plain accessor pair, with
 * no parsing or checks.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryWatchResp extends BaseResp {
    /**
     * The time is held as text and no date parsing happens here, so its format is whatever the
     * setter receives.
     */
    private String expireTime;
    private String watchImei;
    private String watchMode;
    private String listenPhone;
    private String message;
    /**
     * The flag is a String rather than a boolean, and this class does not enforce which values it
     * may take.
     */
    private String watchFeeFlag;

    public String getWatchImei() {
        return watchImei;
    }

    public void setWatchImei(String watchImei) {
        this.watchImei = watchImei;
    }

    public String getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(String watchMode) {
        this.watchMode = watchMode;
    }

    public String getListenPhone() {
        return listenPhone;
    }

    public void setListenPhone(String listenPhone) {
        this.listenPhone = listenPhone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWatchFeeFlag() {
        return watchFeeFlag;
    }

    public void setWatchFeeFlag(String watchFeeFlag) {
        this.watchFeeFlag = watchFeeFlag;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // Lists the six fields in declaration order, with null fields printed as null.
        return "QueryWatchResp{" +
                "expireTime='" + expireTime + '\'' +
                ", watchImei='" + watchImei + '\'' +
                ", watchMode='" + watchMode + '\'' +
                ", listenPhone='" + listenPhone + '\'' +
                ", message='" + message + '\'' +
                ", watchFeeFlag='" + watchFeeFlag + '\'' +
                '}';
    }
}
