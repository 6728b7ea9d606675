package com.amap.api.location;

/**
 * Stand-in for an AMap location fix (no location device here).
 */
public class AMapLocation {
	private final double latitude;
	private final double longitude;

	public AMapLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Only the two coordinates, where AMap's toStr lists many more fields.
	 */
	public String toStr() {
		return "latitude=" + latitude + "#longitude=" + longitude;
	}
}
