package com.amap.api.location;

/**
 * Stand-in for AMap's location listener: hears a fix, or null when there is none.
 */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
