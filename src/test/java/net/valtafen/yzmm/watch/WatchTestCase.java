package net.valtafen.yzmm.watch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;

/** Base of the watch and camera tests: views found by their text, dialogs, results handed back. */
public abstract class WatchTestCase extends AppTestCase {

	/** The parent's child (王小明) wears ring 860001, as BindRingActivity binds it. */
	protected void bindRing() {
		JSONObject d = new JSONObject();
		d.put("id", 90);
		d.put("childId", 1);
		d.put("deviceNo", "860001");
		d.put("deviceType", "3");
		server.table("devices").add(d);
	}

	/** The screen the screen started, after it settled. */
	protected Activity child(Activity screen) throws Exception {
		Activity next = next(screen, 3000);
		settle(800);
		return next;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	protected void back(Activity caller, Activity screen) throws Exception {
		assertTrue(screen + " still open", screen.isFinishing());
		returnResult(caller, screen);
		settle(800);
	}

	/** Clicks the shown view with the text (in the dialog over the screen first), or its clickable parent. */
	protected void click(Activity screen, String text) throws Exception {
		find(screen, text).performClick();
		settle(500);
	}

	/** Types the text into the input dialog showing and confirms it. */
	protected void input(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.textViewMessage)).setText(text);
		dialog.findViewById(R.id.buttonOk).performClick();
		settle(800);
	}

	protected JSONObject last(String table) {
		return server.table(table).get(server.table(table).size() - 1);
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
			View v = view;
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v.isClickable() ? v : view;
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
