package com.amap.api.location;

/**
 * Stand-in for AMap's location request options (no location device here, so none has an effect).
 */
public class AMapLocationClientOption {
	/**
	 * Only Hight_Accuracy here, where AMap's enum also has Battery_Saving and Device_Sensors;
	 * every setter below ignores its value.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public enum AMapLocationProtocol {
		HTTP
	}

	public static void setLocationProtocol(AMapLocationProtocol protocol) {
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean onceLatest) {
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long timeout) {
		return this;
	}
}
