package com.amap.api.maps.model;

/**
 * Stand-in for a line put on an AMap map (no map renderer here).
 */
public class Polyline {
	final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}
}
