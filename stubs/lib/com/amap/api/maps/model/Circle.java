package com.amap.api.maps.model;

/**
 * Stand-in for a circle put on an AMap map (no map renderer here).
 */
public class Circle {
	final CircleOptions options;

	public Circle(CircleOptions options) {
		this.options = options;
	}
}
