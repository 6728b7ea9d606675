package net.valtafen.yzmm.old;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import stubserver.AppHost;

/**
 * Base of the tests of the older screens: opens what a screen starts, hands results back, finds
 * and taps views by their text (in a dialog over the screen first).
 */
public abstract class OldTestCase extends AppTestCase {
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/** Opens the screen the parent started last. */
	protected Activity child(Activity parent) throws Exception {
		Intent i = shadowOf(parent).getNextStartedActivity();
		if (i == null) {
			throw new AssertionError("nothing started from " + texts(parent));
		}
		Activity a = AppHost.open(i);
		started.put(a, i);
		settle(1000);
		return a;
	}

	/** Hands the finished child's result to its parent. */
	protected void back(Activity parent, Activity child) throws Exception {
		shadowOf(parent).receiveResult(started.get(child), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle(1000);
	}

	/** Brings the screen back to the front, as when the screen over it closes. */
	protected void resume(Activity screen) throws Exception {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
		settle(1000);
	}

	/** Closes the screen as the system would, which ends its own threads. */
	protected void destroy(Activity screen) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
	}

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The last row of a server table. */
	protected JSONObject last(String table) {
		List<JSONObject> rows = server.table(table);
		return rows.get(rows.size() - 1);
	}

	/** Taps the shown view with the text: its nearest clickable view or list row. */
	protected void click(Activity screen, String text) throws Exception {
		View v = find(screen, text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				settle(500);
				return;
			}
			v = parent;
		}
		v.performClick();
		settle(500);
	}

	/** Taps a day of the month shown in the date dialog showing. */
	protected void pickDay(String day) throws Exception {
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(net.valtafen.yzmm.R.id.gridView);
		int found = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// days of the months around it: the first 1..14, the last 15..31
			if (hasText(cell, day) && (found < 0 || Integer.parseInt(day) >= 15)) {
				found = i;
			}
		}
		if (found < 0) {
			throw new AssertionError("no day " + day);
		}
		grid.performItemClick(null, found, grid.getItemIdAtPosition(found));
		settle(500);
	}

	private static boolean hasText(View v, String text) {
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

	protected View find(Activity screen, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
		if (v == null) {
			v = find(screen.getWindow().getDecorView(), text);
		}
		if (v == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(screen));
		}
		return v;
	}

	private View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View v = find(group.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
