package net.valtafen.yzmm.parenting;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;

/** Base of the parenting tests: finds shown views by their text, reads the server's rows. */
public abstract class ParentingTestCase extends AppTestCase {

	/** Clicks the shown view with the text (in a dialog over the screen first), or its clickable parent. */
	protected void click(Activity screen, String text) throws Exception {
		View v = find(screen, text);
		assertNotNull("no view shows " + text + " in " + texts(screen), v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle(300);
	}

	protected View find(Activity screen, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
		return v != null ? v : find(screen.getWindow().getDecorView(), text);
	}

	private View find(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The server's row of the table whose fields equal the values, or null. */
	protected JSONObject row(String table, Object... fieldValues) {
		for (JSONObject r : server.table(table)) {
			boolean ok = true;
			for (int i = 0; i + 1 < fieldValues.length; i += 2) {
				ok &= String.valueOf(fieldValues[i + 1]).equals(String.valueOf(r.get((String) fieldValues[i])));
			}
			if (ok) {
				return r;
			}
		}
		return null;
	}
}
