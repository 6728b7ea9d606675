/*
 * Request body that sets the time window during which a device's camera is shown, given as start
 * and end strings. This class checks neither the format nor that the start comes before the end,
 * so a window from "22:00" to "06:00" is passed on unchanged.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 家长设置摄像头开关时间段
 *
 */
public class SetCameraShowTimeReqData extends BaseReqData{
	
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 开始时间
	 */
	private String startShowTime;
	/**
	 * 结束时间
	 */
	private String endShowTime;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Accessors are ordered device, end, start, which differs from the start-then-end order of the
	 * fields and of toString.
	 */
	public String getEndShowTime() {
		return endShowTime;
	}

	public void setEndShowTime(String endShowTime) {
		this.endShowTime = endShowTime;
	}

	public String getStartShowTime() {
		return startShowTime;
	}

	public void setStartShowTime(String startShowTime) {
		this.startShowTime = startShowTime;
	}

	@Override
	public String toString() {
		return "SetCameraShowTimeReqData{" +
				"deviceId='" + deviceId + '\'' +
				", startShowTime='" + startShowTime + '\'' +
				", endShowTime='" + endShowTime + '\'' +
				'}';
	}
}
