package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for an AMap camera move (no map renderer here): a new position, a zoom level or an area
 * to show.
 */
public class CameraUpdate {
	final CameraPosition position;
	final float zoom;
	final LatLngBounds bounds;

	CameraUpdate(CameraPosition position, float zoom, LatLngBounds bounds) {
		this.position = position;
		this.zoom = zoom;
		this.bounds = bounds;
	}
}
