package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker images (no map renderer here).
 */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
