package com.amap.api.maps.model;

/**
 * Stand-in for a marker put on an AMap map (no map renderer here).
 */
public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}
}
