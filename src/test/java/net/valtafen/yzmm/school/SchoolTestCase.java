package net.valtafen.yzmm.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.activity.home.HomeActivity;
import net.valtafen.yzmm.service.ImageSenderService;
import stubserver.AppHost;

/**
 * Base of the school tests: opens a home module, follows the screens it starts, finds views by their
 * text.
 */
public abstract class SchoolTestCase extends AppTestCase {
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/** Opens the home grid and taps the module named so; returns the screen it opens. */
	protected Activity fromHome(String module) throws Exception {
		Activity home = open(HomeActivity.class, new Intent());
		settle(1500);
		click(home, module);
		return child(home);
	}

	/** Opens the screen the parent started last (for a result). */
	protected Activity child(Activity parent) throws Exception {
		Intent i = shadowOf(parent).getNextStartedActivity();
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

	/** Runs the upload service the screen started, as the system would. */
	protected void runService() throws Exception {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!ImageSenderService.class.getName().equals(i.getComponent().getClassName())) {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(ImageSenderService.class, i).create().startCommand(0, 1);
		settle(2000);
	}

	/** The last row of a server table. */
	protected JSONObject last(String table) {
		List<JSONObject> rows = server.table(table);
		return rows.get(rows.size() - 1);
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
				settle(300);
				return;
			}
			v = parent;
		}
		v.performClick();
		settle(300);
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
