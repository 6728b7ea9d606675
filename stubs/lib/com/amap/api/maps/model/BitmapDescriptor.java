package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker image (no map renderer here): the drawable resource it is made of.
 */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
