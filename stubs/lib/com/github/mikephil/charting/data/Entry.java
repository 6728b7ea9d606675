package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's value: y value, x index and the object it stands for.
 */
public class Entry {
	private final float val;
	private final int xIndex;
	private final Object data;

	public Entry(float val, int xIndex, Object data) {
		this.val = val;
		this.xIndex = xIndex;
		this.data = data;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}

	public Object getData() {
		return data;
	}
}
