package com.barcode.core;

/**
 * Stand-in for the barcode scanner's result point: no scanner here; a point on the preview.
 */
public class ScanPoint {
	private final float x;
	private final float y;

	public ScanPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
