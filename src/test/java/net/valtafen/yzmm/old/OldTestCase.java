/*
 * Adds helpers for the old-screen tests on top of AppTestCase. Lifecycle callbacks are driven
 * straight through the instrumentation, and pickDay finds and taps a day cell in the grid of the
 * newest date dialog.
 */
package net.valtafen.yzmm.old;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;

/**
 * Base of the tests of the older screens: brings a screen back to the front, closes it, picks a
 * day in the date dialog.
 */
public abstract class OldTestCase extends AppTestCase {
	/** Brings the screen back to the front, as when the screen over it closes. */
	protected void resume(Activity screen) throws Exception {
		// onResume is called directly, without a pause or restart first, then the wait lets
		// reloads it starts finish.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
		settle(1000);
	}

	/** Closes the screen as the system would, which ends its own threads. */
	protected void destroy(Activity screen) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
	}

	/** Taps a day of the month shown in the date dialog showing. */
	protected void pickDay(String day) throws Exception {
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(net.valtafen.yzmm.R.id.gridView);
		int found = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built from the adapter with no recycled view, so every day is searched
			// even when the grid has not laid it out.
			View cell = grid.getAdapter().getView(i, null, grid);
			// days of the months around it: the first 1..14, the last 15..31
			if (hasText(cell, day) && (found < 0 || Integer.parseInt(day) >= 15)) {
				found = i;
			}
		}
		if (found < 0) {
			throw new AssertionError("no day " + day);
		}
		// The tap goes through the grid's item-click path with the found position and its item id.
		grid.performItemClick(null, found, grid.getItemIdAtPosition(found));
		settle(500);
	}

	private static boolean hasText(View v, String text) {
		// Depth-first over the view tree, matching only a TextView whose whole text equals the
		// given one; a Button counts because it is a TextView.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (hasText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
