package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Stand-in for MPAndroidChart's marker (the view shown over a selected value): no chart renderer
 * here, so it is never shown; it holds the given layout.
 */
public class MarkerView extends RelativeLayout {
	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}
}
