package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's highlighted value (no chart renderer here).
 */
public class Highlight {
}
