package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's y axis (no chart renderer here).
 */
public class YAxis extends AxisBase {
}
