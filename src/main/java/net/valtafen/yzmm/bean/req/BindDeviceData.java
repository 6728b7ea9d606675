/*
 * Request holder that binds a device, given by number and type, to the child with childId. The
 * three strings pass through unchanged.
 */
package net.valtafen.yzmm.bean.req;

public class BindDeviceData extends BaseReqData {
	private String childId;
	private String deviceNo;
	private String deviceType;

	public String getChildId() {
		return childId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Lists all three fields, with null shown as the text null.
	 */
	@Override
	public String toString() {
		return "BindDeviceData [childId=" + childId + ", deviceNo=" + deviceNo
				+ ", deviceType=" + deviceType + "]";
	}
	
	
}
