/*
 * Marker drawn at the selected chart value, shifted so its centre sits on the point.
 */
package net.valtafen.yzmm.activity.widget.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

/**
 * Marker of the height and weight charts: the round point of the layout, centred on the selected
 * value (the values themselves are shown by the screens).
 */
public class HeightMarkerView extends MarkerView {

	public HeightMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
	}

	/**
	 * Left empty because the marker's layout shows no per-entry text.
	 */
	public void refreshContent(Entry e, int dataSetIndex) {
	}

	public int getXOffset() {
		// Half the width to the left, for example -20 for a 40-pixel marker, centres it
		// horizontally; the Y offset does the same with the height.
		return -(getWidth() / 2);
	}

	public int getYOffset() {
		return -(getHeight() / 2);
	}
}
