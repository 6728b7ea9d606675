package net.valtafen.yzmm.fee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.activity.home.HomeActivity;
import stubserver.AppHost;

/** Base of the fee tests: logs in, opens a home module, taps views by their text and hands results back. */
public abstract class FeeTestCase extends AppTestCase {
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/** Logs in through the login screen and opens the home grid's module named so. */
	protected Activity module(String mobile, String name) throws Exception {
		loginAs(mobile);
		Activity home = open(HomeActivity.class, null);
		settle(1500);
		click(home, name);
		return child(home);
	}

	/** Opens the screen the parent starts next (waits up to 5 s for it). */
	protected Activity child(Activity parent) throws Exception {
		Intent i = shadowOf(parent).getNextStartedActivity();
		for (long end = System.currentTimeMillis() + 5000; i == null && System.currentTimeMillis() < end;) {
			settle(50);
			i = shadowOf(parent).getNextStartedActivity();
		}
		if (i == null) {
			throw new AssertionError(parent.getClass().getSimpleName() + " started nothing: " + texts(parent));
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

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks the shown view with the text (in the dialog over the screen first): its nearest clickable view or list row. */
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

	/** The shown TextView with the text, in the dialog over the screen first. */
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
