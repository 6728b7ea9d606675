package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's axes (no chart renderer here): look settings are accepted and dropped.
 */
public abstract class AxisBase extends ComponentBase {
	public void setDrawAxisLine(boolean enabled) {
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setDrawLabels(boolean enabled) {
	}
}
