/*
 * This getDeviceId overrides the inherited one and returns the device to delete, not this phone's
 * id.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteDeviceInfo
 */
public class DeleteDeviceInfoReqData extends BaseReqData {
	private String deviceId;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
