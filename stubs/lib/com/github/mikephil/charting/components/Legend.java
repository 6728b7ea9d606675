package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend (no chart renderer here).
 */
public class Legend extends ComponentBase {
}
