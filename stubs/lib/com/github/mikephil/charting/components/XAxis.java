package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis (no chart renderer here): look settings are accepted and dropped.
 */
public class XAxis extends AxisBase {
	/**
	 * Only BOTTOM_INSIDE exists here; MPAndroidChart also has TOP, BOTTOM, BOTH_SIDED and
	 * TOP_INSIDE.
	 */
	public enum XAxisPosition {
		BOTTOM_INSIDE
	}

	public void setPosition(XAxisPosition position) {
	}

	public void setLabelsToSkip(int count) {
	}

	public void setAvoidFirstLastClipping(boolean enabled) {
	}

	public void setSpaceBetweenLabels(int characters) {
	}
}
